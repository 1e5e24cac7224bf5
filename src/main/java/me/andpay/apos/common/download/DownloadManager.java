package me.andpay.apos.common.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import me.andpay.timobileframework.util.LogUtil;

/**
 * Downloads one file on a background thread into the given path; progress (percent) and the
 * result are handed to the callback on the main thread. A canceled download leaves no file.
 */
public class DownloadManager {

	private static final int BUFFER_SIZE = 8192;

	private final String url;

	private final String filePath;

	private final DownloadCallback callback;

	private final Handler handler = new Handler(Looper.getMainLooper());

	private volatile boolean canceled = false;

	public DownloadManager(String url, String filePath, DownloadCallback callback) {
		this.url = url;
		this.filePath = filePath;
		this.callback = callback;
	}

	public void execDownload() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				download();
			}
		}, "download").start();
	}

	public void cancelDownload() {
		canceled = true;
	}

	public void setCanceled(boolean canceled) {
		this.canceled = canceled;
	}

	private void download() {
		File target = new File(filePath);
		File temp = new File(filePath + ".tmp");
		boolean success = false;
		HttpURLConnection connection = null;
		try {
			if (target.getParentFile() != null) {
				target.getParentFile().mkdirs();
			}
			connection = (HttpURLConnection) new URL(url).openConnection();
			long total = connection.getContentLength();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(temp);
			try {
				byte[] buffer = new byte[BUFFER_SIZE];
				long read = 0;
				int lastProgress = -1;
				int len;
				while (!canceled && (len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
					read += len;
					int progress = total > 0 ? (int) (read * 100 / total) : 0;
					if (progress != lastProgress) {
						lastProgress = progress;
						postProgress(progress);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			if (!canceled) {
				success = temp.renameTo(target) || (target.delete() && temp.renameTo(target));
			}
		} catch (Exception e) {
			LogUtil.e(DownloadManager.class.getName(), "download error: " + url, e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
			temp.delete();
		}
		postResult(success);
	}

	private void postProgress(final int progress) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.downloadProgressChanged(progress);
			}
		});
	}

	private void postResult(final boolean success) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (canceled) {
					callback.downloadCanceled();
				} else {
					callback.downloadCompleted(success, filePath);
				}
			}
		});
	}
}
