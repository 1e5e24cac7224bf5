/*
 * Carries the outcome of a card operation: encrypted track and PIN data as byte arrays, a KSN, IC
 * card data as a TLV string, the operation mode, card serial number, a random number, and flags
 * for an IC card and for quick pass.
 */
package me.andpay.ma.mposdriver.api.model;

public class ACDOperateResult {
	
	private byte[] enAllTrackData;
	
	private byte[] enPinData;
	
	private String ksn;
	
	private String tlvICData;
	
	private String operationMode;
	
	private String cardSerialNumber;
	
	private String randomNumber;
	
	private boolean isICC;
	
	private boolean quickPass;
	
	/**
	 * Returns the stored array itself, so a caller that changes its bytes changes this result too;
	 * the same holds for getEnPinData and for arrays handed to either setter.
	 */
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
	public String getKsn() {
		return ksn;
	}
	public void setKsn(String ksn) {
		this.ksn = ksn;
	}
	public String getTlvICData() {
		return tlvICData;
	}
	public void setTlvICData(String tlvICData) {
		this.tlvICData = tlvICData;
	}
	public String getOperationMode() {
		return operationMode;
	}
	public void setOperationMode(String operationMode) {
		this.operationMode = operationMode;
	}
	public String getCardSerialNumber() {
		return cardSerialNumber;
	}
	public void setCardSerialNumber(String cardSerialNumber) {
		this.cardSerialNumber = cardSerialNumber;
	}
	
	public String getRandomNumber() {
		return randomNumber;
	}
	public void setRandomNumber(String randomNumber) {
		this.randomNumber = randomNumber;
	}
	public boolean isICC() {
		return isICC;
	}
	public void setICC(boolean isICC) {
		this.isICC = isICC;
	}
	public boolean isQuickPass() {
		return quickPass;
	}
	public void setQuickPass(boolean quickPass) {
		this.quickPass = quickPass;
	}
	
}
