package me.andpay.ti.lnk.transport.wsock.client;

/**
 * Tells whether the device has a usable network.
 */
public interface NetworkStatusChecker {

	boolean available();

}
