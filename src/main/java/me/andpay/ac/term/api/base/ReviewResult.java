package me.andpay.ac.term.api.base;

import java.io.Serializable;

public class ReviewResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;

	private Long recordId;

	private String result;

	private String message;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Long getRecordId() {
		return recordId;
	}

	public void setRecordId(Long recordId) {
		this.recordId = recordId;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
