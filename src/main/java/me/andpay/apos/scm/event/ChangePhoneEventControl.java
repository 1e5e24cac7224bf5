/*
 * Drives the change-phone screen. It formats the number as it is typed into groups of three, four
 * and four digits separated by spaces, and enables the confirm button only at full length. It also
 * checks that format before requesting a change or showing the code tip. beforeTextChanged stores
 * the previous text in a field that onTextChanged compares against, so the two must fire in that
 * order.
 */
package me.andpay.apos.scm.event;

import android.app.Activity;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.andpay.apos.R;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.util.VertificationCodeUtil;
import me.andpay.apos.scm.activity.ChangePhoneActivity;
import me.andpay.mobile.baseui.TiCleanableEditText;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.util.EditTextUtil;

public class ChangePhoneEventControl extends AbstractEventController {
	private String changedText;
	private String unchangedText;
	
	/**
	 * Break positions after the third and seventh digit, giving 13 characters for 11 digits.
	 */
	private static final int[] segmentPoints = new int[] { 3, 7 };
	public void onClick(Activity activity, FormBean formBean, View view) {
		ChangePhoneActivity changePhoneActivity = (ChangePhoneActivity)activity;
		switch (view.getId()) {
		case R.id.scm_change_phone_code_time_btn://获取验证码
			changePhoneActivity.requestVerifyCode();
			break;
		case R.id.scm_change_phone_code_btn: // 申请修改
			// The trimmed field text must already contain the two spaces, since the pattern
			// rejects bare digits.
			if(isPhoneNumberWithSpace(changePhoneActivity.phoneEdit.getText().toString().trim())==false){
		        ToastTools.centerToast(activity.getApplicationContext(),"手机号格式不正确，请检查！");
				return;
			}
			changePhoneActivity.changPhone(formBean);
			break;
		case R.id.scm_change_phone_code_tip_tv:	
			if(isPhoneNumberWithSpace(changePhoneActivity.phoneEdit.getText().toString().trim())==false) {
		        ToastTools.centerToast(activity.getApplicationContext(),"手机号格式不正确，请检查！");
				return;
			}
			new VertificationCodeUtil().showTipPromptDialog(changePhoneActivity, changePhoneActivity.phoneEdit.getText().toString().trim(), "change_phone_code_tip", "change_phone_code_count_tip");
			break;
		}
	}

	public void onTextChanged(Activity activity, FormBean formBean,
			CharSequence s, int start, int before, int count) {
		ChangePhoneActivity changePhoneActivity = (ChangePhoneActivity)activity;	
	    TiCleanableEditText  current_mobile_tv=changePhoneActivity.phoneEdit;
		changedText = s.toString();
		// Text one character longer than before means a single insertion, so spaces are placed
		// using start + before as the position. Text one shorter than the trimmed old text is
		// treated as a deletion.
		if (changedText.length() == this.unchangedText.length() + 1) {
			EditTextUtil.segmentString(current_mobile_tv, s.toString(), segmentPoints, start + before, true);
		}
		if (changedText.length() == this.unchangedText.trim().length() - 1) {
			EditTextUtil.segmentString(current_mobile_tv, s.toString(), segmentPoints, start - before, false);
		}
		// Thirteen characters is the complete grouped number, for example "138 1234 5678"; any
		// other length disables the button.
		if (changePhoneActivity.phoneEdit.getText().length() == 13) {
			changePhoneActivity.sureBtn.setEnabled(true);

		} else {
			changePhoneActivity.sureBtn.setEnabled(false);
		}
	}
	public void beforeTextChanged(Activity activity, FormBean formBean,
			CharSequence s, int start, int count, int after) {
		this.unchangedText = s.toString();

	}
	public boolean onTouch(Activity activity, FormBean formBean, View view, MotionEvent event) {
		switch (event.getAction()) {
		// On finger release the cursor moves to the end, and returning false lets the EditText
		// handle the touch as usual.
		case MotionEvent.ACTION_UP:
			EditTextUtil.cursorMoveToEnd((EditText) view);
			view.requestFocus();
			break;
		}
		return false;
	}
	public void afterTextChanged(Activity activity, FormBean formBean,
			Editable s) {
		
	}
	//判断手机号是否正确
	public static  boolean isPhoneNumberWithSpace(String phoneNumber){
		// Accepts a 1 followed by two digits, then whitespace-separated groups of four and four
		// digits, with nothing before or after.
		Pattern pattern = Pattern.compile("^((1[0-9][0-9]))\\s\\d{4}\\s\\d{4}$");
		Matcher matcher = pattern.matcher(phoneNumber);
		return matcher.matches();
	}
	

}
