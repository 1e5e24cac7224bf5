/*
 * Response of CRGetUnionPayVerCodeAction.checkCardNumber, adding card details and per-item states
 * to what ActionResponse supplies. The card-level fields come first: bank, check flag, policy
 * string, card type and agreement type. The eight ...State fields that follow share their subjects
 * with the verifyPolicys_ keys in CRUnionPayConstant: card number, expiry, CVN2, credential, name,
 * mobile, SMS code and password. Every field is a plain String with no parsing or checks, so each
 * stays null until the caller sets it.
 */
package me.andpay.credit.api.report.apply.crv.unionpay;

import me.andpay.cordova.plugin.network.ActionResponse;

public class CRCheckCardNumberResult extends ActionResponse {
	
	private String bankNo;

	private String checkFlag;

	private String policyStr;

	/**
	 * Kept as a raw String. CRUnionPayConstant's CREDEI_CARD and DEBIT_CARD hold "01" and "02",
	 * and nothing here checks this value against them.
	 */
	private String cardType;

	/**
	 * Named exactly like the value of CRUnionPayConstant.AGGREEMENT_TYPE, "aggrementType".
	 */
	private String aggrementType;

	private String cardNoState;

	private String expireState;

	private String cvn2State;

	private String credentialState;

	private String nameState;

	private String mobileState;

	private String smsCodeState;

	private String passwordState;

	public String getBankNo() {
		return bankNo;
	}

	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}

	public String getCheckFlag() {
		return checkFlag;
	}

	public void setCheckFlag(String checkFlag) {
		this.checkFlag = checkFlag;
	}

	public String getPolicyStr() {
		return policyStr;
	}

	public void setPolicyStr(String policyStr) {
		this.policyStr = policyStr;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getAggrementType() {
		return aggrementType;
	}

	public void setAggrementType(String aggrementType) {
		this.aggrementType = aggrementType;
	}

	public String getCardNoState() {
		return cardNoState;
	}

	public void setCardNoState(String cardNoState) {
		this.cardNoState = cardNoState;
	}

	public String getExpireState() {
		return expireState;
	}

	public void setExpireState(String expireState) {
		this.expireState = expireState;
	}

	public String getCvn2State() {
		return cvn2State;
	}

	public void setCvn2State(String cvn2State) {
		this.cvn2State = cvn2State;
	}

	public String getCredentialState() {
		return credentialState;
	}

	public void setCredentialState(String credentialState) {
		this.credentialState = credentialState;
	}

	public String getNameState() {
		return nameState;
	}

	public void setNameState(String nameState) {
		this.nameState = nameState;
	}

	public String getMobileState() {
		return mobileState;
	}

	public void setMobileState(String mobileState) {
		this.mobileState = mobileState;
	}

	public String getSmsCodeState() {
		return smsCodeState;
	}

	public void setSmsCodeState(String smsCodeState) {
		this.smsCodeState = smsCodeState;
	}

	public String getPasswordState() {
		return passwordState;
	}

	public void setPasswordState(String passwordState) {
		this.passwordState = passwordState;
	}

}
