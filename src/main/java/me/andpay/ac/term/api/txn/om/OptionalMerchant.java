package me.andpay.ac.term.api.txn.om;

import java.io.Serializable;

public class OptionalMerchant implements Serializable {

	private static final long serialVersionUID = 1L;

	private String merchantName;

	private String merchantNo;

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getMerchantNo() {
		return merchantNo;
	}

	public void setMerchantNo(String merchantNo) {
		this.merchantNo = merchantNo;
	}
}
