/*
 * Records a new gesture password by asking for the same pattern twice. The GestureContentView
 * callback stores the first valid pattern, shows it on LockIndicator and compares the second one
 * against it. A match enables the gesture status, saves the pattern through GestureUtil and
 * finishes. A mismatch reveals the reset text, whose clicks are routed to GestureEditController,
 * and resetGesture returns the flow to the first entry. Leaving by the back arrow or the back key
 * erases any stored gesture unless the launching Intent sets CLOSE_GESTURE_TAG to false.
 */
package me.andpay.apos.common.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import me.andpay.apos.R;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.cmview.gesture.GestureContentView;
import me.andpay.apos.cmview.gesture.GestureDrawline;
import me.andpay.apos.cmview.gesture.LockIndicator;
import me.andpay.apos.common.event.GestureEditController;
import me.andpay.apos.common.util.GestureUtil;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 设置手势密码
 */
@ContentView(R.layout.activity_gesture_edit)
public class GestureEditActivity extends AposSingleActivity {

	public static final String CLOSE_GESTURE_TAG = "closeGestureTag";
	@InjectView(R.id.com_gesture_back_image)
	private ImageView backArrow;

	@InjectView(R.id.text_tip)
	private TextView mTextTip;

	@InjectView(R.id.gesture_container)
	private FrameLayout mGestureContainer;

	@EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = true, toEventController = GestureEditController.class)
	@InjectView(R.id.text_reset)
	private TextView mTextReset;

	private GestureContentView mGestureContentView;

	@InjectView(R.id.lock_indicator)
	private LockIndicator mLockIndicator;

	// 第一次输入密码
	private String mFirstPassword = null;
	// 确认输入密码
	private String mConfirmPassword = null;
	// 判断是否为第一次输入
	private boolean mIsFirstInput = true;


	private String mParamSetUpcode = null;
	private String mParamPhoneNumber;
	private int mParamIntentCode;
	private boolean closeGesture = true;

	@Override
	public void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		// Without the extra, closeGesture stays true and leaving clears the gesture settings.
		if(getIntent() != null && getIntent().hasExtra(CLOSE_GESTURE_TAG)){
			closeGesture = getIntent().getBooleanExtra(CLOSE_GESTURE_TAG,true);
		}

		initTitleBar();

		setUpViews();
	}


	private void initTitleBar(){

		//返回键
		OnPublishEventClickListener backActionListener = new OnPublishEventClickListener("goBack",this.getClass().getName(),new OnPublishEventClickListener.OnRealClickListener() {
			@Override
			public void doClick(View v) {
				closeGesture();
				finish();
			}
		});
		backArrow.setOnClickListener(backActionListener);
	}



	/**
	 * 初始化控件
	 */
	private void setUpViews() {

		// The reset text stays inert until a confirmation mismatch makes it visible and clickable.
		mTextReset.setClickable(false);
		mGestureContentView = new GestureContentView(this, false,
				new GestureDrawline.GestureCallBack() {

					@Override
					public void onStartGestureLine() {
						mTextTip.setText("");
						mTextReset.setVisibility(View.GONE);
					}

					@Override
					public void onGestureCodeInput(String inputCode) {
						// A too-short pattern returns before mIsFirstInput changes, so a rejected
						// first try still counts as the first entry.
						if (!isInputPassValidate(inputCode)) {
							mTextTip.setText(Html.fromHtml("<font color='#f8e71c'>"
									+ "至少连续绘制四个点" + "</font>"));
							mGestureContentView.clearDrawlineState(0L);
							return;
						}

						if (mIsFirstInput) {
							mFirstPassword = inputCode;
							updateCodeList(inputCode);
							mGestureContentView.clearDrawlineState(0L);
							mTextTip.setText("请再次绘制手势密码");
						} else {
							// Enabling the status and storing the pattern both happen only on an
							// exact string match with the first entry.
							if (inputCode.equals(mFirstPassword)) {

								GestureUtil
										.setGesturePasswordStatus(
												getAppConfig(), true);
								GestureUtil.setGesturePassword(
										getApplicationContext(),
										getAppConfig(), getAppContext(),
										inputCode);

								ToastTools.centerToast(GestureEditActivity.this, "手势密码设置成功");
								mGestureContentView.clearDrawlineState(0L);

								GestureEditActivity.this.finish();
							} else {
								mTextTip.setText(Html.fromHtml("<font color='#f8e71c'>"
										+ "与首次绘制不一致，请再次绘制" + "</font>"));
								mTextReset.setVisibility(View.VISIBLE);
								mTextReset.setClickable(true);
								mTextReset
										.setText(getString(R.string.reset_gesture_code));

								// 左右移动动画
								Animation shakeAnimation = AnimationUtils
										.loadAnimation(GestureEditActivity.this,
												R.anim.shake);
								mTextTip.startAnimation(shakeAnimation);

								mGestureContentView.clearDrawlineState(1300L);

							}
						}
						// Cleared after any valid pattern, so after a mismatch every later pattern
						// is compared against mFirstPassword until resetGesture runs.
						mIsFirstInput = false;
					}

					@Override
					public void checkedSuccess() {

					}

					@Override
					public void checkedFail() {

					}
				});

		// 设置手势解锁显示到哪个布局里面
		mGestureContentView.setParentView(mGestureContainer);
		// Starts with an empty indicator; it shows the first pattern after it has been accepted.
		updateCodeList("");
	}

	/**
	 * 更新指示器
	 * 
	 * @param password
	 */
	private void updateCodeList(String password) {
		// 更新手势解锁的指示器
		mLockIndicator.setPath(password);
	}



	public void resetGesture() {
		// Returns to first-entry mode; mFirstPassword is kept but is replaced by the next valid
		// pattern.
		mIsFirstInput = true;
		updateCodeList("");
		mTextTip.setText(getString(R.string.set_gesture_pattern));
	}

	/**
	 * 输入的密码是否合法
	 * 
	 * @param password
	 */
	private boolean isInputPassValidate(String password) {
		// For example, "0123" passes and "012" fails; null or empty also fails.
		return !TextUtils.isEmpty(password) && (password.length() >= 4);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				closeGesture();
				this.finish();
				return true;
			default:
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Removes the stored password and line and marks gestures disabled; with the flag false it
	 * leaves existing settings untouched.
	 */
	private void closeGesture(){
		if(!closeGesture){
			return;
		}
		GestureUtil.removeGesturePassword(getAppConfig());
		GestureUtil.removeGestureLine(getAppConfig());
		GestureUtil.setGesturePasswordStatus(getAppConfig(), false);
	}
}
