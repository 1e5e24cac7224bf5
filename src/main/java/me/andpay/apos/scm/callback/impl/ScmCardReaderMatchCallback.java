/*
 * Passes card reader match results to the status activity, calling matchSuccess or handing the
 * error message to matchFailed. It carries no CallBackHandler annotation.
 */
package me.andpay.apos.scm.callback.impl;

import me.andpay.apos.cardreader.callback.CardReaderMatchCallback;
import me.andpay.apos.scm.activity.ScmCardReaderStatusActivity;

public class ScmCardReaderMatchCallback implements CardReaderMatchCallback {

	private ScmCardReaderStatusActivity activity;

	public ScmCardReaderMatchCallback(ScmCardReaderStatusActivity activity) {
		this.activity = activity;
	}

	@Override
	public void matchSuccess() {
		activity.matchSuccess();
	}

	@Override
	public void matchFailed(String errorMsg) {
		activity.matchFailed(errorMsg);
	}
}
