package me.andpay.ac.term.api.cms;

import java.io.Serializable;
import java.util.List;

public class UpdateUserStatusRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String partyId;

	private String userName;

	private String statusType;

	private String traceNo;

	private List<Long> campaignIds;

	private String scenario;

	private String appCode;

	private String duid;

	public String getPartyId() {
		return partyId;
	}

	public void setPartyId(String partyId) {
		this.partyId = partyId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getStatusType() {
		return statusType;
	}

	public void setStatusType(String statusType) {
		this.statusType = statusType;
	}

	public String getTraceNo() {
		return traceNo;
	}

	public void setTraceNo(String traceNo) {
		this.traceNo = traceNo;
	}

	public List<Long> getCampaignIds() {
		return campaignIds;
	}

	public void setCampaignIds(List<Long> campaignIds) {
		this.campaignIds = campaignIds;
	}

	public String getScenario() {
		return scenario;
	}

	public void setScenario(String scenario) {
		this.scenario = scenario;
	}

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public String getDuid() {
		return duid;
	}

	public void setDuid(String duid) {
		this.duid = duid;
	}
}
