/*
 * Bundles the inputs for one data-check call: who asks, what kind of application, the trace
 * number, and the phases whose data is needed. applyType and traceNo carry @NotNull, which fails
 * validation when either is null; no other field has a constraint. phaseCode names a single phase,
 * while phaseCodes can list several for a check that relies on more than one. applyData holds
 * free-form string pairs. Every field starts null, and the setters store values without checks.
 */
package me.andpay.ac.term.api.bts;

import java.util.List;
import java.util.Map;

import javax.validation.constraints.NotNull;

public class DataCheckRequest {

	/**
	 * No constraint, so a request may omit the party id.
	 */
	private String partyId;
	/** 第三方交易类型 **/
	@NotNull
	private String applyType;

	/** 请求渠道 **/
	private String channel;
	/** 业务模式 **/
	private String bizMode;

	/** 申请流水号 **/
	@NotNull
	private String traceNo;
	
	/** 商户用户卡ID **/
	private Long merchantUserCardId;

	/** 调用节点 **/
	private String phaseCode;

	//多个节点, 用以扩展可以节点可以依赖多个节点的数据
	private List<String> phaseCodes;

	/** 节点调用的核心参数信息 **/
	private Map<String, String> applyData;

	

	public String getPartyId() {
		return partyId;
	}

	public void setPartyId(String partyId) {
		this.partyId = partyId;
	}

	public String getApplyType() {
		return applyType;
	}

	public void setApplyType(String applyType) {
		this.applyType = applyType;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getBizMode() {
		return bizMode;
	}

	public void setBizMode(String bizMode) {
		this.bizMode = bizMode;
	}

	public String getTraceNo() {
		return traceNo;
	}

	public void setTraceNo(String traceNo) {
		this.traceNo = traceNo;
	}

	/**
	 * Boxed Long, so null is allowed and is the starting value.
	 */
	public Long getMerchantUserCardId() {
		return merchantUserCardId;
	}

	public void setMerchantUserCardId(Long merchantUserCardId) {
		this.merchantUserCardId = merchantUserCardId;
	}

	public String getPhaseCode() {
		return phaseCode;
	}

	public void setPhaseCode(String phaseCode) {
		this.phaseCode = phaseCode;
	}

	/**
	 * Returns the list itself; changes by the caller alter this request. It is null unless set.
	 */
	public List<String> getPhaseCodes() {
		return phaseCodes;
	}

	/**
	 * Stores the reference as given; nothing checks it against phaseCode, so the two may disagree.
	 */
	public void setPhaseCodes(List<String> phaseCodes) {
		this.phaseCodes = phaseCodes;
	}

	public Map<String, String> getApplyData() {
		return applyData;
	}

	/**
	 * Keeps the caller's map without copying it; null is accepted.
	 */
	public void setApplyData(Map<String, String> applyData) {
		this.applyData = applyData;
	}

}
