package me.andpay.ac.term.api.tps.model;

import java.io.Serializable;

public class TxnPlanRedPointResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean show;

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}
}
