/*
 * Result of a loan payout, adding the amount, application id and agreement id to the success flag,
 * code and message from AbstractResponse. Two static factories build the success and failure
 * shapes.
 */
package me.andpay.ac.term.api.nglcs.service.pay;

import java.math.BigDecimal;

import me.andpay.ac.term.api.nglcs.service.AbstractResponse;

/**
 * 放款响应类
 */
public class PayLoanResponse extends AbstractResponse {

	/**
	 * Sets only the success flag. The amount and ids stay null until set, and no response code or
	 * message is assigned here.
	 */
	public static PayLoanResponse newSuccessResponse() {
		PayLoanResponse response = new PayLoanResponse();
		response.setSuccess(true);
		return response;
	}
  
	/**
	 * Sets the success flag, code and message together, leaving the amount and ids unset.
	 */
	public static PayLoanResponse newFailedResponse(String errorCode, String errorMsg) {
		PayLoanResponse response = new PayLoanResponse();
		response.setSuccess(false);
		response.setRespCode(errorCode);
		response.setRespMessage(errorMsg);
		return response;
	}

	/** 放款金额 */
	private BigDecimal payLoanAmt;

	/** 放款申请号 */
	private Long idLoanApply;

	/** 放款协议 */
	private Long idLoanAgreement;
	
	public Long getIdLoanAgreement() {
    return idLoanAgreement;
  }

  public void setIdLoanAgreement(Long idLoanAgreement) {
    this.idLoanAgreement = idLoanAgreement;
  }

  public Long getIdLoanApply() {
    return idLoanApply;
  }

  public void setIdLoanApply(Long idLoanApply) {
    this.idLoanApply = idLoanApply;
  }

  public BigDecimal getPayLoanAmt() {
    return payLoanAmt;
  }

  public void setPayLoanAmt(BigDecimal payLoanAmt) {
    this.payLoanAmt = payLoanAmt;
  }
}
