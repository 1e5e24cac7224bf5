package me.andpay.ac.term.api.open;

import java.io.Serializable;

public class QueryCnapsCodeCond implements Serializable {

	private static final long serialVersionUID = 1L;

	private String instName;

	private String cityCode;

	private String instPriBankName;

	public String getInstName() {
		return instName;
	}

	public void setInstName(String instName) {
		this.instName = instName;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getInstPriBankName() {
		return instPriBankName;
	}

	public void setInstPriBankName(String instPriBankName) {
		this.instPriBankName = instPriBankName;
	}
}
