package me.andpay.ti.lnk.api;

/**
 * Every client object also implements this; the stub string lets another side call it back.
 */
public interface RemoteObject {

	String serializeStub();

}
