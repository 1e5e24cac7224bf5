package me.andpay.creditInvest.impl.pvc;

/**
 * Reads the text of a picture code, so the form can be filled in for the user; bound through
 * CRGetPicVerCodeActionImpl.bindVcodeRecognizeAction. Null means the code was not read.
 */
public interface CRVcodeRecognizeAction {

	public String recognizeVcode(byte[] picBytes);
}
