package me.andpay.apos.scan.model;

import me.andpay.mobile.ocr.model.OCRConfiguration;

/**
 * OCR screen options of this app: the shared options plus a screen title.
 */
public class LocalOCRConfiguration extends OCRConfiguration {

	// 标题
	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
