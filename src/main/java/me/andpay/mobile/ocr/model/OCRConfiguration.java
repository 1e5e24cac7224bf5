/*
 * Plain holder of the options for one OCR screen, read and written only through its getters and
 * setters, with no checks between fields. Booleans start false, and bizType, hintText, alertText
 * and the error sample list start null until set, so callers must handle null.
 */
package me.andpay.mobile.ocr.model;

import java.util.List;

public class OCRConfiguration {

	//业务类型
	private String bizType;

	// 是否相册选择可用
	private boolean albumAvaliable;

	public boolean isAlbumAvaliable() {
		return albumAvaliable;
	}

	public void setAlbumAvaliable(boolean albumAvaliable) {
		this.albumAvaliable = albumAvaliable;
	}

	//提示文本
	private String hintText;

	// 提示弹出框显示的文本
	private String alertText;

	// 图样是否可用
	private boolean errorSamplesAvaliable;

	// 是否拍摄按钮可用
	private boolean captureBtnAvailable;

	// 身份证识别框是否可用
	private boolean rectAvaliable;

	// 身份证照片遮罩
	private boolean rectCoverAvaliable;

	// 正反面配置
	private boolean idCardBackFlag;

	// 错误示例
	private List<ErrorSample> mErrorSamples;

	//隐藏错误示例
	private boolean inVisibleErrorSamples;

	//是否需要实名认证水印
	private boolean realNameWatermark;

	/**
	 * Defaults to false, and no other field here depends on it.
	 */
	public boolean isIdCardBackFlag() {
		return idCardBackFlag;
	}

	public void setIdCardBackFlag(boolean idCardBackFlag) {
		this.idCardBackFlag = idCardBackFlag;
	}

	public String getBizType() {
		return bizType;
	}

	public void setBizType(String bizType) {
		this.bizType = bizType;
	}

	public String getHintText() {
		return hintText;
	}

	public void setHintText(String hintText) {
		this.hintText = hintText;
	}

	public String getAlertText() {
		return alertText;
	}

	public void setAlertText(String alertText) {
		this.alertText = alertText;
	}

	/**
	 * Stored apart from inVisibleErrorSamples and the sample list, and nothing here keeps the
	 * three consistent.
	 */
	public boolean isErrorSamplesAvaliable() {
		return errorSamplesAvaliable;
	}

	public void setErrorSamplesAvaliable(boolean errorSamplesAvaliable) {
		this.errorSamplesAvaliable = errorSamplesAvaliable;
	}

	public boolean isCaptureBtnAvailable() {
		return captureBtnAvailable;
	}

	public void setCaptureBtnAvailable(boolean captureBtnAvailable) {
		this.captureBtnAvailable = captureBtnAvailable;
	}

	public boolean isRectAvaliable() {
		return rectAvaliable;
	}

	public void setRectAvaliable(boolean rectAvaliable) {
		this.rectAvaliable = rectAvaliable;
	}

	public boolean isRectCoverAvaliable() {
		return rectCoverAvaliable;
	}

	public void setRectCoverAvaliable(boolean rectCoverAvaliable) {
		this.rectCoverAvaliable = rectCoverAvaliable;
	}

	/**
	 * Returns the stored list itself, so changes the caller makes to it show up in this
	 * configuration.
	 */
	public List<ErrorSample> getErrorSamples() {
		return mErrorSamples;
	}

	/**
	 * Keeps the caller's list reference rather than a copy, and null is accepted.
	 */
	public void setErrorSamples(List<ErrorSample> mErrorSamples) {
		this.mErrorSamples = mErrorSamples;
	}

	public boolean isInVisibleErrorSamples() {
		return inVisibleErrorSamples;
	}

	public void setInVisibleErrorSamples(boolean inVisibleErrorSamples) {
		this.inVisibleErrorSamples = inVisibleErrorSamples;
	}

	public boolean isRealNameWatermark() {
		return realNameWatermark;
	}

	public void setRealNameWatermark(boolean realNameWatermark) {
		this.realNameWatermark = realNameWatermark;
	}
}
