/*
 * Drives the phone-number entry screen. It adds separators to the number as the user types, and
 * enables the next-step button only while the field holds 13 characters and the protocol checkbox
 * is checked. On next step it checks the spaced format, strips the spaces and submits the digits.
 * beforeTextChanged stores the old text in unchangedText and onTextChanged compares it with the
 * new text, so the framework must call beforeTextChanged first for each edit. It also opens the
 * user agreement and privacy policy pages in a common web view.
 */
package me.andpay.apos.lam.event;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.andpay.apos.R;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.common.util.ProtocolUtil;
import me.andpay.apos.lam.activity.NewUserPhoneNumberActivity;
import me.andpay.mobile.baseui.TiCleanableEditText;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.EditTextUtil;
import me.andpay.timobileframework.util.PropertiesUtil;

/**
 * 新用户录入手机号事件控制器
 */
public class NewUserPhoneNumberEventController extends AbstractEventController {

	/**
	 * Positions at which separators are inserted. Eleven digits plus two separators give the
	 * 13-character length that enables the next-step button.
	 */
	private static final int[] segmentPoints = {3, 7};
	/**
	 * Trimmed field text after the current edit, set in onTextChanged.
	 */
	private String changedText;
	/**
	 * Field text before the current edit, saved by beforeTextChanged.
	 */
	private String unchangedText;


	public void onClick(Activity activity, FormBean bean, View view) {
		NewUserPhoneNumberActivity newUserPhoneNumberActivity = (NewUserPhoneNumberActivity) activity;
		switch (view.getId()) {
			case R.id.lam_user_phone_next_step_btn:
				// The spaced format is checked before the spaces are stripped. For example '138
				// 0013 8000' passes and '13800138000' is rejected with a toast.
				if (!isPhoneNumberWithSpace(newUserPhoneNumberActivity.userPhoneEdit.getText().toString())) {
					ToastTools.centerToast(activity.getApplicationContext(), "手机号格式不正确，请检查！");
					return;
				}
				String phoneNum = newUserPhoneNumberActivity.userPhoneEdit.getText().toString().replace(" ", "");

				newUserPhoneNumberActivity.checkDUIDAndSubmitPhoneNumber(phoneNum);
				//事件记录
				Map<String, String> map = new HashMap<String, String>();
				map.put("userPhone", phoneNum);
				EventPublisherManager.getInstance().publishOriginalEvent("v_lam_newUserPhoneNumberPage_nextBtn_click", map);

				break;
			case R.id.lam_user_phone_protocol_user:
				viewPrivacyAgreement(newUserPhoneNumberActivity, "用户服务协议", ProtocolUtil.getNewRegister());
				break;
			case R.id.lam_user_phone_protocol_privacy:
				viewPrivacyAgreement(newUserPhoneNumberActivity, "隐私政策", ProtocolUtil.getNewPrivacy());
				break;
		}
	}

	@Override
	public void onCheckedChanged(Activity activity, FormBean bean, CompoundButton buttonView, boolean isChecked) {
		NewUserPhoneNumberActivity button = (NewUserPhoneNumberActivity) activity;
		// Applies the same 13-character and checkbox rule when the checkbox changes, so the order
		// of typing and checking does not matter.
		if (button.userPhoneEdit.getText().length() == 13 && isChecked) {
			button.nextStepButton.setEnabled(true);
		} else {
			button.nextStepButton.setEnabled(false);
		}
	}

	/**
	 * 查看用户协议，和隐私政策
	 *
	 * @param activity
	 * @param title
	 * @param url
	 */
	private void viewPrivacyAgreement(NewUserPhoneNumberActivity activity, String title, String url) {
		Intent intent = new Intent();
		// The web view action name is resolved through IntentUtil, and the host comes from the
		// protocol_http_host property.
		intent.setAction(IntentUtil.convertAction(activity, "com.commonWebView.activity"));
		intent.putExtra("host", PropertiesUtil.getStringValue("protocol_http_host"));
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		activity.startActivity(intent);
	}

	@Override
	public void onTextChanged(Activity activity, FormBean bean, CharSequence s, int start, int before, int count) {
		NewUserPhoneNumberActivity newUserPhoneNumberActivity = (NewUserPhoneNumberActivity) activity;
		TiCleanableEditText userPhoneEdit = newUserPhoneNumberActivity.userPhoneEdit;

		changedText = s.toString().trim();
		// Reformats only when the length grows by exactly one, as when typing a single digit. For
		// example, '138 0013 800' (12 characters) becomes 13 after one more digit. A paste that
		// changes the length by more than one is not reformatted.
		if (changedText.length() == unchangedText.length() + 1) {
			EditTextUtil.segmentString(userPhoneEdit, s.toString(), segmentPoints, start + before, true);
		}
		// A single-character deletion reformats with the insert flag false, using start minus
		// before as the position.
		if (changedText.length() == unchangedText.trim().length() - 1) {
			EditTextUtil.segmentString(userPhoneEdit, s.toString(), segmentPoints, start - before, false);
		}

		if (newUserPhoneNumberActivity.userPhoneEdit.getText().length() == 13 && newUserPhoneNumberActivity.protocolCb.isChecked()) {
			newUserPhoneNumberActivity.nextStepButton.setEnabled(true);
		} else {
			newUserPhoneNumberActivity.nextStepButton.setEnabled(false);
		}
	}

	@Override
	public void beforeTextChanged(Activity activity, FormBean bean, CharSequence s, int start, int count, int after) {
		unchangedText = s.toString();
	}

	@Override
	public void afterTextChanged(Activity activity, FormBean bean, Editable s) {

	}

	@Override
	public boolean onTouch(Activity activity, FormBean bean, View view, MotionEvent event) {
		// On release, moves the cursor to the end of the field and requests focus. Returning false
		// lets the touch carry on.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			EditTextUtil.cursorMoveToEnd((EditText) view);
			view.requestFocus();
		}
		return false;
	}

	/**
	 * 校验手机号是否有空格隔开
	 *
	 * @param str 待校验的手机号
	 * @return true 是，false 否
	 */
	public static boolean isPhoneNumberWithSpace(String str) {
		// Matches '1', two more digits, whitespace, four digits, whitespace and four digits, with
		// nothing else around them. For example '138 0013 8000' matches.
		String regex = "^((1[0-9][0-9]))\\s\\d{4}\\s\\d{4}$";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}
}
