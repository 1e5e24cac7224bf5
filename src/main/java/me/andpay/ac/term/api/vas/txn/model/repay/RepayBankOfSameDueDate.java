package me.andpay.ac.term.api.vas.txn.model.repay;

import java.io.Serializable;
import java.util.List;

import me.andpay.ac.term.api.vas.txn.model.transfer.VasBank;

public class RepayBankOfSameDueDate implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<VasBank> bankList;

	private String instructions;

	private String dueDate;

	public List<VasBank> getBankList() {
		return bankList;
	}

	public void setBankList(List<VasBank> bankList) {
		this.bankList = bankList;
	}

	public String getInstructions() {
		return instructions;
	}

	public void setInstructions(String instructions) {
		this.instructions = instructions;
	}

	public String getDueDate() {
		return dueDate;
	}

	public void setDueDate(String dueDate) {
		this.dueDate = dueDate;
	}
}
