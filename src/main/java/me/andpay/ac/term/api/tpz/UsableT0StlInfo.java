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

	public BigDecimal getRemainQuota() {
		return remainQuota;
	}

	public BigDecimal getTxnAmts() {
		return txnAmts;
	}

	public BigDecimal getTxnFees() {
		return txnFees;
	}

	public Boolean getIsEnableT0Stl() {
		return isEnableT0Stl;
	}

	public Integer getTxnCount() {
		return txnCount;
	}

	public String getDescription() {
		return description;
	}

	public BigDecimal getSrvFees() {
		return srvFees;
	}

	public Set<String> getTxnIds() {
		return txnIds;
	}
}
