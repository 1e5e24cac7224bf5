/*
 * Holds IC card data elements as hex strings, and each tagged field is bound by @TlvField to a TLV
 * tag and an index and by @ConvertData to ByteToHexConvert. The setters of tagged fields keep each
 * value at an even number of hex digits by prefixing one "0" when the length is odd, so a value
 * maps onto whole bytes; null is stored as null. Getters of tagged fields pass the stored value
 * through bcdFillZero, which returns it as it is. tlvICData carries a whole TLV string and skips
 * both the tag binding and the padding.
 */
package me.andpay.apos.cardreader.model;

import me.andpay.timobileframework.util.tlv.ConvertData;
import me.andpay.timobileframework.util.tlv.TlvField;
import me.andpay.timobileframework.util.tlv.convert.ByteToHexConvert;

@SuppressWarnings("serial")
public class AposICCardDataNotifyInfo {

	/**
	 * The index values are not in declaration order and leave gaps (1, 3, 4, 5, 6, 7, 11, 12, 14,
	 * 18, 25), so a new tagged field should take an index not already used here.
	 */
	@TlvField(value = "9F26", index = 1)
    @ConvertData(value=ByteToHexConvert.class)
	private String appCryptogram;

    @TlvField(value = "9F33", index = 14)
    @ConvertData(value = ByteToHexConvert.class)
	private String termCapabilities;

	@TlvField(value = "82", index = 11)
    @ConvertData(value = ByteToHexConvert.class)
	private String appInterProfile;

	@TlvField(value = "9F36", index = 5)
    @ConvertData(value = ByteToHexConvert.class)
	private String appTxnCounter;

    @TlvField(value = "95", index = 6)
    @ConvertData(value = ByteToHexConvert.class)
	private String termVerificationResult;

	@TlvField(value = "9F37", index = 4)
    @ConvertData(value = ByteToHexConvert.class)
	private String unpredictableNumber;

	@TlvField(value = "9A", index = 7)
    @ConvertData(value=ByteToHexConvert.class)
	private String txnDate;

    @TlvField(value = "9F1E", index = 18)
    @ConvertData(value = ByteToHexConvert.class)
	private String interfaceDeviceSeNo;

    @TlvField(value = "9F10", index = 3)
    @ConvertData(value = ByteToHexConvert.class)
	private String issuerAppData;

	@TlvField(value = "DF31", index = 25)
    @ConvertData(value = ByteToHexConvert.class)
	private String issuerScriptResult;

	@TlvField(value = "9F1A", index = 12)
    @ConvertData(value = ByteToHexConvert.class)
	private String termCountryCode;

    private String tlvICData;

	public String getAppCryptogram() {
		// bcdFillZero returns its argument untouched, so this yields exactly what the setter
		// stored.
		return bcdFillZero(appCryptogram);
	}

	/**
	 * Example: "A1B" has three digits and is stored as "0A1B", "A1B2" is stored as given, and an
	 * empty string has length 0, which is even, so it stays "".
	 */
	public void setAppCryptogram(String appCryptogram) {
		if (appCryptogram != null)
			if (appCryptogram.length() % 2 == 0)
				this.appCryptogram = appCryptogram;
			else
				this.appCryptogram = "0" + appCryptogram;
		else
			this.appCryptogram = appCryptogram;
	}

	public String getIssuerAppData() {
		return bcdFillZero(issuerAppData);
	}

	/**
	 * Same padding rule as the other tagged setters: "123" becomes "0123", and null stays null.
	 */
	public void setIssuerAppData(String issuerAppData) {
		if (issuerAppData != null)
			if (issuerAppData.length() % 2 == 0)
				this.issuerAppData = issuerAppData;
			else
				this.issuerAppData = "0" + issuerAppData;
		else
			this.issuerAppData = issuerAppData;
	}

	public String getUnpredictableNumber() {
		return bcdFillZero(unpredictableNumber);
	}

	public void setUnpredictableNumber(String unpredictableNumber) {
		if (unpredictableNumber != null)
			if (unpredictableNumber.length() % 2 == 0)
				this.unpredictableNumber = unpredictableNumber;
			else
				this.unpredictableNumber = "0" + unpredictableNumber;
		else
			this.unpredictableNumber = unpredictableNumber;
	}

	public String getAppTxnCounter() {
		return bcdFillZero(appTxnCounter);
	}

	public void setAppTxnCounter(String appTxnCounter) {
		if (appTxnCounter != null)
			if (appTxnCounter.length() % 2 == 0)
				this.appTxnCounter = appTxnCounter;
			else
				this.appTxnCounter = "0" + appTxnCounter;
		else
			this.appTxnCounter = appTxnCounter;
	}

	public String getTermVerificationResult() {
        return bcdFillZero(termVerificationResult);
	}

	/**
	 * A value with an odd number of digits gets exactly one leading "0": "12345" becomes "012345".
	 */
	public void setTermVerificationResult(
                                          String termVerificationResult) {
        if (termVerificationResult != null)
            if (termVerificationResult.length() % 2 == 0)
                this.termVerificationResult = termVerificationResult;
            else
                this.termVerificationResult = "0" + termVerificationResult;
        else
            this.termVerificationResult = termVerificationResult;
	}

	public String getTxnDate() {
		return bcdFillZero(txnDate);
	}

	/**
	 * The padding only counts characters and does not check that they are hex digits.
	 */
	public void setTxnDate(String txnDate) {
		if (txnDate != null)
			if (txnDate.length() % 2 == 0)
				this.txnDate = txnDate;
			else
				this.txnDate = "0" + txnDate;
		else
			this.txnDate = txnDate;
	}

	public String getAppInterProfile() {
		return bcdFillZero(appInterProfile);
	}

	public void setAppInterProfile(String appInterProfile) {
		if (appInterProfile != null)
			if (appInterProfile.length() % 2 == 0)
				this.appInterProfile = appInterProfile;
			else
				this.appInterProfile = "0" + appInterProfile;
		else
			this.appInterProfile = appInterProfile;
	}

	public String getTermCountryCode() {
		return bcdFillZero(termCountryCode);
	}

	public void setTermCountryCode(String termCountryCode) {
		if (termCountryCode != null)
			if (termCountryCode.length() % 2 == 0)
				this.termCountryCode = termCountryCode;
			else
				this.termCountryCode = "0" + termCountryCode;
		else
			this.termCountryCode = termCountryCode;
	}

	public String getTermCapabilities() {
		return bcdFillZero(termCapabilities);
	}

	public void setTermCapabilities(String termCapabilities) {
		if (termCapabilities != null)
			if (termCapabilities.length() % 2 == 0)
				this.termCapabilities = termCapabilities;
			else
				this.termCapabilities = "0" + termCapabilities;
		else
			this.termCapabilities = termCapabilities;
	}

	public String getInterfaceDeviceSeNo() {
		return bcdFillZero(interfaceDeviceSeNo);
	}

	public void setInterfaceDeviceSeNo(String interfaceDeviceSeNo) {
		if (interfaceDeviceSeNo != null)
			if (interfaceDeviceSeNo.length() % 2 == 0)
				this.interfaceDeviceSeNo = interfaceDeviceSeNo;
			else
				this.interfaceDeviceSeNo = "0" + interfaceDeviceSeNo;
		else
			this.interfaceDeviceSeNo = interfaceDeviceSeNo;
	}

	public String getIssuerScriptResult() {
		return bcdFillZero(issuerScriptResult);
	}

	public void setIssuerScriptResult(String issuerScriptResult) {
		if (issuerScriptResult != null)
			if (issuerScriptResult.length() % 2 == 0)
				this.issuerScriptResult = issuerScriptResult;
			else
				this.issuerScriptResult = "0" + issuerScriptResult;
		else
			this.issuerScriptResult = issuerScriptResult;
	}

    /**
     * Unlike the tagged fields, this getter skips bcdFillZero and its setter does no padding.
     */
    public String getTlvICData() {
        return tlvICData;
    }

    public void setTlvICData(String tlvICData) {
        this.tlvICData = tlvICData;
    }

    /**
     * Identity function, null included; every tagged getter goes through it, so changing it
     * changes all of them at once.
     */
    private String bcdFillZero(String str){
    	return str;
    }

}
