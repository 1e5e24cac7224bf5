/*
 * Two-way conversion between a stored form T and an object type F.
 */
package me.andpay.ma.sqlite.core.convert;

public interface DataConverter<T, F> {

	public T convertToString(F fValue);
	
	public F convertToObj(T tValue);
}
