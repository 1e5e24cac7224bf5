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

	public String getApplyStatus() {
		return applyStatus;
	}

	public Long getIdLoanApply() {
		return idLoanApply;
	}

	public EvalResult getEvalResult() {
		return evalResult;
	}

	public String getRespMessage() {
		return respMessage;
	}
}
