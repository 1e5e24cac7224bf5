package me.andpay.ac.term.api.tpz;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class T0StlRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private Date requestDate;

	private BigDecimal txnAmts;

	private Long txnCounts;

	private String traceNo;

	public Date getRequestDate() {
		return requestDate;
	}

	public void setRequestDate(Date requestDate) {
		this.requestDate = requestDate;
	}

	public BigDecimal getTxnAmts() {
		return txnAmts;
	}

	public void setTxnAmts(BigDecimal txnAmts) {
		this.txnAmts = txnAmts;
	}

	public Long getTxnCounts() {
		return txnCounts;
	}

	public void setTxnCounts(Long txnCounts) {
		this.txnCounts = txnCounts;
	}

	public String getTraceNo() {
		return traceNo;
	}

	public void setTraceNo(String traceNo) {
		this.traceNo = traceNo;
	}
}
