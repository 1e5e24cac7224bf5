/*
 * Applies a card-number parse result to the payee screen. A card with an issuer id fills the bank
 * name text, tags it with that id, and shows the bank icon when an icon name is given, hiding it
 * otherwise. Without an issuer id the bank text and tag are cleared and the icon is hidden.
 * parseFaild and processThrowable likewise clear the bank text and hide the icon, and
 * afterRequest, parseFaild and processThrowable each call parseBankFinished on the activity.
 */
package me.andpay.apos.trf.callback.impl;

import android.net.Uri;
import android.view.View;

import me.andpay.ac.term.api.info.CardInfo;
import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.common.callback.ParseCardInfoCallback;
import me.andpay.apos.common.util.BankFormatNameUtil;
import me.andpay.apos.trf.activity.PayeeInfomationActivity;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.bugsense.ThrowableInfo;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class ParseCardInfoCallbackImpl
extends AfterProcessWithErrorHandler implements ParseCardInfoCallback {

	private PayeeInfomationActivity payeeInfoActivity;

	public ParseCardInfoCallbackImpl(PayeeInfomationActivity activity) {
		super(activity);
		this.payeeInfoActivity = activity;
	}

	@Override
	public void parseSuccess(CardInfo cardInfo, String iconName) {
		String issuer = cardInfo.getCardIssuerId();
		if (StringUtil.isNotBlank(issuer)){
			payeeInfoActivity.bankText.setText(getbankName(cardInfo));
			// The issuer id is stored as the bank text's tag, and below the icon's full address as
			// the image's tag, so both can be read back from the views.
			payeeInfoActivity.bankText.setTag(cardInfo.getCardIssuerId());
			if(StringUtil.isNotBlank(iconName)){
				payeeInfoActivity.bankIconImage.setImageURI(Uri.parse("http://bank-icon.example/bank-icon/" + iconName));
				payeeInfoActivity.bankIconImage.setTag("http://bank-icon.example/bank-icon/" + iconName);
				payeeInfoActivity.bankIconImage.setVisibility(View.VISIBLE);
			}else{
				payeeInfoActivity.bankIconImage.setVisibility(View.GONE);
			}
		} else {
			payeeInfoActivity.bankText.setText("");
			payeeInfoActivity.bankText.setTag("");
			if (payeeInfoActivity.bankIconImage.getVisibility() == View.VISIBLE){
				payeeInfoActivity.bankIconImage.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Prefers the name BankFormatNameUtil maps from the issuer id and falls back to the card's own
	 * issuer name when that is blank.
	 */
	private String getbankName(CardInfo cardInfo) {
		String bankName = BankFormatNameUtil.getNameCardBean(cardInfo
				.getCardIssuerId());
		if (StringUtil.isBlank(bankName)) {
			bankName = cardInfo.getCardIssuerName();
		}
		return bankName;

	}

	@Override
	public void afterRequest(ModelAndView mv) {
		payeeInfoActivity.parseBankFinished();
	}

	@Override
	public void parseFaild(String message) {
		payeeInfoActivity.bankText.setText("");
		if (payeeInfoActivity.bankIconImage.getVisibility() == View.VISIBLE){
			payeeInfoActivity.bankIconImage.setVisibility(View.GONE);
		}
		payeeInfoActivity.parseBankFinished();
	}
	
	@Override
	public void processThrowable(ThrowableInfo throwableInfo) {
		// The base handling runs first; the activity is then told parsing finished and the bank
		// fields are reset.
		super.processThrowable(throwableInfo);
		payeeInfoActivity.parseBankFinished();
		payeeInfoActivity.bankText.setText("");
		payeeInfoActivity.bankIconImage.setVisibility(View.GONE);	
	}

}
