package me.andpay.apos.cfc.common.model;

import java.io.Serializable;
import me.andpay.ac.term.api.cfc.CFCApp;

/**
 * 金融工具: an instrument app as the lists show it, with the party it was followed by and its message counts.
 */
public class CfcInstrumentModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String partyId;
	private CFCApp cfcApp;
	private String lastMessageTime;
	private int unreadMessagesCount;

	public String getPartyId() {
		return partyId;
	}

	public void setPartyId(String partyId) {
		this.partyId = partyId;
	}

	public CFCApp getCfcApp() {
		return cfcApp;
	}

	public void setCfcApp(CFCApp cfcApp) {
		this.cfcApp = cfcApp;
	}

	public String getLastMessageTime() {
		return lastMessageTime;
	}

	public void setLastMessageTime(String lastMessageTime) {
		this.lastMessageTime = lastMessageTime;
	}

	public int getUnreadMessagesCount() {
		return unreadMessagesCount;
	}

	public void setUnreadMessagesCount(int unreadMessagesCount) {
		this.unreadMessagesCount = unreadMessagesCount;
	}

}
