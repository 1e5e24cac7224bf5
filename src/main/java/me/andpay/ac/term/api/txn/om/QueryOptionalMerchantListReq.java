package me.andpay.ac.term.api.txn.om;

import java.io.Serializable;

public class QueryOptionalMerchantListReq implements Serializable {

	private static final long serialVersionUID = 1L;

	private String areaCode;

	private String localTimestamp;

	private String merTypeCode;

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getLocalTimestamp() {
		return localTimestamp;
	}

	public void setLocalTimestamp(String localTimestamp) {
		this.localTimestamp = localTimestamp;
	}

	public String getMerTypeCode() {
		return merTypeCode;
	}

	public void setMerTypeCode(String merTypeCode) {
		this.merTypeCode = merTypeCode;
	}
}
