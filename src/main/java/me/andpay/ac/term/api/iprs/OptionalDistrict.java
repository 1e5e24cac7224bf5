package me.andpay.ac.term.api.iprs;

import java.io.Serializable;

public class OptionalDistrict implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nameCn;

	public String getNameCn() {
		return nameCn;
	}

	public void setNameCn(String nameCn) {
		this.nameCn = nameCn;
	}
}
