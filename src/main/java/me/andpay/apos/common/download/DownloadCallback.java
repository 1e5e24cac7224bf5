package me.andpay.apos.common.download;

/**
 * 文件下载进度与结果，在主线程回调
 */
public interface DownloadCallback {

	void downloadProgressChanged(int progress);

	void downloadCanceled();

	/**
	 * @param success 是否下载成功
	 * @param fileName 保存的文件路径
	 */
	void downloadCompleted(Boolean success, CharSequence fileName);
}
