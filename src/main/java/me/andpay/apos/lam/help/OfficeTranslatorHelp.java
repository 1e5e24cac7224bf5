/*
 * Loads a cached JSON object from an app file into a String map, and looks up single entries in it
 * with a fallback. getOfficeTranslator returns null when the file is missing, when available()
 * reports no bytes, or when reading or parsing throws. getOfficeValue treats a null or empty map
 * like a missing key and returns the caller's default.
 */
package me.andpay.apos.lam.help;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.util.Map;

import me.andpay.ti.util.IOUtil;
import me.andpay.ti.util.JSON;
import me.andpay.ti.util.MapUtil;
import me.andpay.timobileframework.util.FileUtil;

public class OfficeTranslatorHelp {
	
	private static final String OFFICE_TRANSLATOR_CACHE_FILE = "app_common_office_translator_cache";
	
	public static final String OFFICE_STOP_SETTLE_KEY = "stopSettle";
	public static final String PWD_LIMIT_DESC = "pwdLimitDesc";
	
	@SuppressWarnings("unchecked")
	public static Map<String, String> getOfficeTranslator(Context context){
		
		String filePath = FileUtil.getFilePath(OFFICE_TRANSLATOR_CACHE_FILE, context);

		File translatorFile = new File(filePath);
		if (translatorFile.exists()) {
			FileInputStream in = null;
			try {
				in = new FileInputStream(translatorFile);
				// available() is taken as the full file length; 0 or less returns null before any
				// buffer is made.
				int len = in.available();
				if (len <= 0) {
					return null;
				}
				
				byte [] buff = new byte[len];
				in.read(buff);
				in.close();
				
				String content = new String(buff);
				// Any parse error is caught below and also turns into a null result.
				return (Map<String, String>) JSON.getDefault().parseToObject(content, Map.class);
			} catch (Exception e) {
				return null;
			} finally {
				// Runs on every exit, including the early return and exceptions, so the stream is
				// closed even when close() above was skipped.
				IOUtil.closeQuietly(in);
			}
		}
		
		return null;
	}
	
	public static String getOfficeValue(Map<String, String> officeTranslator , String key, String defaultValue){
		// For example, with a map {"stopSettle": "x"}, looking up OFFICE_STOP_SETTLE_KEY returns
		// "x", while PWD_LIMIT_DESC returns the default.
		if(MapUtil.isNotEmpty(officeTranslator) && MapUtil.containsKey(officeTranslator, key)){
			return MapUtil.get(officeTranslator, key);
		}else {
			return defaultValue;
		}
	}
	
}
