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

	public boolean isTriggered() {
		return triggered;
	}

	public String getExtUri() {
		return extUri;
	}

	public String getCode() {
		return code;
	}

	public String getExtUriTitle() {
		return extUriTitle;
	}

	public String getDate() {
		return date;
	}

	public String getTitle() {
		return title;
	}
}
