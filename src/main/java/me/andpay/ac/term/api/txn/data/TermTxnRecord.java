package me.andpay.ac.term.api.txn.data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class TermTxnRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal salesAmt;

	private String txnId;

	private String txnTimeDesc;

	private Map<String, String> extAttrs;

	private String txnType;

	private String txnMode;

	private List<TxnLabel> txnLabels;

	private String txnStatusDesc;

	private String txnStatus;

	public BigDecimal getSalesAmt() {
		return salesAmt;
	}

	public void setSalesAmt(BigDecimal salesAmt) {
		this.salesAmt = salesAmt;
	}

	public String getTxnId() {
		return txnId;
	}

	public void setTxnId(String txnId) {
		this.txnId = txnId;
	}

	public String getTxnTimeDesc() {
		return txnTimeDesc;
	}

	public void setTxnTimeDesc(String txnTimeDesc) {
		this.txnTimeDesc = txnTimeDesc;
	}

	public Map<String, String> getExtAttrs() {
		return extAttrs;
	}

	public void setExtAttrs(Map<String, String> extAttrs) {
		this.extAttrs = extAttrs;
	}

	public String getTxnType() {
		return txnType;
	}

	public void setTxnType(String txnType) {
		this.txnType = txnType;
	}

	public String getTxnMode() {
		return txnMode;
	}

	public void setTxnMode(String txnMode) {
		this.txnMode = txnMode;
	}

	public List<TxnLabel> getTxnLabels() {
		return txnLabels;
	}

	public void setTxnLabels(List<TxnLabel> txnLabels) {
		this.txnLabels = txnLabels;
	}

	public String getTxnStatusDesc() {
		return txnStatusDesc;
	}

	public void setTxnStatusDesc(String txnStatusDesc) {
		this.txnStatusDesc = txnStatusDesc;
	}

	public String getTxnStatus() {
		return txnStatus;
	}

	public void setTxnStatus(String txnStatus) {
		this.txnStatus = txnStatus;
	}
}
