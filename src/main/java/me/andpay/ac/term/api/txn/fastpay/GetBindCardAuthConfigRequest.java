package me.andpay.ac.term.api.txn.fastpay;

import java.io.Serializable;

public class GetBindCardAuthConfigRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cardNo;

	private Long authBindCardId;

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public Long getAuthBindCardId() {
		return authBindCardId;
	}

	public void setAuthBindCardId(Long authBindCardId) {
		this.authBindCardId = authBindCardId;
	}
}
