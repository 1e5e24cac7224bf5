package me.andpay.ac.term.api.cac;

import java.io.Serializable;

public class RequestInstitutionInfoCond implements Serializable {

	private static final long serialVersionUID = 1L;
}
