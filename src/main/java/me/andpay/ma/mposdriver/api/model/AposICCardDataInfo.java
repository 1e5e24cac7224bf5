package me.andpay.ma.mposdriver.api.model;

import me.andpay.timobileframework.util.tlv.ConvertData;
import me.andpay.timobileframework.util.tlv.TlvField;
import me.andpay.timobileframework.util.tlv.convert.ByteToHexConvert;

/**
 * IC卡交易数据（55域）。带注解的字段为 EMV 标签的十六进制值，按 index 顺序编码；
 * tlvICData 不为空时直接使用设备返回的 TLV 数据。
 */
public class AposICCardDataInfo {

	/**
	 * 9F26 Application Cryptogram
	 */
	@ConvertData(ByteToHexConvert.class)
	@TlvField(index=1, value="9F26")
	private String appCryptogram;

	/**
	 * 9F27 Cryptogram Information Data
	 */
	@ConvertData(ByteToHexConvert.class)
	@TlvField(index=2, value="9F27")
	private String cryptogramInfoData;

	/**
	 * 9F10 Issuer Application Data
	 */
	@ConvertData(ByteToHexConvert.class)
	@TlvField(index=3, value="9F10")
	private String issuerAppData;

	/**
	 * 9F37 Unpredictable Number
	 */
	@ConvertData(ByteToHexConvert.class)
	@TlvField(index=4, value="9F37")
	private String unpredictableNumber;

	/**
	 * 9F36 Application Transaction Counter
	 */
	@ConvertData(ByteToHexConvert.class)
	@TlvField(index=5, value="9F36")
	private String appTxnCounter;

	/**
	 * 95 Terminal Verification Results
	 */
	@ConvertData(ByteToHexConvert.class)
	@TlvField(index=6, value="95")
	private String termVerificationResult;

	/**
	 * 9A Transaction Date
	 */
	@ConvertData(ByteToHexConvert.class)
	@TlvField(index=7, value="9A")
	private String txnDate;

	/**
	 * 9C Transaction Type
	 */
	@ConvertData(ByteToHexConvert.class)
	@TlvField(index=8, value="9C")
	private String txnType;

	/**
	 * 9F02 Amount Authorised
	 */
	@ConvertData(ByteToHexConvert.class)
	@TlvField(index=9, value="9F02")
	private String txnAmtOrAuthAmt;

	/**
	 * 5F2A Transaction Currency Code
	 */
	@ConvertData(ByteToHexConvert.class)
	@TlvField(index=10, value="5F2A")
	private String txnCurrCode;

	/**
	 * 82 Application Interchange Profile
	 */
	@ConvertData(ByteToHexConvert.class)
	@TlvField(index=11, value="82")
	private String appInterProfile;

	/**
	 * 9F1A Terminal Country Code
	 */
	@ConvertData(ByteToHexConvert.class)
	@TlvField(index=12, value="9F1A")
	private String termCountryCode;

	/**
	 * 9F03 Amount Other
	 */
	@ConvertData(ByteToHexConvert.class)
	@TlvField(index=13, value="9F03")
	private String amtOther;

	/**
	 * 9F33 Terminal Capabilities
	 */
	@ConvertData(ByteToHexConvert.class)
	@TlvField(index=14, value="9F33")
	private String termCapabilities;

	/**
	 * 9F34 Cardholder Verification Method Results
	 */
	@ConvertData(ByteToHexConvert.class)
	@TlvField(index=15, value="9F34")
	private String holerVeriMethodResult;

	/**
	 * 9F35 Terminal Type
	 */
	@ConvertData(ByteToHexConvert.class)
	@TlvField(index=16, value="9F35")
	private String termType;

	/**
	 * 84 Dedicated File Name
	 */
	@ConvertData(ByteToHexConvert.class)
	@TlvField(index=17, value="84")
	private String dedicatedFileName;

	/**
	 * 9F1E Interface Device Serial Number
	 */
	@ConvertData(ByteToHexConvert.class)
	@TlvField(index=18, value="9F1E")
	private String interfaceDeviceSeNo;

	/**
	 * 9F09 Application Version Number
	 */
	@ConvertData(ByteToHexConvert.class)
	@TlvField(index=19, value="9F09")
	private String termAppVerNO;

	/**
	 * 9F41 Transaction Sequence Counter
	 */
	@ConvertData(ByteToHexConvert.class)
	@TlvField(index=20, value="9F41")
	private String txnSequenceCounter;

	/**
	 * 9F63 Card Product Identification
	 */
	@ConvertData(ByteToHexConvert.class)
	@TlvField(index=21, value="9F63")
	private String cardProductID;

	/**
	 * 8A Authorisation Response Code
	 */
	@ConvertData(ByteToHexConvert.class)
	@TlvField(index=22, value="8A")
	private String autoCode;

	/**
	 * 91 Issuer Authentication Data
	 */
	@ConvertData(ByteToHexConvert.class)
	@TlvField(index=23, value="91")
	private String issuerAuthData;

	/**
	 * 9F74 Electronic Cash Issuer Authorisation Code
	 */
	@ConvertData(ByteToHexConvert.class)
	@TlvField(index=24, value="9F74")
	private String eCashIssuerAuthCode;

	/**
	 * DF31 Issuer Script Results
	 */
	@ConvertData(ByteToHexConvert.class)
	@TlvField(index=25, value="DF31")
	private String issuerScriptResult;

	/**
	 * 71 Issuer Script Template 1
	 */
	@ConvertData(ByteToHexConvert.class)
	@TlvField(index=26, value="71")
	private String issuerScriptTem1;

	/**
	 * 72 Issuer Script Template 2
	 */
	@ConvertData(ByteToHexConvert.class)
	@TlvField(index=27, value="72")
	private String issuerScriptTem2;

	/**
	 * 卡片序列号(5F34)
	 */
	private String cardSerialNumber;

	/**
	 * 卡号
	 */
	private String cardNo;

	/**
	 * 设备号
	 */
	private String ksn;

	/**
	 * 密码密文(十六进制)
	 */
	private String pinData;

	/**
	 * 磁道密文(十六进制)
	 */
	private String trackAll;

	/**
	 * 终端流水号
	 */
	private String terminalTraceNo;

	/**
	 * 设备返回的完整 TLV 数据
	 */
	private String tlvICData;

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

	public String getTrackAll() {
		return trackAll;
	}

	public void setTrackAll(String trackAll) {
		this.trackAll = trackAll;
	}

	public String getTerminalTraceNo() {
		return terminalTraceNo;
	}

	public void setTerminalTraceNo(String terminalTraceNo) {
		this.terminalTraceNo = terminalTraceNo;
	}

	public String getTlvICData() {
		return tlvICData;
	}

	public void setTlvICData(String tlvICData) {
		this.tlvICData = tlvICData;
	}
}
