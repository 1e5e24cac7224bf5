package me.andpay.ac.term.api.txn.order;

import java.io.Serializable;

public class OrderRecord implements Serializable {

	private static final long serialVersionUID = 1L;
}
