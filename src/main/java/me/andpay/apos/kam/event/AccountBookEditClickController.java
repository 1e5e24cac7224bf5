/*
 * Handles the save click on the account book edit screen. A name with visible text triggers the
 * screen's update; otherwise a centered toast asks for a name.
 */
package me.andpay.apos.kam.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.kam.activity.AccountBookEditActivity;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class AccountBookEditClickController extends AbstractEventController {

	public void onClick(Activity activity, FormBean formBean, View view) {
		AccountBookEditActivity abact = (AccountBookEditActivity)activity;
		String kam_accountbook_edit_text = abact.kam_accountbook_edit.getText().toString();
		// Whitespace-only text counts as blank here, even though the text watcher enables the
		// button for it.
		if(StringUtil.isNotBlank(kam_accountbook_edit_text)){
			abact.updateUserAccount();
		}
		else
		{
			ToastTools.centerToast(abact.getApplicationContext(), "请输入名称");
		}
	}

}
