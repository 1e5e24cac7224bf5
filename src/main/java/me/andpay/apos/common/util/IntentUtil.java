package me.andpay.apos.common.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class IntentUtil {

	/**
	 * Screens are declared in the manifest under actions prefixed with the package name, so the
	 * short name "lam.user.login.activity" becomes "me.andpay.apos.lam.user.login.activity".
	 */
	public static String convertAction(Context context, String action) {
		return context.getPackageName() + "." + action;
	}

	/**
	 * The file path of a photo picked from the gallery (or null).
	 */
	public static String getPhotoPathFromIntent(Context context, Intent data) {
		if (data == null || data.getData() == null) {
			return null;
		}
		Uri uri = data.getData();
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
		if (cursor == null) {
			return uri.getPath();
		}
		try {
			if (cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
			return null;
		} finally {
			cursor.close();
		}
	}
}
