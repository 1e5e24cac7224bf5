package me.andpay.ac.term.api.shop;

import java.io.Serializable;

public class PurchaseOrder implements Serializable {

	private static final long serialVersionUID = 1L;
}
