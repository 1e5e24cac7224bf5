/*
 * Forwards a submit click on the transaction activity to that activity's txnControl.submitTxn,
 * which performs the submission.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.tam.activity.TxnAcitivty;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/*
 * 提交交易事件处理类
 */
public class TxnSubmitEventControl extends AbstractEventController {

	public void onClick(Activity activity, FormBean formBean, View view) {
		
		TxnAcitivty txnActivity = (TxnAcitivty) activity;
		
		txnActivity.txnControl.submitTxn(txnActivity);
		
	}

}
