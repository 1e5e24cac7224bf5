package me.andpay.timobileframework.util;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;

/**
 * Uploads a file to the file server as a multipart form part named "file".
 */
public class OkHttpUploadUtil {

	private static final String TAG = OkHttpUploadUtil.class.getName();

	private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

	/**
	 * Posts the file on the caller's thread; true when the server answers with a 2xx status.
	 */
	public static boolean syncUploadFile(String url, File file) {
		RequestBody body = new MultipartBuilder().type(MultipartBuilder.FORM)
				.addPart(Headers.of("Content-Disposition", "form-data; name=\"file\";filename=\"" + file.getName() + "\""),
						RequestBody.create(OCTET_STREAM, file))
				.build();
		Request request = new Request.Builder().url(url).post(body).build();
		try {
			Response response = OkHttpUtil.execute(request);
			response.body().close();
			return response.isSuccessful();
		} catch (IOException e) {
			LogUtil.e(TAG, "upload " + file.getName() + " failed", e);
			return false;
		}
	}
}
