/*
 * Gives package code write access to the inherited context holder and the static callback proxy.
 */
package me.andpay.ti.lnk.rpc.client;

import me.andpay.ti.lnk.api.LnkClientContextAccessor;
import me.andpay.ti.lnk.api.LnkServiceCallbackProxy;

public class ProtectedLnkClientContextAccessor extends LnkClientContextAccessor {
	
	public static void setLastCallServerInfo(String info) {
		// Creates and stores a DefaultLnkClientContext when the holder is empty; the cast requires
		// any held context to be of that class.
		DefaultLnkClientContext context = (DefaultLnkClientContext) contextHolder.get();
		if (context == null) {
			context = new DefaultLnkClientContext();
			
			contextHolder.set(context);
		}
		
		context.setLastCallServerInfo(info);
		
	}
	
	public static void setCallbackProxy(LnkServiceCallbackProxy proxy) {
		ProtectedLnkClientContextAccessor.proxy = proxy;
	}
}
