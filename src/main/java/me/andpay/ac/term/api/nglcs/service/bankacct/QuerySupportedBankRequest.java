package me.andpay.ac.term.api.nglcs.service.bankacct;

import java.io.Serializable;

public class QuerySupportedBankRequest implements Serializable {

	private static final long serialVersionUID = 1L;
}
