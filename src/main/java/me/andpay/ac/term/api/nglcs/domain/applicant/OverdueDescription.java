package me.andpay.ac.term.api.nglcs.domain.applicant;

import java.io.Serializable;

public class OverdueDescription implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean show;

	private boolean triggered;

	private String extUri;

	private String code;

	private String extUriTitle;

	private String date;

	private String title;

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	public boolean isTriggered() {
		return triggered;
	}

	public void setTriggered(boolean triggered) {
		this.triggered = triggered;
	}

	public String getExtUri() {
		return extUri;
	}

	public void setExtUri(String extUri) {
		this.extUri = extUri;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getExtUriTitle() {
		return extUriTitle;
	}

	public void setExtUriTitle(String extUriTitle) {
		this.extUriTitle = extUriTitle;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
