package me.andpay.mobile.ocr.callback;

/**
 * 身份证拍摄回调，在主线程调用。
 */
public interface RecognizeIDCardCallback {

	void recognizeIDCardSuccess(String idcardAbsolutePath);

	void recognizeIDCardError(String errorMessage);
}
