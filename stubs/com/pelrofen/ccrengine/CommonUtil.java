// Stands in for the bank-card OCR SDK's diagnostics holder, which no registry serves: the last
// licence code and the licence requests' log.
package com.pelrofen.ccrengine;

import android.content.Context;

public class CommonUtil {

	public static int code;

	public static String webLoginfo = "";

	public static String getPkgSigKeyLog(Context context, String appKey) {
		return context.getPackageName() + " code:" + code;
	}
}
