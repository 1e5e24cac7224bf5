package me.andpay.ac.term.api.txn.data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Map;

public class TermTxnRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal salesAmt;

	private String txnId;

	private String txnTimeDesc;

	private Map<String,String> extAttrs;

	private String txnType;

	private String txnMode;

	private Collection<?> txnLabels;

	private String txnStatusDesc;

	private String txnStatus;

	public BigDecimal getSalesAmt() {
		return salesAmt;
	}

	public String getTxnId() {
		return txnId;
	}

	public String getTxnTimeDesc() {
		return txnTimeDesc;
	}

	public Map<String,String> getExtAttrs() {
		return extAttrs;
	}

	public String getTxnType() {
		return txnType;
	}

	public String getTxnMode() {
		return txnMode;
	}

	public Collection<?> getTxnLabels() {
		return txnLabels;
	}

	public String getTxnStatusDesc() {
		return txnStatusDesc;
	}

	public String getTxnStatus() {
		return txnStatus;
	}
}
