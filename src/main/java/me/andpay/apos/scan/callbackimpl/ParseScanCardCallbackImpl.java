/*
 * Validates the card parsed for a payee account on the select-account screen. After a successful
 * parse it keeps the card info and closes the progress dialog. If the card type is not in the
 * accepted set, it shows a check-failed prompt and clears the account, city, bank and branch
 * fields. A parse failure closes the dialog and shows a prompt that the payee account only takes
 * savings cards.
 */
package me.andpay.apos.scan.callbackimpl;

import me.andpay.ac.term.api.info.CardInfo;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.common.callback.ParseCardInfoCallback;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.seb.activity.SelectAccountActivity;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class ParseScanCardCallbackImpl extends AfterProcessWithErrorHandler implements
		ParseCardInfoCallback {

	private SelectAccountActivity inputCardNumberActivity;
	
	private CardInfo cardInfo;
	
	public ParseScanCardCallbackImpl(SelectAccountActivity activity){
		super(activity);
		this.inputCardNumberActivity = activity;
	}
	@Override
	public void parseSuccess(CardInfo cardInfo, String cardNumber) {
		// Stored even when the check below fails, and no method in this class reads it again.
		this.cardInfo = cardInfo;
		ProcessDialogUtil.closeDialog();
		// A card that passes leaves the fields as they are, so the values already entered stay on
		// screen.
		if (! isThroughCheck(cardInfo)){
			PromptDialog dialog = new PromptDialog(inputCardNumberActivity, "校验失败", "您的卡号不是储蓄卡。");
			dialog.show();
			inputCardNumberActivity.accountNumberTextView.setText("");
			inputCardNumberActivity.cityTextView.setText("");
			inputCardNumberActivity.bankNameTextView.setText("");
			inputCardNumberActivity.branchTextView.setText("");
		}
	}

	@Override
	public void parseFaild(String msg) {
		ProcessDialogUtil.closeDialog();
		PromptDialog dialog = new PromptDialog(inputCardNumberActivity, "校验失败", "收款账户只支持储蓄卡，请重新填写");
		dialog.show();
	}
	/**
	 * Accepts only the type codes "0", "2" and "3". A null card type throws NullPointerException
	 * here, because equals is called on it.
	 */
	private boolean isThroughCheck(CardInfo cardInfo){
		String cardType = cardInfo.getCardType();
		return cardType.equals("0") || cardType.equals("2")
		|| cardType.equals("3");
	}
	/**
	 * Nothing is needed after the request, since results arrive through parseSuccess and
	 * parseFaild.
	 */
	@Override
	public void afterRequest(ModelAndView modelAndView) {

	}

}
