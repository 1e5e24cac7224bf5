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

	public void setIdT0StlCtrl(String idT0StlCtrl) {
		this.idT0StlCtrl = idT0StlCtrl;
	}

	public Date getCrtTime() {
		return crtTime;
	}

	public void setCrtTime(Date crtTime) {
		this.crtTime = crtTime;
	}

	public BigDecimal getAmt() {
		return amt;
	}

	public void setAmt(BigDecimal amt) {
		this.amt = amt;
	}

	public BigDecimal getSrvFee() {
		return srvFee;
	}

	public void setSrvFee(BigDecimal srvFee) {
		this.srvFee = srvFee;
	}

	public BigDecimal getTxnFee() {
		return txnFee;
	}

	public void setTxnFee(BigDecimal txnFee) {
		this.txnFee = txnFee;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
