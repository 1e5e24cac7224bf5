package me.andpay.apos.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Stack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.GestureEditActivity;
import me.andpay.apos.common.activity.GestureVerifyActivity;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.common.util.DensityUtil;
import me.andpay.apos.common.util.GestureUtil;
import me.andpay.apos.lam.activity.NewUserLoginActivity;
import me.andpay.apos.scm.activity.ScmPasswordSetActivity;
import me.andpay.timobileframework.runtime.TiAndroidRuntimeInfo;

/**
 * Gesture password as the user meets it: switched on from 我 → 设置 → 账户安全 with the login
 * password and drawn twice on the setting screen, it is stored; reopening the app asks it: a wrong
 * gesture is refused, the right one goes home and "use password" goes to the password screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GesturePasswordTest extends AposTestSupport {

	/**
	 * 我 → 设置 → 账户安全 → 手势密码, confirmed with the login password: the screen the gesture is
	 * drawn on.
	 */
	private static GestureEditActivity openGestureSetting() throws Exception {
		HomePageActivity home = loginThroughScreens();
		ScmPasswordSetActivity security = (ScmPasswordSetActivity) tapSettingsRow(home, "账户安全");
		ListView gestures = (ListView) security.findViewById(R.id.scm_common_set1_list);
		gestures.performItemClick(gestures.getAdapter().getView(0, null, gestures), 0, 0);
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals("请输入登录密码 确定 取消", textOnScreen(dialog, R.id.trm_refund_dialog_title_tv) + " "
				+ textOnScreen(dialog, R.id.trm_txn_refund_sure_btn) + " " + textOnScreen(dialog, R.id.trm_txn_refund_cancel_btn));
		givePassword(PASSWORD);
		pump();
		return next(security, GestureEditActivity.class);
	}

	@Test
	public void setThenVerifyGesture() throws Exception {
		GestureEditActivity edit = openGestureSetting();
		assertEquals("请绘制手势密码", textOnScreen(edit.getWindow().getDecorView(), R.id.text_tip));
		draw(edit, 1, 2, 3, 6);
		draw(edit, 1, 2, 3, 6);
		assertTrue(edit.isFinishing());
		assertTrue(GestureUtil.hasGesturePassword(AposContextUtil.getAppConfig(edit)));

		// reopened, the app asks the gesture of the user's phone before it logs in again
		GestureVerifyActivity verify = (GestureVerifyActivity) openApp();
		assertTrue(textOnScreen(verify.getWindow().getDecorView(), R.id.text_phone_number).matches("137\\*{4}\\d{4}"));
		draw(verify, 1, 4, 7, 8);
		assertFalse(verify.isFinishing());
		assertEquals("手势密码错误,请重新输入",
				((TextView) verify.findViewById(R.id.text_tip)).getText().toString());
		draw(verify, 1, 2, 3, 6);
		assertTrue(answer(verify) instanceof HomePageActivity);

		verify = (GestureVerifyActivity) openApp();
		tap(verify, R.id.com_use_password_text);
		assertTrue(answer(verify) instanceof NewUserLoginActivity);
	}

	/** The start screen below the verify screen takes its answer, as Android hands it back; gives the screen it leads to. */
	private static Activity answer(GestureVerifyActivity verify) throws Exception {
		assertTrue(verify.isFinishing());
		Stack<Activity> screens = TiAndroidRuntimeInfo.getActivityStack();
		Activity start = screens.get(screens.indexOf(verify) - 1);
		shadowOf(start).receiveResult(verify.getIntent(), shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
		return follow(start);
	}

	@Test
	public void shortGestureIsNotStored() throws Exception {
		GestureEditActivity edit = openGestureSetting();
		draw(edit, 1, 2, 3);
		assertFalse(edit.isFinishing());
		assertFalse(GestureUtil.hasGesturePassword(AposContextUtil.getAppConfig(edit)));
	}

	/**
	 * Slides a finger over the numbered points (1-9, rows from the top) of the gesture grid.
	 */
	private void draw(Activity activity, int... points) {
		ViewGroup content = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.gesture_container)).getChildAt(0);
		View drawline = content.getChildAt(content.getChildCount() - 1);
		int cell = DensityUtil.getDisplayWidth(activity) * 3 / 4 / 3;
		long time = SystemClock.uptimeMillis();
		for (int i = 0; i < points.length; i++) {
			float x = cell * ((points[i] - 1) % 3) + cell / 2f;
			float y = cell * ((points[i] - 1) / 3) + cell / 2f;
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			drawline.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
			if (i == points.length - 1) {
				drawline.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
