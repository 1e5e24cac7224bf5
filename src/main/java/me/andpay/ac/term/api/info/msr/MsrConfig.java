package me.andpay.ac.term.api.info.msr;

import java.io.Serializable;

public class MsrConfig implements Serializable {

	private static final long serialVersionUID = 1L;
}
