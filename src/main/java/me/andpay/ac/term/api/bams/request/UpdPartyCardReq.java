package me.andpay.ac.term.api.bams.request;

import java.io.Serializable;
import java.util.Map;

public class UpdPartyCardReq implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cardNo;

	private Map<String,String> updParams;

	private String encType;

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setUpdParams(Map<String,String> updParams) {
		this.updParams = updParams;
	}

	public void setEncType(String encType) {
		this.encType = encType;
	}
}
