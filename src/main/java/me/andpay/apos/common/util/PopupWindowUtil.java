/*
 * Shows a popup directly below an anchor view, working around drop-down placement on Android N and
 * later.
 */
package me.andpay.apos.common.util;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

public class PopupWindowUtil {
	public static void showAsDropDown(Activity activity, PopupWindow popupWindow, View view) {
		if (popupWindow != null) {
			// From N on, the popup is placed at window coordinates: anchor top plus anchor height,
			// at x 0.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				//这里拿到anchor在窗口中的位置
				int[] location = new int[2];
				view.getLocationInWindow(location);
				popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + view.getHeight());
			} else {
				popupWindow.showAsDropDown(view);
			}
		}
	}
}
