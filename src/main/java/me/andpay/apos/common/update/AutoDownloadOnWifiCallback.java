/*
 * Implements the download callback with empty handlers, so every progress, cancellation and
 * completion event passed to it is ignored.
 */
package me.andpay.apos.common.update;

import me.andpay.apos.common.download.DownloadCallback;

/**
 * 自动下载到Wifi的下载回调处理
 *
 */
public class AutoDownloadOnWifiCallback implements DownloadCallback {

	@Override
	public void downloadProgressChanged(int progress) {

	}

	@Override
	public void downloadCanceled() {

	}

	@Override
	public void downloadCompleted(Boolean fromPreDownloaded, CharSequence fileName) {

	}
}
