/*
 * Configuration of one server: its ID, a concurrency value, its listening addresses and its
 * forwarding rules, exposed as plain getters and setters.
 */
package me.andpay.ti.lnk.rpc;

import java.util.List;

import me.andpay.ti.lnk.locator.Address;

public class ServerConfig {
	
	private String serverId;
	
	private int concurrent;
	
	private Address[] serverAddresses;
	
	private List<ForwardRule> forwardRules;
	
	public int getConcurrent() {
		return concurrent;
	}

	public void setConcurrent(int concurrent) {
		this.concurrent = concurrent;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public Address[] getServerAddresses() {
		return serverAddresses;
	}

	public void setServerAddresses(Address[] serverAddresses) {
		this.serverAddresses = serverAddresses;
	}
	
	/**
	 * Grows the array by exactly one on each call and puts the new address last. For example, two
	 * addresses become a new array of three, with the argument at index 2. The field is replaced
	 * by the new array, so an array taken earlier from getServerAddresses keeps its old contents.
	 * A null address is stored like any other element.
	 */
	public void addServerAddress(Address address) {
		if (serverAddresses == null) {
			serverAddresses = new Address[]{address};
		} else {
			Address[] newAddresses = new Address[serverAddresses.length + 1];
			System.arraycopy(serverAddresses, 0, newAddresses, 0, serverAddresses.length);
			newAddresses[newAddresses.length - 1] = address;
			serverAddresses = newAddresses;
		}
	}

	public List<ForwardRule> getForwardRules() {
		return forwardRules;
	}

	public void setForwardRules(List<ForwardRule> forwardRules) {
		this.forwardRules = forwardRules;
	}
	
}
