/*
 * Checks a drawn gesture and reports the outcome to the caller. GestureContentView, built with
 * true as its second argument, reports through checkedSuccess or checkedFail, and
 * onGestureCodeInput is left empty. Both success and quitting finish with RESULT_OK, so callers
 * must read the boolean GESTURE_VERIFY_RESULT extra to tell them apart. An optional
 * PARAM_PHONE_NUMBER extra is shown masked above the pattern.
 */
package me.andpay.apos.common.activity;

import android.app.Activity;
import android.content.Intent;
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
import me.andpay.apos.cmview.gesture.GestureContentView;
import me.andpay.apos.cmview.gesture.GestureDrawline;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 验证手势密码
 * 启动时候需要传入 PARAM_PHONE_NUMBER , PARAM_INTENT_CODE :0
 */
@ContentView(R.layout.activity_gesture_verify)
public class GestureVerifyActivity extends AposSingleActivity {

	public static final String PARAM_PHONE_NUMBER = "PARAM_PHONE_NUMBER";
	public static final String PARAM_INTENT_CODE = "PARAM_INTENT_CODE";
	public static final String GESTURE_VERIFY_RESULT = "gestureVerifyResult";

	@InjectView(R.id.com_gesture_back_image)
	private ImageView backArrow;

	// 提示文字
	@InjectView(R.id.text_tip)
	private TextView mTextTip;

	@InjectView(R.id.user_logo)
	private ImageView mImgUserLogo;

	@InjectView(R.id.gesture_container)
	private FrameLayout mGestureContainer;

	@InjectView(R.id.com_use_password_text)
	private TextView mTextUsePassword;

	@InjectView(R.id.text_phone_number)
	private TextView mTextPhoneNumber;

	private GestureContentView mGestureContentView;

	private String mParamPhoneNumber;

	private int mParamIntentCode;

	private long mExitTime = 0;



	@Override
	public void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_verify);

		initTitleBar();

		ObtainExtraData();
		setUpViews();


	}


	private void initTitleBar(){

		//返回键
		OnPublishEventClickListener backActionListener = new OnPublishEventClickListener("goBack",this.getClass().getName(),new OnPublishEventClickListener.OnRealClickListener() {
			@Override
			public void doClick(View v) {
				quitGestureVerify();
			}
		});
		backArrow.setOnClickListener(backActionListener);
		mTextUsePassword.setOnClickListener(backActionListener);
	}



	private void ObtainExtraData() {
		mParamPhoneNumber = getIntent().getStringExtra(PARAM_PHONE_NUMBER);
		// Defaults to 0 when the launching Intent omits it.
		mParamIntentCode =  getIntent().getIntExtra(PARAM_INTENT_CODE,0);
	}

	/**
	 * 初始化控件
	 */
	private void setUpViews() {

		// A blank or missing number leaves the phone text as laid out.
		if(StringUtil.isNotBlank(mParamPhoneNumber)){
			mTextPhoneNumber.setText(getProtectedMobile(mParamPhoneNumber));
		}

		mGestureContentView = new GestureContentView(this, true,
				new GestureDrawline.GestureCallBack() {

					@Override
					public void onGestureCodeInput(String inputCode) {

					}

					@Override
					public void checkedSuccess() {
						// Success clears the drawn line at once and returns true in the result
						// extra.
						mGestureContentView.clearDrawlineState(0L);
						Intent data = new Intent();
						data.putExtra(GESTURE_VERIFY_RESULT,true);
						setResult(Activity.RESULT_OK,data);
						finish();

					}

					@Override
					public void checkedFail() {
						// A wrong pattern keeps the activity open, shows the error tip and shakes
						// it; the line is cleared with 1300 as the delay argument instead of 0.
						mGestureContentView.clearDrawlineState(1300L);
						mTextTip.setVisibility(View.VISIBLE);
						mTextTip.setText(Html.fromHtml("<font color='#f8e71c'>"
								+ "手势密码错误,请重新输入" + "</font>"));

						// 左右移动动画
						Animation shakeAnimation = AnimationUtils
								.loadAnimation(GestureVerifyActivity.this,
										R.anim.shake);
						mTextTip.startAnimation(shakeAnimation);
					}

					@Override
					public void onStartGestureLine() {

					}
				});

		mGestureContentView.setParentView(mGestureContainer);
	}

	private String getProtectedMobile(String number) {
		// Numbers shorter than 11 characters show nothing. Otherwise characters 0-2 and 7-10 are
		// kept: "13812345678" becomes "138****5678", and anything after the eleventh character is
		// dropped.
		if (TextUtils.isEmpty(number) || number.length() < 11) {
			return "";
		}

		StringBuffer protected_mobile = new StringBuffer();

		protected_mobile.append(number.subSequence(0, 3));
		protected_mobile.append("****");
		protected_mobile.append(number.subSequence(7,11));
		return protected_mobile.toString();
	}




	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 监听返回键
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				quitGestureVerify();
				return true;
			default:
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Quitting reports false through the extra, not through a cancelled result code.
	 */
	public void quitGestureVerify(){
		Intent data = new Intent();
		data.putExtra(GESTURE_VERIFY_RESULT,false);
		setResult(Activity.RESULT_OK,data);
		finish();
	}





}
