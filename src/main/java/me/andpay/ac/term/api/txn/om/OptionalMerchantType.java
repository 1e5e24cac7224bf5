package me.andpay.ac.term.api.txn.om;

import java.io.Serializable;

public class OptionalMerchantType implements Serializable {

	private static final long serialVersionUID = 1L;

	private String typeCode;

	private String name;

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
