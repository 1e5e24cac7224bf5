package me.andpay.ac.term.api.nglcs.service.prod;

import java.io.Serializable;

public class QueryLoanProductResponse implements Serializable {

	private static final long serialVersionUID = 1L;
}
