package me.andpay.apos.common.model;

import java.math.BigDecimal;

/**
 * 多品牌终端参数（取自终端参数集）
 */
public class MultiBrandParams {

	private boolean supportAudioCardReader;

	private boolean d0FullTxnTimeFlag;

	private String d0TxnTimeSpan;

	private String d0TxnExceptTimeSpan;

	private String d0TxnFullTimeSpan;

	private String nposTimeSpan;

	private BigDecimal d0TxnMinAmt;

	private BigDecimal d0TxnMaxAmt;

	private String bluetoothMSRPrefix;

	private boolean openICC;

	public boolean isSupportAudioCardReader() {
		return supportAudioCardReader;
	}

	public void setSupportAudioCardReader(boolean supportAudioCardReader) {
		this.supportAudioCardReader = supportAudioCardReader;
	}

	public boolean isD0FullTxnTimeFlag() {
		return d0FullTxnTimeFlag;
	}

	public void setD0FullTxnTimeFlag(boolean d0FullTxnTimeFlag) {
		this.d0FullTxnTimeFlag = d0FullTxnTimeFlag;
	}

	public String getD0TxnTimeSpan() {
		return d0TxnTimeSpan;
	}

	public void setD0TxnTimeSpan(String d0TxnTimeSpan) {
		this.d0TxnTimeSpan = d0TxnTimeSpan;
	}

	public String getD0TxnExceptTimeSpan() {
		return d0TxnExceptTimeSpan;
	}

	public void setD0TxnExceptTimeSpan(String d0TxnExceptTimeSpan) {
		this.d0TxnExceptTimeSpan = d0TxnExceptTimeSpan;
	}

	public String getD0TxnFullTimeSpan() {
		return d0TxnFullTimeSpan;
	}

	public void setD0TxnFullTimeSpan(String d0TxnFullTimeSpan) {
		this.d0TxnFullTimeSpan = d0TxnFullTimeSpan;
	}

	public String getNposTimeSpan() {
		return nposTimeSpan;
	}

	public void setNposTimeSpan(String nposTimeSpan) {
		this.nposTimeSpan = nposTimeSpan;
	}

	public BigDecimal getD0TxnMinAmt() {
		return d0TxnMinAmt;
	}

	public void setD0TxnMinAmt(BigDecimal d0TxnMinAmt) {
		this.d0TxnMinAmt = d0TxnMinAmt;
	}

	public BigDecimal getD0TxnMaxAmt() {
		return d0TxnMaxAmt;
	}

	public void setD0TxnMaxAmt(BigDecimal d0TxnMaxAmt) {
		this.d0TxnMaxAmt = d0TxnMaxAmt;
	}

	public String getBluetoothMSRPrefix() {
		return bluetoothMSRPrefix;
	}

	public void setBluetoothMSRPrefix(String bluetoothMSRPrefix) {
		this.bluetoothMSRPrefix = bluetoothMSRPrefix;
	}

	public boolean isOpenICC() {
		return openICC;
	}

	public void setOpenICC(boolean openICC) {
		this.openICC = openICC;
	}
}
