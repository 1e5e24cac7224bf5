package me.andpay.ac.term.api.pcr;

import java.io.Serializable;

public class QueryPCRSimpleBasicInfoCond implements Serializable {

	private static final long serialVersionUID = 1L;

	private String loginName;

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
}
