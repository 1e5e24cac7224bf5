// Stand-in for the RocooFix hot-patch SDK, which no registry serves: patches are noted, not loaded
// into the running class loader.
package com.dodola.rocoofix;

import android.content.Context;
import android.util.Log;

public final class RocooFix {

	private static final String TAG = "RocooFix";

	private RocooFix() {
	}

	public static void initPathFromAssets(Context context, String assetName) {
		Log.i(TAG, "patch from assets not applied: " + assetName);
	}

	public static void applyPatch(Context context, String patchPath) {
		Log.i(TAG, "patch not applied: " + patchPath);
	}
}
