package me.andpay.credit.api.report.query;

/**
 * 查询报告: the identity code received for the report.
 */
public class CRQueryReportInfo {

	private String verCode;

	public String getVerCode() {
		return verCode;
	}

	public void setVerCode(String verCode) {
		this.verCode = verCode;
	}

}
