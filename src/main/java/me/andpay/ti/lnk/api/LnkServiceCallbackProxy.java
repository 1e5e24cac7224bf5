package me.andpay.ti.lnk.api;

/**
 * Gives client objects for callback stubs that a server handed over.
 */
public interface LnkServiceCallbackProxy {

	<T> T getCallbackObject(String remoteStub, Class<T> infClazz);

}
