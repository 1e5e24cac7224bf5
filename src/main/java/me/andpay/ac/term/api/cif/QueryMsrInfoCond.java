package me.andpay.ac.term.api.cif;

import java.io.Serializable;

public class QueryMsrInfoCond implements Serializable {

	private static final long serialVersionUID = 1L;
}
