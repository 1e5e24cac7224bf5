package me.andpay.apos.common.bug.model;

import android.view.View;

/**
 * 业务异常提示框的显示信息
 */
public class BizExceptionUIModel {

	private String title;

	private String content;

	private String sureButtonText;

	private String cancelButtonText;

	private boolean showCancelButton;

	private View.OnClickListener sureButtonClickListener;

	private View.OnClickListener cancelButtonClickListener;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSureButtonText() {
		return sureButtonText;
	}

	public void setSureButtonText(String sureButtonText) {
		this.sureButtonText = sureButtonText;
	}

	public String getCancelButtonText() {
		return cancelButtonText;
	}

	public void setCancelButtonText(String cancelButtonText) {
		this.cancelButtonText = cancelButtonText;
	}

	public boolean isShowCancelButton() {
		return showCancelButton;
	}

	public void setShowCancelButton(boolean showCancelButton) {
		this.showCancelButton = showCancelButton;
	}

	public View.OnClickListener getSureButtonClickListener() {
		return sureButtonClickListener;
	}

	public void setSureButtonClickListener(View.OnClickListener sureButtonClickListener) {
		this.sureButtonClickListener = sureButtonClickListener;
	}

	public View.OnClickListener getCancelButtonClickListener() {
		return cancelButtonClickListener;
	}

	public void setCancelButtonClickListener(View.OnClickListener cancelButtonClickListener) {
		this.cancelButtonClickListener = cancelButtonClickListener;
	}
}
