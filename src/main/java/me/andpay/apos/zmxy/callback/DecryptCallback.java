/*
 * Callback pair for a decrypt step: a ZMXYResponse on success, a message on failure.
 */
package me.andpay.apos.zmxy.callback;

import me.andpay.ac.term.api.xds.zmxy.ZMXYResponse;

public interface DecryptCallback {
	void decryptSuccess(ZMXYResponse response);
	void decryptFailed(String msg);
}
