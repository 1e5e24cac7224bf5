/*
 * Holds, per client context, text about the server reached by the last call, set through
 * ProtectedLnkClientContextAccessor.
 */
package me.andpay.ti.lnk.rpc.client;

import me.andpay.ti.lnk.api.LnkClientContext;

public class DefaultLnkClientContext implements LnkClientContext {

	private String lastCallServerInfo;
	
	public void setLastCallServerInfo(String info) {
		this.lastCallServerInfo = info;
	}
	
	@Override
	public String getLastCallServerInfo() {
		return lastCallServerInfo;
	}

}
