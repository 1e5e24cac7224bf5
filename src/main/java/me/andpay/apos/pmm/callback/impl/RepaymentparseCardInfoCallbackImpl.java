/*
 * Passes the result of parsing a card number to CreditCardRepaymentActivity through setCardInfo,
 * and passes null card and bank on any failure. A network error goes through the same path as a
 * failure that has a message.
 */
package me.andpay.apos.pmm.callback.impl;

import me.andpay.ac.term.api.info.CardInfo;
import me.andpay.ac.term.api.vas.txn.model.transfer.VasBank;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.pmm.activity.CreditCardRepaymentActivity;
import me.andpay.apos.pmm.callback.RepaymentParseCardInfoCallback;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class RepaymentparseCardInfoCallbackImpl implements RepaymentParseCardInfoCallback {
	
	private CreditCardRepaymentActivity activity;
	
	public RepaymentparseCardInfoCallbackImpl(CreditCardRepaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void parseSuccess(CardInfo cardInfo, VasBank bank) {
		activity.setCardInfo(cardInfo, bank);
	}
	
	@Override
	public void parseFailed(String errorMessage) {
		activity.setCardInfo(null, null);
		// errorMessage must not be null, since equals is called on it. Only these two exact
		// messages also clear the entered data through cleanData, before the prompt is shown.
		if(errorMessage.equals("不是信用卡，请重新输入！") ||
				errorMessage.equals("抱歉，暂不支持该银行信用卡还款")) {
			activity.cleanData();
		}
		PromptDialog pd = new PromptDialog(activity, null, errorMessage);
		pd.show();
	}

	@Override
	public void parseFailed() {
		activity.setCardInfo(null, null);
	}

	@Override
	public void networkError(String errorMessage) {
		parseFailed(errorMessage);
	}

}
