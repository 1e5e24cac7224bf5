package me.andpay.ac.term.api.pas;

import java.io.Serializable;

public class Coupon implements Serializable {

	private static final long serialVersionUID = 1L;
}
