package me.andpay.ac.term.api.rcs;

import java.io.Serializable;

public class GetTxnCollectDataListRequest implements Serializable {

	private static final long serialVersionUID = 1L;
}
