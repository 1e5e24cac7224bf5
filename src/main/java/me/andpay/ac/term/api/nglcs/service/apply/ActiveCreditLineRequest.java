package me.andpay.ac.term.api.nglcs.service.apply;

import java.io.Serializable;

public class ActiveCreditLineRequest implements Serializable {

	private static final long serialVersionUID = 1L;
}
