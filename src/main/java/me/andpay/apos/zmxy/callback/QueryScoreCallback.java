/*
 * Callback pair for a score query: a ZMXYResponse on success, a message on failure.
 */
package me.andpay.apos.zmxy.callback;

import me.andpay.ac.term.api.xds.zmxy.ZMXYResponse;

public interface QueryScoreCallback {
	void querySuccess(ZMXYResponse response);
	void queryFailed(String msg);
}
