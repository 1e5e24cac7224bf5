package me.andpay.ac.term.api.nglcs.service.contract;

import java.io.Serializable;

public class CheckMobileRequest implements Serializable {

	private static final long serialVersionUID = 1L;
}
