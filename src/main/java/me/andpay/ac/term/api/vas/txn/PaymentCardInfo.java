package me.andpay.ac.term.api.vas.txn;

import java.io.Serializable;

public class PaymentCardInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
