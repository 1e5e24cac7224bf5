package me.andpay.ac.term.api.cif;

import java.io.Serializable;

public class PartyApplyInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String applyStatus;

	private String predictOpenDate;

	public String getApplyStatus() {
		return applyStatus;
	}

	public void setApplyStatus(String applyStatus) {
		this.applyStatus = applyStatus;
	}

	public String getPredictOpenDate() {
		return predictOpenDate;
	}

	public void setPredictOpenDate(String predictOpenDate) {
		this.predictOpenDate = predictOpenDate;
	}
}
