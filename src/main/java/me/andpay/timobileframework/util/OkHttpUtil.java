package me.andpay.timobileframework.util;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * 应用共用的一个 OkHttpClient
 */
public class OkHttpUtil {

	private static final OkHttpClient client = new OkHttpClient();

	static {
		client.setConnectTimeout(30, TimeUnit.SECONDS);
		client.setReadTimeout(60, TimeUnit.SECONDS);
		client.setWriteTimeout(60, TimeUnit.SECONDS);
	}

	public static OkHttpClient getOkHttpClient() {
		return client;
	}

	/**
	 * Runs on the calling thread, which must not be the main one.
	 */
	public static Response execute(Request request) throws IOException {
		return client.newCall(request).execute();
	}

	/**
	 * Runs on OkHttp's dispatcher threads; the callback is called there too.
	 */
	public static void enqueue(Request request, Callback callback) {
		client.newCall(request).enqueue(callback);
	}
}
