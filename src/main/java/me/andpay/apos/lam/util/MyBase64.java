package me.andpay.apos.lam.util;

import android.util.Base64;

/**
 * Base64 in the form of java.util.Base64, which older Android versions lack.
 */
public class MyBase64 {

	private static final Decoder DECODER = new Decoder();

	private static final Encoder ENCODER = new Encoder();

	public static Decoder getDecoder() {
		return DECODER;
	}

	public static Encoder getEncoder() {
		return ENCODER;
	}

	public static class Decoder {

		public byte[] decode(String src) {
			return Base64.decode(src, Base64.DEFAULT);
		}
	}

	public static class Encoder {

		public String encodeToString(byte[] src) {
			return Base64.encodeToString(src, Base64.NO_WRAP);
		}
	}
}
