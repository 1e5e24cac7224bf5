package me.andpay.ac.term.api.rcs;

import java.io.Serializable;

public class TxnCollectDetail implements Serializable {

	private static final long serialVersionUID = 1L;
}
