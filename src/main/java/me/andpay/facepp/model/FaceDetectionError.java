package me.andpay.facepp.model;

import java.io.Serializable;

public class FaceDetectionError implements Serializable {

	private int errCode;

	private String errMsg;

	public FaceDetectionError() {
	}

	public FaceDetectionError(int errCode, String errMsg) {
		this.errCode = errCode;
		this.errMsg = errMsg;
	}

	public int getErrCode() {
		return errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}
}
