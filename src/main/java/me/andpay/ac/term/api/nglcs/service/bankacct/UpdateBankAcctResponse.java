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

	public Long getIdBankAcct() {
		return idBankAcct;
	}

	public String getRespMessage() {
		return respMessage;
	}

	public String getRespCode() {
		return respCode;
	}
}
