/*
 * Routes clicks on the user edit screen by view id to the matching action on UserEditActivity. The
 * actions are opening the store picker, setting the operator or senior operator role, clearing the
 * phone, code or name field, and asking for a verification code. Any id not listed returns without
 * effect.
 */
package me.andpay.apos.umm.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.umm.UmmProvider;
import me.andpay.apos.umm.activity.StoreListActivity;
import me.andpay.apos.umm.activity.UserEditActivity;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 系统通用点击事件
 * @scm
 */
public class UserEditCommonClickController extends AbstractEventController {

	public void onClick(Activity activity, FormBean formBean, View view) {
		UserEditActivity userEditActivity = (UserEditActivity) activity;

		int viewId = view.getId();
		switch (viewId) {
		case R.id.scm_user_edit_store_layout:
			// The store picker gets the activity's partyUsers serialized as bytes under
			// "partyUsers". It is started for a result under UmmProvider.SCM_USER_STORE, so the
			// store chosen there, sent back by StoreInfoItemClickController, reaches this
			// activity's result handling.
			Intent intent = new Intent(userEditActivity, StoreListActivity.class);
			JacksonSerializer serializer = JacksonSerializer.newPrettySerializer();
			byte[] strPartyUsers = serializer.serialize(userEditActivity.partyUsers.getClass(), userEditActivity.partyUsers);
			intent.putExtra("partyUsers", strPartyUsers);
			userEditActivity.startActivityForResult(intent, UmmProvider.SCM_USER_STORE);
			break;
		case R.id.scm_user_edit_operate_layout:
			userEditActivity.setOperateRole();
			break;
		case R.id.scm_user_edit_senior_operate_layout:
			userEditActivity.setSeniorOperateRole();
			break;
		case R.id.scm_user_edit_phone_clear_img:
			userEditActivity.scm_user_edit_phone.setText("");
			break;
		case R.id.scm_user_edit_code_clear_img:
			userEditActivity.scm_user_edit_code.setText("");
			break;
		case R.id.scm_user_edit_code_get_btn:
			userEditActivity.getVerificationCodeBtnClick();
			break;
		case R.id.scm_user_edit_name_clear_img:
			userEditActivity.scm_user_edit_name.setText("");
			break;
		default:
			return;
		}
	}

}
