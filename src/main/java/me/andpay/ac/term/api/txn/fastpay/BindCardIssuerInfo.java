package me.andpay.ac.term.api.txn.fastpay;

import java.io.Serializable;

public class BindCardIssuerInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
