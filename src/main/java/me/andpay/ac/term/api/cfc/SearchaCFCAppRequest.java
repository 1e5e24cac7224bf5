package me.andpay.ac.term.api.cfc;

import java.io.Serializable;

public class SearchaCFCAppRequest implements Serializable {

	private static final long serialVersionUID = 1L;
}
