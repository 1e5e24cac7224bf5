package me.andpay.ti.lnk.locator;

/**
 * A server address of some transport; toString gives its text form, e.g. a URL.
 */
public interface Address {

	String getTransportId();

}
