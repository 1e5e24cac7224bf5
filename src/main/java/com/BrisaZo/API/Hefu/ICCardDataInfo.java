package com.BrisaZo.API.Hefu;

/**
 * IC卡交易数据，各值为十六进制串
 */
public class ICCardDataInfo {

	private String appCryptogram;
	private String cryptogramInfoData;
	private String issuerAppData;
	private String unpredictableNumber;
	private String appTxnCounter;
	private String termVerificationResult;
	private String txnDate;
	private String txnType;
	private String txnAmtOrAuthAmt;
	private String txnCurrCode;
	private String appInterProfile;
	private String termCountryCode;
	private String amtOther;
	private String termCapabilities;
	private String holerVeriMethodResult;
	private String termType;
	private String dedicatedFileName;
	private String interfaceDeviceSeNo;
	private String termAppVerNO;
	private String txnSequenceCounter;
	private String cardProductID;
	private String autoCode;
	private String issuerAuthData;
	private String eCashIssuerAuthCode;
	private String issuerScriptResult;
	private String issuerScriptTem1;
	private String issuerScriptTem2;
	private String cardSerialNumber;
	private String cardNo;
	private String ksn;
	private String pinData;

	public String getAppCryptogram() {
		return appCryptogram;
	}

	public void setAppCryptogram(String appCryptogram) {
		this.appCryptogram = appCryptogram;
	}

	public String getCryptogramInfoData() {
		return cryptogramInfoData;
	}

	public void setCryptogramInfoData(String cryptogramInfoData) {
		this.cryptogramInfoData = cryptogramInfoData;
	}

	public String getIssuerAppData() {
		return issuerAppData;
	}

	public void setIssuerAppData(String issuerAppData) {
		this.issuerAppData = issuerAppData;
	}

	public String getUnpredictableNumber() {
		return unpredictableNumber;
	}

	public void setUnpredictableNumber(String unpredictableNumber) {
		this.unpredictableNumber = unpredictableNumber;
	}

	public String getAppTxnCounter() {
		return appTxnCounter;
	}

	public void setAppTxnCounter(String appTxnCounter) {
		this.appTxnCounter = appTxnCounter;
	}

	public String getTermVerificationResult() {
		return termVerificationResult;
	}

	public void setTermVerificationResult(String termVerificationResult) {
		this.termVerificationResult = termVerificationResult;
	}

	public String getTxnDate() {
		return txnDate;
	}

	public void setTxnDate(String txnDate) {
		this.txnDate = txnDate;
	}

	public String getTxnType() {
		return txnType;
	}

	public void setTxnType(String txnType) {
		this.txnType = txnType;
	}

	public String getTxnAmtOrAuthAmt() {
		return txnAmtOrAuthAmt;
	}

	public void setTxnAmtOrAuthAmt(String txnAmtOrAuthAmt) {
		this.txnAmtOrAuthAmt = txnAmtOrAuthAmt;
	}

	public String getTxnCurrCode() {
		return txnCurrCode;
	}

	public void setTxnCurrCode(String txnCurrCode) {
		this.txnCurrCode = txnCurrCode;
	}

	public String getAppInterProfile() {
		return appInterProfile;
	}

	public void setAppInterProfile(String appInterProfile) {
		this.appInterProfile = appInterProfile;
	}

	public String getTermCountryCode() {
		return termCountryCode;
	}

	public void setTermCountryCode(String termCountryCode) {
		this.termCountryCode = termCountryCode;
	}

	public String getAmtOther() {
		return amtOther;
	}

	public void setAmtOther(String amtOther) {
		this.amtOther = amtOther;
	}

	public String getTermCapabilities() {
		return termCapabilities;
	}

	public void setTermCapabilities(String termCapabilities) {
		this.termCapabilities = termCapabilities;
	}

	public String getHolerVeriMethodResult() {
		return holerVeriMethodResult;
	}

	public void setHolerVeriMethodResult(String holerVeriMethodResult) {
		this.holerVeriMethodResult = holerVeriMethodResult;
	}

	public String getTermType() {
		return termType;
	}

	public void setTermType(String termType) {
		this.termType = termType;
	}

	public String getDedicatedFileName() {
		return dedicatedFileName;
	}

	public void setDedicatedFileName(String dedicatedFileName) {
		this.dedicatedFileName = dedicatedFileName;
	}

	public String getInterfaceDeviceSeNo() {
		return interfaceDeviceSeNo;
	}

	public void setInterfaceDeviceSeNo(String interfaceDeviceSeNo) {
		this.interfaceDeviceSeNo = interfaceDeviceSeNo;
	}

	public String getTermAppVerNO() {
		return termAppVerNO;
	}

	public void setTermAppVerNO(String termAppVerNO) {
		this.termAppVerNO = termAppVerNO;
	}

	public String getTxnSequenceCounter() {
		return txnSequenceCounter;
	}

	public void setTxnSequenceCounter(String txnSequenceCounter) {
		this.txnSequenceCounter = txnSequenceCounter;
	}

	public String getCardProductID() {
		return cardProductID;
	}

	public void setCardProductID(String cardProductID) {
		this.cardProductID = cardProductID;
	}

	public String getAutoCode() {
		return autoCode;
	}

	public void setAutoCode(String autoCode) {
		this.autoCode = autoCode;
	}

	public String getIssuerAuthData() {
		return issuerAuthData;
	}

	public void setIssuerAuthData(String issuerAuthData) {
		this.issuerAuthData = issuerAuthData;
	}

	public String geteCashIssuerAuthCode() {
		return eCashIssuerAuthCode;
	}

	public void seteCashIssuerAuthCode(String eCashIssuerAuthCode) {
		this.eCashIssuerAuthCode = eCashIssuerAuthCode;
	}

	public String getIssuerScriptResult() {
		return issuerScriptResult;
	}

	public void setIssuerScriptResult(String issuerScriptResult) {
		this.issuerScriptResult = issuerScriptResult;
	}

	public String getIssuerScriptTem1() {
		return issuerScriptTem1;
	}

	public void setIssuerScriptTem1(String issuerScriptTem1) {
		this.issuerScriptTem1 = issuerScriptTem1;
	}

	public String getIssuerScriptTem2() {
		return issuerScriptTem2;
	}

	public void setIssuerScriptTem2(String issuerScriptTem2) {
		this.issuerScriptTem2 = issuerScriptTem2;
	}

	public String getCardSerialNumber() {
		return cardSerialNumber;
	}

	public void setCardSerialNumber(String cardSerialNumber) {
		this.cardSerialNumber = cardSerialNumber;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getKsn() {
		return ksn;
	}

	public void setKsn(String ksn) {
		this.ksn = ksn;
	}

	public String getPinData() {
		return pinData;
	}

	public void setPinData(String pinData) {
		this.pinData = pinData;
	}
}
