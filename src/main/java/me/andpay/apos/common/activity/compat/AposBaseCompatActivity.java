/*
 * Base activity for the app's flow-based screens. It supplies the recycled-process check and the
 * restart that TiCompatActivity.onCreate calls, colours the status bar on every create, and routes
 * the Back key through the active flow. onResume is final, so subclasses put their resume work in
 * onResumeProcess, which runs only while the activity is not finishing.
 */
package me.andpay.apos.common.activity.compat;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import me.andpay.apos.R;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.common.util.BackUtil;
import me.andpay.apos.common.util.StatusBarUtil;
import me.andpay.apos.lam.activity.FirstPageActivity;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.util.LogUtil;

/**
 * 应用基类activity
 */
public class AposBaseCompatActivity extends TiFlowCompatActivity {

	/**
	 * The activity counts as recycled whenever FirstPageActivity.CRASH_TAG is null;
	 * TiCompatActivity.onCreate then finishes it and calls restartApp().
	 */
	protected boolean isActivityRecycled() {
		if (FirstPageActivity.CRASH_TAG == null) {
			return true;
		}
		return false;
	}

	protected void restartApp() {
		LogUtil.e(getClass().getName(), getClass().getName());
		BackUtil.restartApp(this);
	}
	
	/**
	 * 设置沉浸式状态栏
	 */
	protected void setStatusBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.colorPrimary));
		} else {
			StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.colorPrimary));
		}
	}
	
	/**
	 * 设置沉浸式状态栏
	 * @param color，颜色必须为colors.xml中color值
	 */
	protected void setStatusBar(int color) {
		// On API 23 and later, the solid colour is paired with dark status-bar icons. Earlier
		// versions cannot change the icon colour, so the colour is applied with a status-bar alpha
		// of 122 instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(color));
			setLightMode(true);
		} else {
			StatusBarUtil.setColor(this, getResources().getColor(color), 122);
		}
	}
	
	/**
	 * 设置状态栏黑色字体图标
	 * @param lightMode
	 */
	protected void setLightMode(boolean lightMode) {
		// The icon colour only changes on API 23 and later; on earlier versions this method does
		// nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// 状态栏黑色字体图标
			if(lightMode){
				StatusBarUtil.setLightMode(this);
			} else {
				StatusBarUtil.setDarkMode(this);
			}
		}
	}

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		// Runs after super.doCreate, so every screen gets the primary-colour bar; a subclass can
		// call setStatusBar(int) afterwards to override it.
		setStatusBar();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResumeProcess() {

	}

	@Override
	protected final void onResume() {
		super.onResume();
		// Skips onResumeProcess when finish() has already been called, for example by the recycled
		// check in onCreate.
		if (!isFinishing()) {
			onResumeProcess();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Inside a flow, Back steps to the previous flow step and the event is consumed;
			// outside a flow, the normal handling applies.
			if (TiFlowControlImpl.instanceControl().isInFlow()) {
				TiFlowControlImpl.instanceControl().previousSetup(this);
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 错误提示框
	 * @param info 错误内容
	 */
	public void alertErrorMsg(String info) {
		new PromptDialog(this, "错误提示", info).show();
	}
}
