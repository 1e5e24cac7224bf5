package me.andpay.ac.term.api.txn.fastpay;

import java.io.Serializable;

public class UnbindCardRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long authBindCardId;

	public Long getAuthBindCardId() {
		return authBindCardId;
	}

	public void setAuthBindCardId(Long authBindCardId) {
		this.authBindCardId = authBindCardId;
	}
}
