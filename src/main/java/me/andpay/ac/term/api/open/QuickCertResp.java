package me.andpay.ac.term.api.open;

import java.io.Serializable;

public class QuickCertResp implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean quickCertResult;

	private String respMsg;

	private boolean quickCertFlag;

	private String personName;

	private String idCardNo;

	public boolean isQuickCertResult() {
		return quickCertResult;
	}

	public void setQuickCertResult(boolean quickCertResult) {
		this.quickCertResult = quickCertResult;
	}

	public String getRespMsg() {
		return respMsg;
	}

	public void setRespMsg(String respMsg) {
		this.respMsg = respMsg;
	}

	public boolean isQuickCertFlag() {
		return quickCertFlag;
	}

	public void setQuickCertFlag(boolean quickCertFlag) {
		this.quickCertFlag = quickCertFlag;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public String getIdCardNo() {
		return idCardNo;
	}

	public void setIdCardNo(String idCardNo) {
		this.idCardNo = idCardNo;
	}
}
