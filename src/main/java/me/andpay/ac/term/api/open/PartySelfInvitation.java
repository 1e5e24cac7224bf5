package me.andpay.ac.term.api.open;

import java.io.Serializable;
import java.util.Map;

public class PartySelfInvitation implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long invitationId;

	private String agentName;

	private String salesPersonName;

	private String feeRate;

	private String allowIcTxnApplyT0;

	private String isOpenT0QuickPay;

	private String t0FeeRate;

	private String t0PartyQuota;

	private String extAttrs;

	private Map<String,String> extFuncConfigs;

	private String agentPartyId;

	private String salesUserName;

	private String invitationType;

	public Long getInvitationId() {
		return invitationId;
	}

	public void setInvitationId(Long invitationId) {
		this.invitationId = invitationId;
	}

	public String getAgentName() {
		return agentName;
	}

	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	public String getSalesPersonName() {
		return salesPersonName;
	}

	public void setSalesPersonName(String salesPersonName) {
		this.salesPersonName = salesPersonName;
	}

	public void setFeeRate(String feeRate) {
		this.feeRate = feeRate;
	}

	public void setAllowIcTxnApplyT0(String allowIcTxnApplyT0) {
		this.allowIcTxnApplyT0 = allowIcTxnApplyT0;
	}

	public void setIsOpenT0QuickPay(String isOpenT0QuickPay) {
		this.isOpenT0QuickPay = isOpenT0QuickPay;
	}

	public void setT0FeeRate(String t0FeeRate) {
		this.t0FeeRate = t0FeeRate;
	}

	public void setT0PartyQuota(String t0PartyQuota) {
		this.t0PartyQuota = t0PartyQuota;
	}

	public String getExtAttrs() {
		return extAttrs;
	}

	public void setExtAttrs(String extAttrs) {
		this.extAttrs = extAttrs;
	}

	public Map<String,String> getExtFuncConfigs() {
		return extFuncConfigs;
	}

	public void setExtFuncConfigs(Map<String,String> extFuncConfigs) {
		this.extFuncConfigs = extFuncConfigs;
	}

	public String getAgentPartyId() {
		return agentPartyId;
	}

	public String getSalesUserName() {
		return salesUserName;
	}

	public String getInvitationType() {
		return invitationType;
	}
}
