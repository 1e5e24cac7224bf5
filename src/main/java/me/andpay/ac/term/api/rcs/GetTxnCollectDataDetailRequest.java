package me.andpay.ac.term.api.rcs;

import java.io.Serializable;

public class GetTxnCollectDataDetailRequest implements Serializable {

	private static final long serialVersionUID = 1L;
}
