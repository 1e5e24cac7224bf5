package me.andpay.ac.term.api.txn.data;

import java.io.Serializable;
import java.util.Map;

public class TxnFieldDefine implements Serializable {

	private static final long serialVersionUID = 1L;

	private String fieldName;

	private Map<String, String> options;

	private String fieldNameAlias;

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public Map<String, String> getOptions() {
		return options;
	}

	public void setOptions(Map<String, String> options) {
		this.options = options;
	}

	public String getFieldNameAlias() {
		return fieldNameAlias;
	}

	public void setFieldNameAlias(String fieldNameAlias) {
		this.fieldNameAlias = fieldNameAlias;
	}
}
