/*
 * Captcha response: picResult holds the raw bytes of the web response, not decoded text, and
 * picWord holds the text required on the image.
 */
package me.andpay.credit.api.pvc;

import me.andpay.cordova.plugin.network.ActionResponse;

public class CRPicResult extends ActionResponse{
	
	/** 注意这里是相应网页请求的二进制结果 */
	private byte[] picResult;
	
	/**要求在验证码图片上写入的文字 */
	private String picWord;

	public byte[] getPicResult() {
		return picResult;
	}

	public void setPicResult(byte[] picResult) {
		this.picResult = picResult;
	}

	public String getPicWord() {
		return picWord;
	}

	public void setPicWord(String picWord) {
		this.picWord = picWord;
	}
}
