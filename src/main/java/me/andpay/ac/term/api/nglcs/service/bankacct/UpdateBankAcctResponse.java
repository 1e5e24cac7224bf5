package me.andpay.ac.term.api.nglcs.service.bankacct;

import java.io.Serializable;

public class UpdateBankAcctResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean success;

	private Long idBankAcct;

	private String respMessage;

	private String respCode;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public Long getIdBankAcct() {
		return idBankAcct;
	}

	public void setIdBankAcct(Long idBankAcct) {
		this.idBankAcct = idBankAcct;
	}

	public String getRespMessage() {
		return respMessage;
	}

	public void setRespMessage(String respMessage) {
		this.respMessage = respMessage;
	}

	public String getRespCode() {
		return respCode;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}
}
