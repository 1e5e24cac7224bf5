package me.andpay.facepp.util;

import com.squareup.okhttp.Response;

public class HttpUtil {

	/**
	 * For example, "text/html; charset=GBK" yields "GBK". The last charset parameter wins, and a
	 * missing header or an empty value gives UTF-8.
	 */
	public static String getContentCharset(Response response) {

		String charset = null;
		String contentType = response.header("Content-Type");
		if(contentType != null) {
			if(contentType.contains("charset")) {
				String[] csx = contentType.split(";");
				for(int i = 0; i < csx.length; ++i) {
					if(csx[i].contains("charset")) {
						charset = csx[i].split("=").length > 1 ? csx[i].split("=")[1] : null;
					}
				}
			}
		}
		if(charset == null || charset.trim().length() < 1) {
			return "UTF-8";
		} else {
			return charset;
		}
	}
	
}
