/*
 * Handles clicks on the pocket-money wallet main screen. The withdraw button opens
 * WalletWithDrawActivity, passes the screen's walletAccountInfo as a JSON string under the
 * "walletAccountInfo" extra, and publishes an analytics event. A refetch re-runs the screen's
 * balance-record query. Both handlers cast the activity, so this controller only works when bound
 * to PocketMoneyWalletMainActivity.
 */
package me.andpay.apos.wallet.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.wallet.activity.PocketMoneyWalletMainActivity;
import me.andpay.apos.wallet.activity.WalletWithDrawActivity;
import me.andpay.ti.util.JSON;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class PocketMoneyWalletClickController extends AbstractEventController {

	public void onClick(Activity activity, FormBean formBean, View v) {
		PocketMoneyWalletMainActivity pocketMoneyWalletMainActivity = (PocketMoneyWalletMainActivity)activity;
		if(v.getId() == R.id.wallet_main_withdraw_btn){
			Intent intent = new Intent(activity, WalletWithDrawActivity.class);
			intent.putExtra("walletAccountInfo", JSON.getDefault().toJSONString(pocketMoneyWalletMainActivity.walletAccountInfo));
			activity.startActivity(intent);
			EventPublisherManager.getInstance().publishOriginalEvent("v_wallet_pocketMoney_withDrawBtn",null);
		}
	}

	public void onRefetch(Activity activity, FormBean formBean){
		PocketMoneyWalletMainActivity pocketMoneyWalletMainActivity = (PocketMoneyWalletMainActivity)activity;
		// Passes true, the same flag WalletTxnRecordEventController uses for refresh and refetch,
		// as opposed to false for load-more.
		pocketMoneyWalletMainActivity.queryWalletBalanceRecord(true);
	}
}
