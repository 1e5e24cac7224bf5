/*
 * Request bean for CRGetUnionPayVerCodeAction.checkCardNumber. transNumber is tagged as a URL
 * parameter and cardNumber as form data, each under a key from CRUnionPayConstant, so changing
 * those constants changes the keys these fields carry.
 */
package me.andpay.credit.api.report.apply.crv.unionpay;

import me.andpay.credit.api.anno.CRFormData;
import me.andpay.credit.api.anno.CRURLParam;
import me.andpay.credit.api.report.common.CRUnionPayConstant;

public class CRCheckCardNumberInfo {

	@CRURLParam(key = CRUnionPayConstant.TRANSNUMBER)
	private String transNumber;
	
	@CRFormData(key = CRUnionPayConstant.CARD_NUMBER)
	private String cardNumber;

	public String getTransNumber() {
		return transNumber;
	}

	public void setTransNumber(String transNumber) {
		this.transNumber = transNumber;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}
	
	
}
