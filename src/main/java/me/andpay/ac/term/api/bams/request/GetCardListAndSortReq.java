package me.andpay.ac.term.api.bams.request;

import java.io.Serializable;

public class GetCardListAndSortReq implements Serializable {

	private static final long serialVersionUID = 1L;
}
