package me.andpay.ac.term.api.bts;

import java.io.Serializable;

public class CheckItem implements Serializable {

	private static final long serialVersionUID = 1L;
}
