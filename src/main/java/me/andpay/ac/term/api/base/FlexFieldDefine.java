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

	public void setFieldNameAlias(String fieldNameAlias) {
		this.fieldNameAlias = fieldNameAlias;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getTxnType() {
		return txnType;
	}

	public void setTxnType(String txnType) {
		this.txnType = txnType;
	}

	public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}
}
