/*
 * Input for RepayLoanFastDdpService.repayLoan, carrying an auth code, mobile number, channel code,
 * flow id, bank account number and schedule map. channelCode and flowId have the same names and
 * types as the fields SendFastDdpAuthCodeResponse returns from sendAuthCode.
 */
package me.andpay.ac.term.api.nglcs.service.repay;

import java.util.Map;
import java.util.Set;

public class RepayFastDdpRequest {
	
	private String authCode;
	
	private String mobileNo;
	
	private String channelCode;
	
	private String flowId;
	
	/**
	 * Plain string; this class does not check it against the accounts returned by
	 * queryBankAccounts.
	 */
	private String bankAccountNo;
	
	/**
	 * Same Map<Long, Set<Integer>> shape as RepayLoanRequest and QueryPaymentResult; it stays null
	 * until set.
	 */
	private Map<Long, Set<Integer>> repaySchedules;

	public String getAuthCode() {
    	return authCode;
    }

	public void setAuthCode(String authCode) {
    	this.authCode = authCode;
    }

	public String getFlowId() {
    	return flowId;
    }

	public void setFlowId(String flowId) {
    	this.flowId = flowId;
    }

	public String getChannelCode() {
    	return channelCode;
    }

	public void setChannelCode(String channelCode) {
    	this.channelCode = channelCode;
    }

	public String getMobileNo() {
    	return mobileNo;
    }

	public void setMobileNo(String mobileNo) {
    	this.mobileNo = mobileNo;
    }

	public Map<Long, Set<Integer>> getRepaySchedules() {
    	return repaySchedules;
    }

	public void setRepaySchedules(Map<Long, Set<Integer>> repaySchedules) {
    	this.repaySchedules = repaySchedules;
    }

	public String getBankAccountNo() {
		return bankAccountNo;
	}

	public void setBankAccountNo(String bankAccountNo) {
		this.bankAccountNo = bankAccountNo;
	}
}
