/*
 * Registers an object to be served, optionally under a given interface, and returns a boolean
 * result.
 */
package me.andpay.ti.lnk.rpc;

public interface ServerObjectRegistry {
	
	public boolean registerServerObject(Object object);
	
	public boolean registerServerObject(Object object, Class<?> interfaceClass);

}
