package me.andpay.apos.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.common.repository.AppStateRepository;
import me.andpay.apos.lam.activity.FirstPageActivity;
import me.andpay.apos.lam.activity.NewUserLoginActivity;
import me.andpay.timobileframework.runtime.TiAndroidRuntimeInfo;

import roboguice.RoboGuice;

public class BackUtil {

	/**
	 * Starts the app again from its launcher screen in a fresh task.
	 */
	public static void restartApp(Context context) {
		Intent intent = new Intent(context, FirstPageActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}

	public static void loginOut(Activity activity) {
		loginOut(activity, null);
	}

	/**
	 * Clears the session (keeping the attributes that outlive it), closes every screen and opens
	 * the login screen, which drops the saved password on "login_out".
	 */
	public static void loginOut(Activity activity, OperationDialog dialog) {
		if (dialog != null) {
			dialog.dismiss();
		}
		RoboGuice.getInjector(activity.getApplication()).getInstance(AppStateRepository.class)
				.clearTiContext();
		Intent intent = new Intent(activity, NewUserLoginActivity.class);
		intent.putExtra("login_out", "true");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent);
		TiAndroidRuntimeInfo.finishAllActitvitys();
	}

	/**
	 * Asks before logging out.
	 */
	public static void showBackDialog(final Activity activity) {
		final OperationDialog dialog = new OperationDialog(activity,
				ResourceUtil.getString(activity, R.string.com_show_str),
				ResourceUtil.getString(activity, R.string.com_sure_logout__apos_str), true);
		dialog.setSureButtonOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loginOut(activity, dialog);
			}
		});
		dialog.show();
	}

	public static boolean isAppOnForeground(Context context) {
		return ActivityUtil.isAppOnForeground(context);
	}
}
