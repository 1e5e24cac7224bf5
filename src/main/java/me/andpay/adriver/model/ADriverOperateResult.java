package me.andpay.adriver.model;

/**
 * 刷卡操作结果
 */
public class ADriverOperateResult extends ADriverResult {

	private String operationMode;
	private String ksn;
	private byte[] enAllTrackData;
	private byte[] enPinData;
	private String tlvICData;
	private String cardSerialNumber;
	private boolean icc;
	private boolean quickPass;

	public String getOperationMode() {
		return operationMode;
	}

	public void setOperationMode(String operationMode) {
		this.operationMode = operationMode;
	}

	public String getKsn() {
		return ksn;
	}

	public void setKsn(String ksn) {
		this.ksn = ksn;
	}

	public byte[] getEnAllTrackData() {
		return enAllTrackData;
	}

	public void setEnAllTrackData(byte[] enAllTrackData) {
		this.enAllTrackData = enAllTrackData;
	}

	public byte[] getEnPinData() {
		return enPinData;
	}

	public void setEnPinData(byte[] enPinData) {
		this.enPinData = enPinData;
	}

	public String getTlvICData() {
		return tlvICData;
	}

	public void setTlvICData(String tlvICData) {
		this.tlvICData = tlvICData;
	}

	public String getCardSerialNumber() {
		return cardSerialNumber;
	}

	public void setCardSerialNumber(String cardSerialNumber) {
		this.cardSerialNumber = cardSerialNumber;
	}

	public boolean isICC() {
		return icc;
	}

	public void setICC(boolean icc) {
		this.icc = icc;
	}

	public boolean isQuickPass() {
		return quickPass;
	}

	public void setQuickPass(boolean quickPass) {
		this.quickPass = quickPass;
	}
}
