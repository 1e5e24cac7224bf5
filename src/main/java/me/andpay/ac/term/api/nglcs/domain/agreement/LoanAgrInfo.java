package me.andpay.ac.term.api.nglcs.domain.agreement;

import java.io.Serializable;

public class LoanAgrInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
