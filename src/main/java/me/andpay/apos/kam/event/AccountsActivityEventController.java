/*
 * Drives the user account list in two modes chosen by the activity's isSelect flag. In select
 * mode, the tapped account's name and template name go back to the caller as a RESULT_OK result
 * and the list closes. Otherwise the tap opens the account's detail screen. A click on the footer
 * layout opens the hidden accounts list, and a refetch reloads through queryAll.
 */
package me.andpay.apos.kam.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import me.andpay.apos.R;
import me.andpay.apos.dao.model.UserAccount;
import me.andpay.apos.kam.activity.HiddenUserAccountListActivity;
import me.andpay.apos.kam.activity.UserAccountDetailActivity;
import me.andpay.apos.kam.activity.UserAccountListActivity;
import me.andpay.apos.kam.constant.KamAttrNames;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class AccountsActivityEventController extends AbstractEventController {
	
	private static final String TAG = AccountsActivityEventController.class.getSimpleName();

	@Override
	public void onClick(Activity activity, FormBean formBean, View view) {
		
		UserAccountListActivity userAccountListActivity = (UserAccountListActivity)activity;
		
		switch (view.getId()) {
		case R.id.kam_user_account_footer_layout:
			Intent intent = new Intent(userAccountListActivity, HiddenUserAccountListActivity.class);
			userAccountListActivity.startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	public void onItemClick(Activity activity, FormBean form, AdapterView<?> adapterView, View view, int position, long arg4) {
		UserAccountListActivity userAccountListActivity = (UserAccountListActivity)activity;
		if(userAccountListActivity.isSelect){
			UserAccount userAccount = (UserAccount)adapterView.getAdapter().getItem(position);
			
			Intent intent = new Intent();
			// This key is a bare literal rather than a KamAttrNames constant, so the caller must
			// read "accounts_key" spelled exactly the same way.
			intent.putExtra("accounts_key", userAccount.getAccountName());
			intent.putExtra(KamAttrNames.ACCOUNT_TEMPLATE_KEY, userAccount.getAccountTemplateName());
			activity.setResult(Activity.RESULT_OK,intent);
			activity.finish();
		}else{
			// Browse mode treats row 0 as a non-account row: it is ignored, and each later row
			// maps one place back into the activity's adapter, so position 3 reads item 2.
			if(position >= 1){
				UserAccount userAccount = userAccountListActivity.getAdapter().getItem(position-1);
				Intent intent = new Intent(userAccountListActivity, UserAccountDetailActivity.class);
				// The account travels as JSON bytes under the "userAccount" extra.
				byte[] data = JacksonSerializer.newPrettySerializer().serialize(UserAccount.class, userAccount);
				intent.putExtra("userAccount", data);
				userAccountListActivity.startActivity(intent);
			}
		}
	}
	
	@Override
	public void onRefetch(Activity activity, FormBean formBean) {
		UserAccountListActivity userAccountListActivity = (UserAccountListActivity)activity;
		userAccountListActivity.queryAll();
	}
	
}
