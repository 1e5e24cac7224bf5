package me.andpay.ac.term.api.push;

import java.io.Serializable;

public class QueryMessageRequest implements Serializable {

	private static final long serialVersionUID = 1L;
}
