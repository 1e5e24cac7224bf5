/*
 * VAS transaction response that adds a string-to-string map of response content and a channel
 * string to what VasTxnResponse carries. It is the return type of processCommonTxn and
 * reEntryCommonTxn.
 */
package me.andpay.ac.term.api.vas.txn;

import java.util.Map;

public class CommonVasTxnResponse extends VasTxnResponse {

	private static final long serialVersionUID = 1L;

	private Map<String, String> vasResponseContentObj;
	
	private String channel;

	public Map<String, String> getVasResponseContentObj() {
		return vasResponseContentObj;
	}

	public void setVasResponseContentObj(Map<String, String> vasResponseContentObj) {
		this.vasResponseContentObj = vasResponseContentObj;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}
}
