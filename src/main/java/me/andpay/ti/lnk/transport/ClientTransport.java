package me.andpay.ti.lnk.transport;

import me.andpay.ti.lnk.locator.Address;

public interface ClientTransport {

	void connect(Address address);

	void disconnect(Address address);

	/**
	 * Drops the connection to the address and connects again.
	 */
	void reconnect(Address address);

	/**
	 * Opens a channel, connecting first when there is no connection.
	 */
	Channel open(Address address);

	/**
	 * Expected transport delay in ms, added to a method's timeout when reading its reply.
	 */
	long getLatency();

}
