package me.andpay.ac.term.api.nglcs.service.apply;

import java.io.Serializable;

import me.andpay.ac.term.api.nglcs.service.scenario.EvalResult;

public class ApplyLoanResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean success;

	private String applyStatus;

	private Long idLoanApply;

	private EvalResult evalResult;

	private String respMessage;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getApplyStatus() {
		return applyStatus;
	}

	public void setApplyStatus(String applyStatus) {
		this.applyStatus = applyStatus;
	}

	public Long getIdLoanApply() {
		return idLoanApply;
	}

	public void setIdLoanApply(Long idLoanApply) {
		this.idLoanApply = idLoanApply;
	}

	public EvalResult getEvalResult() {
		return evalResult;
	}

	public void setEvalResult(EvalResult evalResult) {
		this.evalResult = evalResult;
	}

	public String getRespMessage() {
		return respMessage;
	}

	public void setRespMessage(String respMessage) {
		this.respMessage = respMessage;
	}
}
