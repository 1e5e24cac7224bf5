package me.andpay.ac.term.api.nglcs.domain.stage;

import java.io.Serializable;

public class OpenAccountInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
