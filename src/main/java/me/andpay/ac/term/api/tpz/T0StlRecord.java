package me.andpay.ac.term.api.tpz;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class T0StlRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	private String idT0StlCtrl;

	private Date crtTime;

	private BigDecimal amt;

	private BigDecimal srvFee;

	private BigDecimal txnFee;

	private String statusMessage;

	private String status;

	public String getIdT0StlCtrl() {
		return idT0StlCtrl;
	}

	public Date getCrtTime() {
		return crtTime;
	}

	public BigDecimal getAmt() {
		return amt;
	}

	public BigDecimal getSrvFee() {
		return srvFee;
	}

	public BigDecimal getTxnFee() {
		return txnFee;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	public String getStatus() {
		return status;
	}
}
