/*
 * Handles the repayment bank list screen: a refetch reloads its data, and tapping a row returns
 * that row's bank account to the caller and reports the choice as an analytics event.
 */
package me.andpay.apos.fln.event;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

import me.andpay.ac.term.api.nglcs.domain.bankacct.BankAccountInfo;
import me.andpay.apos.fln.activity.FlnAllRepayBankActivity;
import me.andpay.apos.scm.adapter.AllBankAdapter;
import me.andpay.timobileframework.cache.HashMap;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class FlnAllRepayBankEventController extends AbstractEventController {

	@Override
	public void onClick(Activity activity, FormBean formBean, View view) {

	}

	@Override
	public void onRefetch(Activity activity, FormBean formBean) {
		FlnAllRepayBankActivity context = (FlnAllRepayBankActivity) activity;
		context.initData();
	}

	@Override
	public void onItemClick(Activity activity, FormBean formBean, AdapterView<?> adapterView, View view, int position,
			long itemId) {
		FlnAllRepayBankActivity context = (FlnAllRepayBankActivity) activity;
		AllBankAdapter adapter = (AllBankAdapter) adapterView.getAdapter();
		BankAccountInfo accountInfo = adapter.getItem(position).getAccountInfo();
		// The account, which may be null, is handed back before the event is published; a null
		// account is reported with an empty acctId.
		context.finishActivity(accountInfo);
		// This HashMap is the framework's cache class, not the one from java.util.
		Map<String, String> extraMap = new HashMap<>();
		extraMap.put("acctId", accountInfo != null ? String.valueOf(accountInfo
				.getIdBankAccount()) : "");
		EventPublisherManager.getInstance()
		.publishOriginalEvent("v_fln_bankRepayMyBanksPage_selectBank",extraMap);
	}


}
