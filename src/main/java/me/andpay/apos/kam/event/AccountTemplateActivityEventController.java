/*
 * Turns a tap on an account template into the matching add-account screen and closes the template
 * list; a refetch reloads the list through queryAll. The clicked template comes from the list's
 * adapter. Its name both chooses the target activity and is forwarded under ACCOUNT_TEMPLATE_KEY,
 * so the card screen can tell debit from credit. Clicks on other views fall to the empty default
 * case and do nothing.
 */
package me.andpay.apos.kam.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import me.andpay.apos.dao.model.AccountTemplate;
import me.andpay.apos.kam.activity.AccountTemplateListActivity;
import me.andpay.apos.kam.activity.AddNetAccountActivity;
import me.andpay.apos.kam.activity.AddUserCardAccountActivity;
import me.andpay.apos.kam.activity.AddUserCashAccountActivity;
import me.andpay.apos.kam.constant.KamAttrNames;
import me.andpay.apos.kam.constant.KamAttrValues;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class AccountTemplateActivityEventController extends AbstractEventController {
	
	private static final String TAG = AccountTemplateActivityEventController.class.getSimpleName();

	@Override
	public void onClick(Activity activity, FormBean formBean, View view) {
		AccountTemplateListActivity accountTemplateListActivity = (AccountTemplateListActivity)activity;
		switch (view.getId()) {
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(Activity activity, FormBean form, AdapterView<?> adapterView,
			View view, int position, long id) {
		AccountTemplateListActivity accountTemplateListActivity = (AccountTemplateListActivity)activity;
		
		// The adapter's item at the clicked position is used directly, with no header offset.
		AccountTemplate accountTemplate = (AccountTemplate) adapterView.getAdapter().getItem(position);
			
		Intent intent = new Intent();
		String accountTemplate_name = accountTemplate.getAccountTemplateName();
		// Names are compared with equals against the four template constants, so the name must be
		// non-null and exactly match one of them.
		if(accountTemplate_name.equals(KamAttrValues.ACCOUNT_TEMPLATE_CASH)) {
			intent.setClass(accountTemplateListActivity, AddUserCashAccountActivity.class);
		} else if ( accountTemplate_name.equals(KamAttrValues.ACCOUNT_TEMPLATE_DEBIT)) {
			intent.setClass(accountTemplateListActivity, AddUserCardAccountActivity.class);
		} else if ( accountTemplate_name.equals(KamAttrValues.ACCOUNT_TEMPLATE_CREDIT)) {
			intent.setClass(accountTemplateListActivity, AddUserCardAccountActivity.class);
		} else if( accountTemplate_name.equals(KamAttrValues.ACCOUNT_TEMPLATE_NET) ) {
			intent.setClass(accountTemplateListActivity, AddNetAccountActivity.class);
		}
		
		intent.putExtra(KamAttrNames.ACCOUNT_TEMPLATE_KEY, accountTemplate_name);
		accountTemplateListActivity.startActivity(intent);
		// Finishing here means that going back from the add screen skips the template list.
		accountTemplateListActivity.finish();
	}
	
	@Override
	public void onRefetch(Activity activity, FormBean formBean) {
		AccountTemplateListActivity accountTemplateListActivity = (AccountTemplateListActivity)activity;
		accountTemplateListActivity.queryAll();
	}
	
}
