/*
 * Every outcome carries the isSendOut flag, and success comes in two forms, with or without the
 * settlement response.
 */
package me.andpay.apos.tam.callback;

import me.andpay.ac.term.api.tpz.T0StlResponse;

/**
 * 实时到账回调接口
 */
public interface RealTimeSettlementCallback {
	public void realTimeSettlementSucc(boolean isSendOut);
	
	public void realTimeSettlementError(String msg, boolean isSendOut);

	void netWorkerror(boolean isSendOut);

    void realTimeSettlementSucc(T0StlResponse t0StlResponse, boolean isSendOut);
}
