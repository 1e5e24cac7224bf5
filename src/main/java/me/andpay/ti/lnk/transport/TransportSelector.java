package me.andpay.ti.lnk.transport;

import java.util.List;

import me.andpay.ti.lnk.locator.Address;

public interface TransportSelector {

	List<Transport> getAllTransports();

	/**
	 * The transport that serves the address.
	 */
	Transport select(Address address);

	/**
	 * Parses the text form of an address, e.g. a URL.
	 */
	Address parseAddress(String address);

}
