package me.andpay.ac.term.api.cif;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class RaiseQuotaInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bizType;

	private Date authTime;

	private Boolean flag;

	private String message;

	private BigDecimal monthlyTxnAmtQuota;

	private BigDecimal monthlyTxnAmtQuotaPerCc;

	private Long recordId;

	private String result;

	public String getBizType() {
		return bizType;
	}

	public void setBizType(String bizType) {
		this.bizType = bizType;
	}

	public Date getAuthTime() {
		return authTime;
	}

	public void setAuthTime(Date authTime) {
		this.authTime = authTime;
	}

	public Boolean getFlag() {
		return flag;
	}

	public void setFlag(Boolean flag) {
		this.flag = flag;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public BigDecimal getMonthlyTxnAmtQuota() {
		return monthlyTxnAmtQuota;
	}

	public void setMonthlyTxnAmtQuota(BigDecimal monthlyTxnAmtQuota) {
		this.monthlyTxnAmtQuota = monthlyTxnAmtQuota;
	}

	public BigDecimal getMonthlyTxnAmtQuotaPerCc() {
		return monthlyTxnAmtQuotaPerCc;
	}

	public void setMonthlyTxnAmtQuotaPerCc(BigDecimal monthlyTxnAmtQuotaPerCc) {
		this.monthlyTxnAmtQuotaPerCc = monthlyTxnAmtQuotaPerCc;
	}

	public Long getRecordId() {
		return recordId;
	}

	public void setRecordId(Long recordId) {
		this.recordId = recordId;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
