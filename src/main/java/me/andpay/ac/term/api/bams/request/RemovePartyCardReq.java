package me.andpay.ac.term.api.bams.request;

import java.io.Serializable;

public class RemovePartyCardReq implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long cardId;

	public Long getCardId() {
		return cardId;
	}

	public void setCardId(Long cardId) {
		this.cardId = cardId;
	}
}
