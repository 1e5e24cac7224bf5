package me.andpay.ac.term.api.settle;

import java.io.Serializable;

public class SettleOrder implements Serializable {

	private static final long serialVersionUID = 1L;
}
