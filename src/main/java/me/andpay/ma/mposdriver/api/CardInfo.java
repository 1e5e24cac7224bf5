package me.andpay.ma.mposdriver.api;

/**
 * 刷卡得到的卡片信息（密文）
 */
public class CardInfo {

	private String encTracks;
	private String ksn;
	private byte[] pin;
	private String randomNumber;
	private String pinRandNumber;
	private String maskedPAN;

	public String getEncTracks() {
		return encTracks;
	}

	public void setEncTracks(String encTracks) {
		this.encTracks = encTracks;
	}

	public String getKsn() {
		return ksn;
	}

	public void setKsn(String ksn) {
		this.ksn = ksn;
	}

	public byte[] getPin() {
		return pin;
	}

	public void setPin(byte[] pin) {
		this.pin = pin;
	}

	public String getRandomNumber() {
		return randomNumber;
	}

	public void setRandomNumber(String randomNumber) {
		this.randomNumber = randomNumber;
	}

	public String getPinRandNumber() {
		return pinRandNumber;
	}

	public void setPinRandNumber(String pinRandNumber) {
		this.pinRandNumber = pinRandNumber;
	}

	public String getMaskedPAN() {
		return maskedPAN;
	}

	public void setMaskedPAN(String maskedPAN) {
		this.maskedPAN = maskedPAN;
	}
}
