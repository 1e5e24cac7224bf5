package me.andpay.mobile.ocr.callback;

import me.andpay.mobile.ocr.model.BankcardResult;

/**
 * 银行卡识别回调，都在主线程调用。
 */
public interface RecognizeBankCardCallback {

	void initOCREngineError(String errorMessage);

	void initOCREngineSuccess();

	void recognizeBankCardSuccess(BankcardResult bankcardResult);

	void recognizeBankCardError(String msg);
}
