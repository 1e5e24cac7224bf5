package me.andpay.ti.s3.client;

/**
 * An encrypted PIN block and the key it is encrypted with, itself encrypted under the caller's
 * key; both in upper-case hex.
 */
public class PinblockAndProtectedSecretKey {

	private String pinblock;

	private String protectedSecretKey;

	public PinblockAndProtectedSecretKey(String pinblock, String protectedSecretKey) {
		this.pinblock = pinblock;
		this.protectedSecretKey = protectedSecretKey;
	}

	public String getPinblock() {
		return pinblock;
	}

	public String getProtectedSecretKey() {
		return protectedSecretKey;
	}

}
