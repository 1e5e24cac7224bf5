package me.andpay.ac.term.api.vas.txn.model.repay;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class RepayBank implements Serializable {

	private static final long serialVersionUID = 1L;

	private String instructions;

	private Map<String, String> repayBankInfos;

	private List<RepayBankOfSameDueDate> bankList;

	public String getInstructions() {
		return instructions;
	}

	public void setInstructions(String instructions) {
		this.instructions = instructions;
	}

	public Map<String, String> getRepayBankInfos() {
		return repayBankInfos;
	}

	public void setRepayBankInfos(Map<String, String> repayBankInfos) {
		this.repayBankInfos = repayBankInfos;
	}

	public List<RepayBankOfSameDueDate> getBankList() {
		return bankList;
	}

	public void setBankList(List<RepayBankOfSameDueDate> bankList) {
		this.bankList = bankList;
	}
}
