package me.andpay.ac.term.api.open;

import java.io.Serializable;

public class SupportBrandCodes implements Serializable {

	private static final long serialVersionUID = 1L;
}
