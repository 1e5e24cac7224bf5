/*
 * Formats the phone field on the user edit screen as the user types, and updates the controls that
 * depend on it. beforeTextChanged records the old text. onTextChanged compares it with the new
 * text to tell whether characters were added or removed, and has EditTextUtil.segmentString place
 * separators at segmentPoints. afterTextChanged sets the clear icon and the color of the
 * verification code button.
 */
package me.andpay.apos.umm.event;

import android.app.Activity;
import android.text.Editable;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.umm.activity.UserEditActivity;
import me.andpay.mobile.baseui.TiCleanableEditText;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.util.EditTextUtil;

/**
 * 电话号码输入框内容改出监听事件
 * @scm
 */
public class UserEditTextWatcherEventController extends AbstractEventController {

	/**
	 * These hold the text after and before the current edit; unchangedText is written only by
	 * beforeTextChanged, which must run for the same edit before onTextChanged reads it.
	 */
	private String changedText;
	private String unchangedText;
	private static final int[] segmentPoints = { 3,7 };//在3和7位字符后添加一个空格

	public void onTextChanged(Activity activity, FormBean formBean, CharSequence s, int start, int before, int count) {
		UserEditActivity userEditActivity = (UserEditActivity) activity;
		TiCleanableEditText editText = userEditActivity.scm_user_edit_phone;
		changedText = s.toString();
		//changedText 大于 unchangedText 说明赖在原有的输入信息上增加信息
		if(changedText.length() > unchangedText.length()){
			EditTextUtil.segmentString(editText, s.toString(), segmentPoints, start + before, true);
		}
		//changedText 小于 unchangedText 说明用户删除了内容
		if(changedText.length() < unchangedText.trim().length()){
			EditTextUtil.segmentString(editText, s.toString(), segmentPoints, start - before, false);
		}
	}

	public void beforeTextChanged(Activity activity, FormBean formBean, CharSequence s, int start, int count, int after) {
		unchangedText = s.toString();
	}

	public void afterTextChanged(Activity activity, FormBean formBean, Editable s) {
		UserEditActivity userEditActivity = (UserEditActivity) activity;
		//清除按钮显示控制
		if (userEditActivity.scm_user_edit_phone.length() > 0 && userEditActivity.scm_user_edit_phone.hasFocus()) {
			userEditActivity.scm_user_edit_phone_clear_img.setVisibility(View.VISIBLE);
		} else {
			userEditActivity.scm_user_edit_phone_clear_img.setVisibility(View.INVISIBLE);
		}

		//短信验证码点击框控制
		if(StringUtil.length(StringUtil.trimAll(userEditActivity.scm_user_edit_phone.getText().toString())) == 11){
			userEditActivity.mTiTimeButton.setTextColor(userEditActivity.getResources().getColor(R.color.common_text_46));
		}else{
			userEditActivity.mTiTimeButton.setTextColor(userEditActivity.getResources().getColor(R.color.common_text_36));
		}
	}
}
