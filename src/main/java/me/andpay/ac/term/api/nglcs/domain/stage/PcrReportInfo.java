package me.andpay.ac.term.api.nglcs.domain.stage;

import java.io.Serializable;

public class PcrReportInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String pcrReportStatus;

	public String getPcrReportStatus() {
		return pcrReportStatus;
	}

	public void setPcrReportStatus(String pcrReportStatus) {
		this.pcrReportStatus = pcrReportStatus;
	}
}
