/*
 * Routes list events of the wallet transaction-record screen to its query method: refresh and
 * refetch call queryWalletBalanceRecord(true), while load-more calls it with false.
 */
package me.andpay.apos.wallet.event;

import android.app.Activity;

import me.andpay.apos.wallet.activity.WalletTxnRecordActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class WalletTxnRecordEventController extends AbstractEventController {

	public void onRefresh(Activity activity, FormBean formBean) {
		WalletTxnRecordActivity walletTxnRecordActivity = (WalletTxnRecordActivity) activity;
		walletTxnRecordActivity.queryWalletBalanceRecord(true);
	}

	public void onLoadMore(Activity activity, FormBean formBean) {
		WalletTxnRecordActivity walletTxnRecordActivity = (WalletTxnRecordActivity) activity;
		// Load-more does nothing once the activity's hasMore flag is false, so no query is issued
		// past the last page.
		if (walletTxnRecordActivity.hasMore) {
			walletTxnRecordActivity.queryWalletBalanceRecord(false);
		}
	}

	public void onRefetch(Activity activity, FormBean formBean) {
		WalletTxnRecordActivity walletTxnRecordActivity = (WalletTxnRecordActivity) activity;
		walletTxnRecordActivity.queryWalletBalanceRecord(true);
	}
}
