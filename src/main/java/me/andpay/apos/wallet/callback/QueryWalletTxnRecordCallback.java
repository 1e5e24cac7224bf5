/*
 * Success hook that receives one page of cash-account transactions.
 */
package me.andpay.apos.wallet.callback;

import java.util.List;

import me.andpay.ac.term.api.cas.CashAcctTxn;

public interface QueryWalletTxnRecordCallback {

	public void queryWalletBalanceRecordSuccess(List<CashAcctTxn> cashAcctTxns);
}
