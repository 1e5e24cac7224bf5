package me.andpay.ac.term.api.txn.scancode;

import java.io.Serializable;

public class GenStaticCodeReq implements Serializable {

	private static final long serialVersionUID = 1L;

	private String payType;

	private String codeType;

	private String productCode;

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getCodeType() {
		return codeType;
	}

	public void setCodeType(String codeType) {
		this.codeType = codeType;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
}
