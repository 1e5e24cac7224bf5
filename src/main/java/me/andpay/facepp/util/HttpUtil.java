/*
 * Extracts the charset parameter from an OkHttp response's Content-Type header, falling back to
 * UTF-8.
 */
package me.andpay.facepp.util;

import com.squareup.okhttp.Response;

public class HttpUtil {

	public static String getContentCharset(Response response) {

		String charset = null;
		String contentType = response.header("Content-Type");
		if(contentType != null) {
			if(contentType.contains("charset")) {
				String[] csx = contentType.split(";");
				// If several parts mention charset, the last one wins. For text/html;
				// charset="GBK", the text after '=' is trimmed and unquoted to GBK.
				for(int i = 0; i < csx.length; ++i) {
					if(csx[i].contains("charset") && csx[i].indexOf('=') >= 0) {
						charset = csx[i].substring(csx[i].indexOf('=') + 1).trim().replace("\"", "");
					}
				}
			}
		}
		// A missing header, a header with no charset part, and an empty value such as charset= all
		// yield UTF-8.
		if(charset == null || charset.trim().length() < 1) {
			return "UTF-8";
		} else {
			return charset;
		}
	}
	
}
