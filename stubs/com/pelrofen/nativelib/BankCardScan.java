// Stands in for the bank-card OCR SDK's native library, which no registry serves. As the licence
// stand-in it refuses every engine licence: both inits answer -1 (wrong app key).
package com.pelrofen.nativelib;

import android.content.Context;

public class BankCardScan {

	public static int InitEngine(Context context, String modelPath, String dataPath, String appKey, String deviceId) {
		return -1;
	}

	public static int InitEngineOld(Context context, String modelPath, String dataPath, String secret) {
		return -1;
	}

	public static String GetVersion() {
		return "stand-in";
	}

	/** No signing key: an empty signature. */
	public static String GenerateSignature(Context context, String deviceId, String onlineKey) {
		return "";
	}
}
