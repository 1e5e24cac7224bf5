package me.andpay.ac.term.api.open;

import java.io.Serializable;

public class QueryCnapsBankCond implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cardNo;

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
}
