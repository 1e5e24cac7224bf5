package me.andpay.ac.term.api.bams.request;

import java.io.Serializable;
import java.util.Map;

public class UpdPartyCardReq implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cardNo;

	private Map<String, String> updParams;

	private String encType;

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public Map<String, String> getUpdParams() {
		return updParams;
	}

	public void setUpdParams(Map<String, String> updParams) {
		this.updParams = updParams;
	}

	public String getEncType() {
		return encType;
	}

	public void setEncType(String encType) {
		this.encType = encType;
	}
}
