package me.andpay.ac.term.api.txn;

import java.io.Serializable;

public class ReverseTxnRequest implements Serializable {

	private static final long serialVersionUID = 1L;
}
