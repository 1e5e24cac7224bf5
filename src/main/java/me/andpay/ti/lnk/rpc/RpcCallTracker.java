/*
 * Keeps one mutable RpcInfo per thread in a ThreadLocal. Setters create it lazily through
 * getOrCreateRpcInfo, and getters return null when nothing was set on this thread. The values stay
 * on the thread until clean is called, so a reused pooled thread would otherwise carry them into
 * its next task.
 */
package me.andpay.ti.lnk.rpc;

import java.util.UUID;

/**
 * 负责在当前线程中记录RPC调用的跟踪码和远端地址。
 */
public class RpcCallTracker {
	
	protected static final ThreadLocal<RpcInfo> TRACK = new ThreadLocal<RpcInfo>();
	
	/**
	 * A random UUID in its 36-character string form, independent of any thread state.
	 */
	public static String newTrackingCode() {
		return UUID.randomUUID().toString();
	}
	
	/**
	 * Both fields are written on the same per-thread instance, so one call replaces the pair.
	 */
	public static void setRpcCallInfo(String trackingCode, String remoteAddress) {
		RpcInfo rpcInfo = getOrCreateRpcInfo();
		rpcInfo.trackingCode = trackingCode;
		rpcInfo.remoteAddress = remoteAddress;
	}

	public static String getTrackingCode() {
		RpcInfo rpcInfo = TRACK.get();
		return rpcInfo != null ? rpcInfo.trackingCode : null;
	}
	
	public static void setTrackingCode(String trackingCode) {
		RpcInfo rpcInfo = getOrCreateRpcInfo();
		rpcInfo.trackingCode = trackingCode;
	}
	
	public static String getRemoteAddress() {
		RpcInfo rpcInfo = TRACK.get();
		return rpcInfo != null ? rpcInfo.remoteAddress : null;
	}
	
	public static void setRemoteAddress(String remoteAddress) {
		RpcInfo rpcInfo = getOrCreateRpcInfo();
		rpcInfo.remoteAddress = remoteAddress;
	}
	
	public static void clean() {
		TRACK.remove();
	}
	
	protected static RpcInfo getOrCreateRpcInfo() {
		RpcInfo rpcInfo = TRACK.get();
		if (rpcInfo == null) {
			rpcInfo = new RpcInfo();
			TRACK.set(rpcInfo);
		}
		return rpcInfo;
	}
	
	private static class RpcInfo {
		String trackingCode;
		String remoteAddress;
	}

}
