package me.andpay.ac.term.api.nglcs.service.bankacct;

import java.io.Serializable;

public class UpdateDefaultBankAcctRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long idBankAcct;

	private String bankAcctCardType;

	public Long getIdBankAcct() {
		return idBankAcct;
	}

	public void setIdBankAcct(Long idBankAcct) {
		this.idBankAcct = idBankAcct;
	}

	public String getBankAcctCardType() {
		return bankAcctCardType;
	}

	public void setBankAcctCardType(String bankAcctCardType) {
		this.bankAcctCardType = bankAcctCardType;
	}
}
