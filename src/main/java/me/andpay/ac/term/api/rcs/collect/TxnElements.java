package me.andpay.ac.term.api.rcs.collect;

import java.io.Serializable;

public class TxnElements implements Serializable {

	private static final long serialVersionUID = 1L;
}
