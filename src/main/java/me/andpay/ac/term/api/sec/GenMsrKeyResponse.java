package me.andpay.ac.term.api.sec;

import java.io.Serializable;

public class GenMsrKeyResponse implements Serializable {

	private static final long serialVersionUID = 1L;
}
