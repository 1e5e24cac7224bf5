package me.andpay.ac.term.api.cac;

import java.io.Serializable;

public class InstitutionInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
