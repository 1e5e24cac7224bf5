package me.andpay.ac.term.api.base;

import java.io.Serializable;

public class FlexFieldDefine implements Serializable {

	private static final long serialVersionUID = 1L;

	private String fieldNameAlias;

	private String fieldName;

	private String txnType;

	private boolean required;

	public String getFieldNameAlias() {
		return fieldNameAlias;
	}

	public String getFieldName() {
		return fieldName;
	}

	public String getTxnType() {
		return txnType;
	}

	public boolean isRequired() {
		return required;
	}
}
