package me.andpay.ac.term.api.pcr;

import java.io.Serializable;

public class PCRRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String htmlSource;

	private String loginName;

	private String reportCode;

	public String getHtmlSource() {
		return htmlSource;
	}

	public void setHtmlSource(String htmlSource) {
		this.htmlSource = htmlSource;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getReportCode() {
		return reportCode;
	}

	public void setReportCode(String reportCode) {
		this.reportCode = reportCode;
	}
}
