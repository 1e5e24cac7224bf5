package me.andpay.ac.term.api.txn.order;

import java.io.Serializable;

public class OrderAttrNameValue implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
