package me.andpay.apos.common.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar and picks dark or light status bar text.
 */
public class StatusBarUtil {

	public static void setColorNoTranslucent(Activity activity, int color) {
		setColor(activity, color, 0);
	}

	public static void setColor(Activity activity, int color) {
		setColor(activity, color, 112);
	}

	/**
	 * alpha (0-255) darkens the colour by that much black on top.
	 */
	public static void setColor(Activity activity, int color, int alpha) {
		Window window = activity.getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.setStatusBarColor(darken(color, alpha));
	}

	public static void setLightMode(Activity activity) {
		View decor = activity.getWindow().getDecorView();
		decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
	}

	public static void setDarkMode(Activity activity) {
		View decor = activity.getWindow().getDecorView();
		decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
	}

	private static int darken(int color, int alpha) {
		float a = 1 - alpha / 255f;
		return Color.argb(255, (int) (Color.red(color) * a + 0.5), (int) (Color.green(color) * a + 0.5),
				(int) (Color.blue(color) * a + 0.5));
	}
}
