package me.andpay.apos.common.model;

import java.io.Serializable;
import java.util.List;

import me.andpay.mobile.ocr.model.ErrorSample;

/**
 * 拍照页面的显示设置（按照片类型填充，见 TakePhotoConfigurationFactory）
 */
public class TakePhotoConfiguration implements Serializable {

	private static final long serialVersionUID = 1L;

	private String photoType;

	private boolean album;

	private boolean showErrorSamples;

	private boolean showRect;

	private String alertText;

	private String tipText;

	private List<ErrorSample> errorSamples;

	public String getPhotoType() {
		return photoType;
	}

	public void setPhotoType(String photoType) {
		this.photoType = photoType;
	}

	public boolean isAlbum() {
		return album;
	}

	public void setAlbum(boolean album) {
		this.album = album;
	}

	public boolean isShowErrorSamples() {
		return showErrorSamples;
	}

	public void setShowErrorSamples(boolean showErrorSamples) {
		this.showErrorSamples = showErrorSamples;
	}

	public boolean isShowRect() {
		return showRect;
	}

	public void setShowRect(boolean showRect) {
		this.showRect = showRect;
	}

	public String getAlertText() {
		return alertText;
	}

	public void setAlertText(String alertText) {
		this.alertText = alertText;
	}

	public String getTipText() {
		return tipText;
	}

	public void setTipText(String tipText) {
		this.tipText = tipText;
	}

	public List<ErrorSample> getErrorSamples() {
		return errorSamples;
	}

	public void setErrorSamples(List<ErrorSample> errorSamples) {
		this.errorSamples = errorSamples;
	}
}
