/*
 * Pairs a write conversion from F to T with its inverse read conversion.
 */
package me.andpay.timobileframework.sqlite.convert;

public interface DataConverter<T, F> {
	
	public T convertToString(F obj);
	
	public F convertToObj(T value);

}
