package me.andpay.ac.term.api.cif;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class RaiseQuotaIndexResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal curMonthlyTxnAmtQuota;

	private BigDecimal preMonthlyTxnAmtQuota;

	private BigDecimal curMonthlyTxnAmtQuotaPerCc;

	private BigDecimal preMonthlyTxnAmtQuotaPerCc;

	private boolean maxQuota;

	private List<RaiseQuotaInfo> result;

	public BigDecimal getCurMonthlyTxnAmtQuota() {
		return curMonthlyTxnAmtQuota;
	}

	public void setCurMonthlyTxnAmtQuota(BigDecimal curMonthlyTxnAmtQuota) {
		this.curMonthlyTxnAmtQuota = curMonthlyTxnAmtQuota;
	}

	public BigDecimal getPreMonthlyTxnAmtQuota() {
		return preMonthlyTxnAmtQuota;
	}

	public void setPreMonthlyTxnAmtQuota(BigDecimal preMonthlyTxnAmtQuota) {
		this.preMonthlyTxnAmtQuota = preMonthlyTxnAmtQuota;
	}

	public BigDecimal getCurMonthlyTxnAmtQuotaPerCc() {
		return curMonthlyTxnAmtQuotaPerCc;
	}

	public void setCurMonthlyTxnAmtQuotaPerCc(BigDecimal curMonthlyTxnAmtQuotaPerCc) {
		this.curMonthlyTxnAmtQuotaPerCc = curMonthlyTxnAmtQuotaPerCc;
	}

	public BigDecimal getPreMonthlyTxnAmtQuotaPerCc() {
		return preMonthlyTxnAmtQuotaPerCc;
	}

	public void setPreMonthlyTxnAmtQuotaPerCc(BigDecimal preMonthlyTxnAmtQuotaPerCc) {
		this.preMonthlyTxnAmtQuotaPerCc = preMonthlyTxnAmtQuotaPerCc;
	}

	public boolean isMaxQuota() {
		return maxQuota;
	}

	public void setMaxQuota(boolean maxQuota) {
		this.maxQuota = maxQuota;
	}

	public List<RaiseQuotaInfo> getResult() {
		return result;
	}

	public void setResult(List<RaiseQuotaInfo> result) {
		this.result = result;
	}
}
