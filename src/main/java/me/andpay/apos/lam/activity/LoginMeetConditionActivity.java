/*
 * Shows a retry button. Pressing it opens a loading dialog and asks LoginMeetConditionHelper to
 * check again. retrySuccess starts StartAppActivity and closes this screen, while retryFailed only
 * closes the loading dialog. Two back presses within 2000 ms close all activities.
 */
package me.andpay.apos.lam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import me.andpay.apos.R;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.lam.event.MeetConditionEventController;
import me.andpay.apos.lam.help.LoginMeetConditionHelper;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.runtime.TiAndroidRuntimeInfo;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_meet_condition)
public class LoginMeetConditionActivity extends AposBaseActivity {
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = MeetConditionEventController.class, isPassFastClick = true)
	@InjectView(R.id.meet_cond_retry_btn)
	private TextView retryBtn;
	/**
	 * Uptime stamps of the last two back presses, oldest first. Both start at 0.
	 */
	private long[] mHits = new long[2];

	@Override
	public void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		this.setStatusBar(R.color.common_background_1);
	}

	public void retry() {
		ProcessDialogUtil.showDialog(this, "加载中...");
		new LoginMeetConditionHelper().isNeedToRetryPage(this);
	}

	public void retryFailed() {
		ProcessDialogUtil.closeDialog();
	}

	public void retrySuccess() {
		ProcessDialogUtil.closeDialog();
		Intent starupIntent = new Intent(this, StartAppActivity.class);
		// finish() right after the start removes this screen from the back stack.
		startActivityForResult(starupIntent, 1010);
		finish();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK :
			// Shifts the newer stamp into slot 0 before the current press is recorded. Example:
			// presses at 10000 and 11500 give [10000, 11500], and 10000 >= 11500 - 2000 = 9500, so
			// the app exits. A gap of 2500 shows the toast instead.
			System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);

			mHits[mHits.length - 1] = SystemClock.uptimeMillis();
			if (mHits[0] >= (SystemClock.uptimeMillis() - 2000)) {
				TiAndroidRuntimeInfo.finishAllActitvitys();
			} else {
				ToastTools.centerToast(this, "再按一次返回键退出应用");
			}

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
