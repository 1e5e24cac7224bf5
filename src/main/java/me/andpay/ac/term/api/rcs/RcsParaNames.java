package me.andpay.ac.term.api.rcs;

public final class RcsParaNames {

	public static final String OCR_CARD_NO = "ocrCardNo";

	public static final String TXN_CHALLENGECODE = "txnChallengeCode";

	public static final String OCR_CARD_HOLDER_NAME = "ocrCardHolderName";

	private RcsParaNames() {
	}
}
