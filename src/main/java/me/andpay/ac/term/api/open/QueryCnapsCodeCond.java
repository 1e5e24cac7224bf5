package me.andpay.ac.term.api.open;

import java.io.Serializable;

public class QueryCnapsCodeCond implements Serializable {

	private static final long serialVersionUID = 1L;

	private String instName;

	public void setInstName(String instName) {
		this.instName = instName;
	}
}
