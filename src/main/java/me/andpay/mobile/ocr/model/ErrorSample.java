package me.andpay.mobile.ocr.model;

import java.io.Serializable;

/**
 * 拍照错误示例：图片和说明。
 */
public class ErrorSample implements Serializable {

	private int imageResID;

	private String errorHintText;

	public int getImageResID() {
		return imageResID;
	}

	public void setImageResID(int imageResID) {
		this.imageResID = imageResID;
	}

	public String getErrorHintText() {
		return errorHintText;
	}

	public void setErrorHintText(String errorHintText) {
		this.errorHintText = errorHintText;
	}
}
