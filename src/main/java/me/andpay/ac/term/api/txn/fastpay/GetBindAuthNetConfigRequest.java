package me.andpay.ac.term.api.txn.fastpay;

import java.io.Serializable;

public class GetBindAuthNetConfigRequest implements Serializable {

	private static final long serialVersionUID = 1L;
}
