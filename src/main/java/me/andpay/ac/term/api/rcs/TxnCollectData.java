package me.andpay.ac.term.api.rcs;

import java.io.Serializable;
import java.util.Date;

public class TxnCollectData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String txnId;

	private String collectMethod;

	private Date crtTime;

	private String systemId;

	public String getTxnId() {
		return txnId;
	}

	public String getCollectMethod() {
		return collectMethod;
	}

	public Date getCrtTime() {
		return crtTime;
	}

	public String getSystemId() {
		return systemId;
	}
}
