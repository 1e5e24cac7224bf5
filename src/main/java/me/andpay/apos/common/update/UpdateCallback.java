/*
 * Declares the events an update flow reports: check finished, download progress, cancellation,
 * download completion, and errors raised along the way.
 */
package me.andpay.apos.common.update;

import me.andpay.timobileframework.bugsense.ThrowableInfo;

/**
 * 版本更新回调
 *
 */
public interface UpdateCallback {

	void checkUpdateCompleted(Boolean hasUpdatesAvailable);
	
	void downloadProgressChanged(int progress);
	
	void downloadCanceled();
	
	void downloadCompleted(Boolean fromPreDownloaded, CharSequence fileName);
	
	void processThrowable(ThrowableInfo throwableInfo);
	
}
