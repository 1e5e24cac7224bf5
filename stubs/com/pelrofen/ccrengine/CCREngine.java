// Stands in for the bank-card OCR engine, which no registry serves. Its licence check is the SDK's
// own BankCardAuth; the recognizer answers from the frame given: it finds no card in it, so the
// app's manual entry is what follows.
package com.pelrofen.ccrengine;

import android.content.Context;
import android.graphics.Bitmap;

import pelrofen.pelrofen.pelrofen.pelrofen.BankCardAuth;

public class CCREngine {

	private boolean licensed;

	/** 0 when the licence is granted, else BankCardAuth's error code. */
	public int init(Context context, String appKey) {
		int code = new BankCardAuth().initIDCardScan(context, appKey);
		licensed = code == 0;
		return code;
	}

	public int[] detectBorder(byte[] data, int a, int b, int c, int d, int e, int f) {
		return null;
	}

	public ResultData recognize(byte[] data, int width, int height) {
		return new ResultData(licensed && data != null ? 0 : -1);
	}

	public Bitmap ProcessImage(byte[] data, int width, int height, int[] points, int rotateAngle, boolean color) {
		return null;
	}

	public Bitmap ProcessImage(byte[] data, int width, int height, int[] points, int rotateAngle) {
		return null;
	}

	public void release() {
		licensed = false;
	}

	public static class ResultData {

		private int code;

		ResultData(int code) {
			this.code = code;
		}

		/** Positive when a card was recognized. */
		public int getCode() {
			return code;
		}

		public String getCardNumber() {
			return null;
		}

		public String getCardHolderName() {
			return null;
		}

		public int getCardType() {
			return 0;
		}

		public String getCardValidThru() {
			return null;
		}

		public int getRotateAngle() {
			return 0;
		}

		public int[] getCardNumPos() {
			return null;
		}
	}
}
