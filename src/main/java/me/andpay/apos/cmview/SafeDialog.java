/*
 * Wraps a single non-cancelable, untitled Dialog that shows a DotCircle animation, built and
 * started once in the constructor. The window is a centered square drawn at 0.8 alpha. show and
 * cancel act only when ActivityUtil.isActive accepts the dialog's context and the dialog is in the
 * matching showing state.
 */
package me.andpay.apos.cmview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import me.andpay.apos.R;
import me.andpay.apos.common.util.ActivityUtil;

public class SafeDialog {

	private Activity mActivity;

	private Dialog dialog;// 通用的加载对话框

	public SafeDialog(Activity activity) {
		this.mActivity = activity;
		initData();
	}

	private void initData() {
		dialog = new Dialog(mActivity,
				R.style.Theme_dialog_style_transparent_not_floating);
		// 去掉标题
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.com_safe_dialog_layout);
		dialog.setCancelable(false);

		Window mWindow = dialog.getWindow();
		// getLp then overwrites these sizes, so the final window is the square computed there
		// rather than full screen.
		mWindow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		LayoutParams lp = getLp(mWindow);
		mWindow.setAttributes(lp);

		// 开启动画
		DotCircle mDotCircle = (DotCircle) dialog.findViewById(R.id.circle);
		mDotCircle.startAnimation();
	}

	public void setCancelable(boolean b) {
		if (dialog != null) {
			dialog.setCancelable(b);
		}
	}

	public void show() {
		if (dialog != null && !dialog.isShowing()) {
			Context context = dialog.getContext();
			if (ActivityUtil.isActive(context)) {
				dialog.show();
			}
		}
	}

	private boolean isAttachedActivityRunning(Context context) {
		if (context == null)
			return false;

		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			return !activity.isFinishing();
		} else if (context instanceof ContextWrapper) {
			return isAttachedActivityRunning(((ContextWrapper) context)
					.getBaseContext());
		}

		return false;
	}

	public LayoutParams getLp(Window mWindow) {
		WindowManager m = mActivity.getWindowManager();
		Display d = m.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		d.getMetrics(dm);
		LayoutParams p = mWindow.getAttributes();
		// Alpha applies to the whole dialog window, its content included.
		p.alpha = 0.8f;
		p.gravity = Gravity.CENTER;
		// The side is 40% of the shorter screen edge: 1080 x 1920 gives min 1080 and a 432-pixel
		// square, the same in either orientation.
		int min = dm.widthPixels < dm.heightPixels ? dm.widthPixels
				: dm.heightPixels;
		p.height = p.width = (int) (min * 0.4);
		return p;
	}

	public boolean isShowing() {
		return dialog.isShowing();
	}

	public void cancel() {
		if (dialog != null) {
			Context context = dialog.getContext();
			// Dismisses only when the dialog is showing, so cancel on a hidden dialog or with an
			// inactive context does nothing.
			if (ActivityUtil.isActive(context) && dialog != null
					&& dialog.isShowing())
				dialog.dismiss();
		}
	}

}
