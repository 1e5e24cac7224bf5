package me.andpay.ac.term.api.txn.data;

import java.io.Serializable;

public class TxnLabel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nameAlias;

	private String style;

	public String getNameAlias() {
		return nameAlias;
	}

	public void setNameAlias(String nameAlias) {
		this.nameAlias = nameAlias;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}
}
