package me.andpay.ti.lnk.rpc.server;

import me.andpay.ti.lnk.rpc.ServerObjectRegistry;
import me.andpay.ti.lnk.rpc.status.RpcStatus;

/**
 * Lifecycle is start, then prepareStop, then stop.
 */
public interface InternalServerObjectRegistry extends ServerObjectRegistry {

	void start();

	void prepareStop();

	void stop();

	void fillStatus(RpcStatus status);

	/**
	 * The stack of the worker thread with this id, one frame a line.
	 */
	String getThreadDump(long threadId);

}
