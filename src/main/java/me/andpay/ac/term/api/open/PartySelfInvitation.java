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

	private Map<String, String> extFuncConfigs;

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

	public String getFeeRate() {
		return feeRate;
	}

	public void setFeeRate(String feeRate) {
		this.feeRate = feeRate;
	}

	public String getAllowIcTxnApplyT0() {
		return allowIcTxnApplyT0;
	}

	public void setAllowIcTxnApplyT0(String allowIcTxnApplyT0) {
		this.allowIcTxnApplyT0 = allowIcTxnApplyT0;
	}

	public String getIsOpenT0QuickPay() {
		return isOpenT0QuickPay;
	}

	public void setIsOpenT0QuickPay(String isOpenT0QuickPay) {
		this.isOpenT0QuickPay = isOpenT0QuickPay;
	}

	public String getT0FeeRate() {
		return t0FeeRate;
	}

	public void setT0FeeRate(String t0FeeRate) {
		this.t0FeeRate = t0FeeRate;
	}

	public String getT0PartyQuota() {
		return t0PartyQuota;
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

	public Map<String, String> getExtFuncConfigs() {
		return extFuncConfigs;
	}

	public void setExtFuncConfigs(Map<String, String> extFuncConfigs) {
		this.extFuncConfigs = extFuncConfigs;
	}

	public String getAgentPartyId() {
		return agentPartyId;
	}

	public void setAgentPartyId(String agentPartyId) {
		this.agentPartyId = agentPartyId;
	}

	public String getSalesUserName() {
		return salesUserName;
	}

	public void setSalesUserName(String salesUserName) {
		this.salesUserName = salesUserName;
	}

	public String getInvitationType() {
		return invitationType;
	}

	public void setInvitationType(String invitationType) {
		this.invitationType = invitationType;
	}
}
