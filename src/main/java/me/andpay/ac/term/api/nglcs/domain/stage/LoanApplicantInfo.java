package me.andpay.ac.term.api.nglcs.domain.stage;

import java.io.Serializable;
import java.util.List;

import me.andpay.ac.term.api.nglcs.domain.applicant.LoanApplicantConfig;
import me.andpay.ac.term.api.nglcs.domain.applicant.LoanRecord;

public class LoanApplicantInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<LoanRecord> loanRecordList;

	private LoanApplicantConfig loanApplicantConfig;

	public List<LoanRecord> getLoanRecordList() {
		return loanRecordList;
	}

	public void setLoanRecordList(List<LoanRecord> loanRecordList) {
		this.loanRecordList = loanRecordList;
	}

	public LoanApplicantConfig getLoanApplicantConfig() {
		return loanApplicantConfig;
	}

	public void setLoanApplicantConfig(LoanApplicantConfig loanApplicantConfig) {
		this.loanApplicantConfig = loanApplicantConfig;
	}
}
