/*
 * Serializable query condition for looking up user information. It holds an exact user name, a
 * name range bounded by the minimum and maximum names, a set of party ids and an orders string.
 */
package me.andpay.ac.term.api.user;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class QueryUserInfoCond implements Serializable {
	private static final long serialVersionUID = 1L;

	private String userName;

	private String maxUserName;

	private String minUserName;

	/**
	 * Stays null until one of the two setters runs; getPartyIds hands back this same set object,
	 * not a copy.
	 */
	private Set<String> partyIds;

	private String orders;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getMaxUserName() {
		return maxUserName;
	}

	public void setMaxUserName(String maxUserName) {
		this.maxUserName = maxUserName;
	}

	public String getMinUserName() {
		return minUserName;
	}

	public void setMinUserName(String minUserName) {
		this.minUserName = minUserName;
	}

	public Set<String> getPartyIds() {
		return partyIds;
	}

	public void setPartyIds(Set<String> partyIds) {
		this.partyIds = partyIds;
	}
	
	/**
	 * Creates a HashSet on first use, then adds each given id, so repeated calls accumulate and
	 * duplicates collapse. Unlike setPartyIds, it never replaces a set that is already there. A
	 * null array makes the loop throw NullPointerException.
	 */
	public void setPartyId(String ... partyId) {
		if(partyIds == null) {
			partyIds = new HashSet<String>();
		}
		
		for(String pid : partyId) {
			partyIds.add(pid);
		}
	}

	public String getOrders() {
		return orders;
	}

	public void setOrders(String orders) {
		this.orders = orders;
	}
	
}
