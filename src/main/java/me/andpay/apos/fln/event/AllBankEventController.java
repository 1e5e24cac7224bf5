/*
 * Handles the bank list page: tapping a row reports the chosen account id to analytics, returns
 * the row's BankAccountInfo as a JSON string under the bankAccountInfo extra with RESULT_OK, and
 * closes the page. A refetch reloads the list through the activity's initData, and plain clicks do
 * nothing.
 */
package me.andpay.apos.fln.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

import me.andpay.ac.term.api.nglcs.domain.bankacct.BankAccountInfo;
import me.andpay.apos.fln.activity.AllBankActivity;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.cache.HashMap;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class AllBankEventController extends AbstractEventController {

	public void onItemClick(Activity activity, FormBean formBean,
			AdapterView<?> adapterView, View view, int position, long id) {
		AllBankActivity _activity = (AllBankActivity) activity;


		BankAccountInfo bankAccountInfo = _activity.getAdapter().getItem(position).getAccountInfo();

		// The map is the framework's cache HashMap, used here through the java.util.Map interface.
		Map<String,String> params = new HashMap<String,String>();
		// A row without account info is reported with an empty acctId instead of failing on the id
		// lookup.
		params.put("acctId",  bankAccountInfo==null?  "" : String.valueOf(bankAccountInfo.getIdBankAccount()));
		EventPublisherManager.getInstance().publishOriginalEvent("v_fln_myCardsPage_selectBank", params );

		Intent intent = new Intent();
		JacksonSerializer ser = JacksonSerializer.newPrettySerializer();
		String serStr = ser.serializeAsString(BankAccountInfo.class, bankAccountInfo);

		intent.putExtra("bankAccountInfo", serStr);
		_activity.setResult(Activity.RESULT_OK, intent);
		_activity.finish();
	}

	public void onRefetch(Activity activity, FormBean formBean) {

		AllBankActivity _activity = (AllBankActivity) activity;

		_activity.initData();
	}

	@Override
	public void onClick(Activity activity, FormBean formBean, View view) {
		
	}
}
