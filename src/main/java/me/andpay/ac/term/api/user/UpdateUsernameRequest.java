/*
 * Serializable request carrying what a username change needs. It holds the login password, an
 * operation code and business type, the new user name, the local validation method, dynamic codes
 * for the new and old mobile numbers, the trace number of the SMS that sent the code, and whether
 * the dynamic code is sent encrypted.
 */
package me.andpay.ac.term.api.user;

import java.io.Serializable;

public class UpdateUsernameRequest implements Serializable {
	/**
	 * A fixed serialVersionUID keeps earlier serialized forms readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	// 登录密码
	private String password;
	// 操作码
	private String operationCode;
	// 业务类型
	private String bizType;
	// 新手机号
	private String userName;
	// 验证方式
	private String localValidateMethod;
	// 动态口令 添加新手机获取的
	private String dynaCode;
	// 旧手机的验证码
	private String oldMobileDynaCode;
	// 发短信的trace_no
	private String traceNo;
	// 动态口令 是否传输加密 
	private boolean transferEncrypted;

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getOperationCode() {
		return operationCode;
	}

	public void setOperationCode(String operationCode) {
		this.operationCode = operationCode;
	}

	public String getBizType() {
		return bizType;
	}

	public void setBizType(String bizType) {
		this.bizType = bizType;
	}

	public String getLocalValidateMethod() {
		return localValidateMethod;
	}

	public void setLocalValidateMethod(String localValidateMethod) {
		this.localValidateMethod = localValidateMethod;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * dynaCode and oldMobileDynaCode are separate fields, so one request carries the codes for
	 * both the new and the old number.
	 */
	public String getDynaCode() {
		return dynaCode;
	}

	public void setDynaCode(String dynaCode) {
		this.dynaCode = dynaCode;
	}

	public String getOldMobileDynaCode() {
		return oldMobileDynaCode;
	}

	public void setOldMobileDynaCode(String oldMobileDynaCode) {
		this.oldMobileDynaCode = oldMobileDynaCode;
	}

	public String getTraceNo() {
		return traceNo;
	}

	public void setTraceNo(String traceNo) {
		this.traceNo = traceNo;
	}

	/**
	 * The field is a primitive boolean, so a request that never calls the setter reads false here
	 * rather than null.
	 */
	public boolean isTransferEncrypted() {
		return transferEncrypted;
	}

	public void setTransferEncrypted(boolean transferEncrypted) {
		this.transferEncrypted = transferEncrypted;
	}

}
