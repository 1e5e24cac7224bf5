package me.andpay.ac.term.api.tpz;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Set;

public class UsableT0StlInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private Boolean onlyICTxn;

	private BigDecimal remainQuota;

	private BigDecimal txnAmts;

	private BigDecimal txnFees;

	private Boolean isEnableT0Stl;

	private Integer txnCount;

	private String description;

	private BigDecimal srvFees;

	private Set<String> txnIds;

	public Boolean getOnlyICTxn() {
		return onlyICTxn;
	}

	public void setOnlyICTxn(Boolean onlyICTxn) {
		this.onlyICTxn = onlyICTxn;
	}

	public BigDecimal getRemainQuota() {
		return remainQuota;
	}

	public void setRemainQuota(BigDecimal remainQuota) {
		this.remainQuota = remainQuota;
	}

	public BigDecimal getTxnAmts() {
		return txnAmts;
	}

	public void setTxnAmts(BigDecimal txnAmts) {
		this.txnAmts = txnAmts;
	}

	public BigDecimal getTxnFees() {
		return txnFees;
	}

	public void setTxnFees(BigDecimal txnFees) {
		this.txnFees = txnFees;
	}

	public Boolean getIsEnableT0Stl() {
		return isEnableT0Stl;
	}

	public void setIsEnableT0Stl(Boolean isEnableT0Stl) {
		this.isEnableT0Stl = isEnableT0Stl;
	}

	public Integer getTxnCount() {
		return txnCount;
	}

	public void setTxnCount(Integer txnCount) {
		this.txnCount = txnCount;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public BigDecimal getSrvFees() {
		return srvFees;
	}

	public void setSrvFees(BigDecimal srvFees) {
		this.srvFees = srvFees;
	}

	public Set<String> getTxnIds() {
		return txnIds;
	}

	public void setTxnIds(Set<String> txnIds) {
		this.txnIds = txnIds;
	}
}
