/*
 * Returns the result of a trial or real withdrawal application. It carries the control id, the
 * owner, the amount, the fee, the fund amount, and a response code and message. The five fields
 * marked @NotNull fail validation when null. cawsRespCode and cawsRespMsg have no constraint.
 * Setters do not enforce any of this.
 */
package me.andpay.ac.term.api.cas;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.validation.constraints.NotNull;

public class CawsApplyResponse implements Serializable {

	/**
	 * Held at 1L so that serialized forms stay compatible while the class shape allows it.
	 */
	private static final long serialVersionUID = 1L;
	@NotNull
	private Long idWithdrawCtrl;
	@NotNull
	private String owner;
	
	@NotNull
	private BigDecimal amt;
	
	@NotNull
	private BigDecimal withdrawFee;
	
	/**
	 * Nothing here computes fundAmt from amt and withdrawFee; all three are set separately by the
	 * producer.
	 */
	@NotNull
	private BigDecimal fundAmt;
	
	/**
	 * No constraint, so a response can pass validation without a code or message.
	 */
	private String cawsRespCode;
	
	private String cawsRespMsg;

	public Long getIdWithdrawCtrl() {
		return idWithdrawCtrl;
	}

	public void setIdWithdrawCtrl(Long idWithdrawCtrl) {
		this.idWithdrawCtrl = idWithdrawCtrl;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public BigDecimal getAmt() {
		return amt;
	}

	public void setAmt(BigDecimal amt) {
		this.amt = amt;
	}

	public BigDecimal getWithdrawFee() {
		return withdrawFee;
	}

	public void setWithdrawFee(BigDecimal withdrawFee) {
		this.withdrawFee = withdrawFee;
	}

	public BigDecimal getFundAmt() {
		return fundAmt;
	}

	public void setFundAmt(BigDecimal fundAmt) {
		this.fundAmt = fundAmt;
	}

	public String getCawsRespCode() {
		return cawsRespCode;
	}

	public void setCawsRespCode(String cawsRespCode) {
		this.cawsRespCode = cawsRespCode;
	}

	public String getCawsRespMsg() {
		return cawsRespMsg;
	}

	public void setCawsRespMsg(String cawsRespMsg) {
		this.cawsRespMsg = cawsRespMsg;
	}
	
	
	
	

}
