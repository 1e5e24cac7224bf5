package me.andpay.apos.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class ResourceUtil {

	public static String getString(Context context, int resId) {
		return context.getResources().getString(resId);
	}

	/**
	 * The string extra, or null when the intent or the extra is missing.
	 */
	public static String getIntentStr(Intent intent, String key) {
		if (intent == null || !intent.hasExtra(key)) {
			return null;
		}
		return intent.getStringExtra(key);
	}

	/**
	 * The flag under key; the callbacks hand flags on as "true"/"false" strings, so both forms count.
	 */
	public static boolean getIntentBoolean(Intent intent, String key) {
		if (intent == null || intent.getExtras() == null) {
			return false;
		}
		Object value = intent.getExtras().get(key);
		return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
	}

	/**
	 * Rounded background in the given colour; pressed and disabled states are the same colour
	 * darkened and faded. type "border" draws only the outline.
	 */
	public static StateListDrawable getStateListDrawable(Context context, int color, float cornerRadius, String type) {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { -android.R.attr.state_enabled },
				roundDrawable(fade(color), cornerRadius, type));
		drawable.addState(new int[] { android.R.attr.state_pressed },
				roundDrawable(darken(color), cornerRadius, type));
		drawable.addState(new int[] {}, roundDrawable(color, cornerRadius, type));
		return drawable;
	}

	public static ColorStateList getColorStateList(int color) {
		int[][] states = new int[][] { new int[] { -android.R.attr.state_enabled },
				new int[] { android.R.attr.state_pressed }, new int[] {} };
		return new ColorStateList(states, new int[] { fade(color), darken(color), color });
	}

	private static GradientDrawable roundDrawable(int color, float cornerRadius, String type) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setCornerRadius(cornerRadius);
		if ("border".equals(type)) {
			drawable.setStroke(2, color);
		} else {
			drawable.setColor(color);
		}
		return drawable;
	}

	private static int darken(int color) {
		return Color.argb(Color.alpha(color), Color.red(color) * 4 / 5, Color.green(color) * 4 / 5,
				Color.blue(color) * 4 / 5);
	}

	private static int fade(int color) {
		return Color.argb(Color.alpha(color) / 2, Color.red(color), Color.green(color), Color.blue(color));
	}
}
