/*
 * Callback set for sesame authorization: already authorized, channel redirect, generated
 * parameters, or failure.
 */
package me.andpay.apos.zmxy.callback;

import java.util.Map;

public interface GenerateParamsCallback {
	void hasAuthed();
	void authChannel(String msg);
	void generateSuccess (Map<String, String> map);
	void generateFailed(String msg);
}
