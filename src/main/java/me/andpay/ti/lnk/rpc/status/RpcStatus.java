package me.andpay.ti.lnk.rpc.status;

public class RpcStatus {

	private int callbackObjectExpiredConcurrent;

	private int clientObjectCount;

	private int serverObjectCount;

	private int asyncReplyChannelCount;

	public int getCallbackObjectExpiredConcurrent() {
		return callbackObjectExpiredConcurrent;
	}

	public void setCallbackObjectExpiredConcurrent(int callbackObjectExpiredConcurrent) {
		this.callbackObjectExpiredConcurrent = callbackObjectExpiredConcurrent;
	}

	public int getClientObjectCount() {
		return clientObjectCount;
	}

	public void setClientObjectCount(int clientObjectCount) {
		this.clientObjectCount = clientObjectCount;
	}

	public int getServerObjectCount() {
		return serverObjectCount;
	}

	public void setServerObjectCount(int serverObjectCount) {
		this.serverObjectCount = serverObjectCount;
	}

	public int getAsyncReplyChannelCount() {
		return asyncReplyChannelCount;
	}

	public void setAsyncReplyChannelCount(int asyncReplyChannelCount) {
		this.asyncReplyChannelCount = asyncReplyChannelCount;
	}

}
