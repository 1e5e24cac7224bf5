package me.andpay.ma.mposdriver.api.model;

import me.andpay.timobileframework.util.tlv.ConvertData;
import me.andpay.timobileframework.util.tlv.TlvField;
import me.andpay.timobileframework.util.tlv.convert.ByteToHexConvert;

/**
 * IC卡应用参数，带注解的字段按 TLV 标签编码后下载到设备
 */
public class ACDICAppPara {

	/**
	 * 9F06 Application Identifier (AID)
	 */
	@ConvertData(ByteToHexConvert.class)
	@TlvField(index=1, value="9F06")
	private String aid;

	/**
	 * DF01 Application Selection Indicator
	 */
	@ConvertData(ByteToHexConvert.class)
	@TlvField(index=2, value="DF01")
	private String ais;

	/**
	 * 9F09 Application Version Number
	 */
	@ConvertData(ByteToHexConvert.class)
	@TlvField(index=3, value="9F09")
	private String appViersionId;

	/**
	 * DF11 TAC Default
	 */
	@ConvertData(ByteToHexConvert.class)
	@TlvField(index=4, value="DF11")
	private String tacDefault;

	/**
	 * DF12 TAC Online
	 */
	@ConvertData(ByteToHexConvert.class)
	@TlvField(index=5, value="DF12")
	private String tacOnline;

	/**
	 * DF13 TAC Denial
	 */
	@ConvertData(ByteToHexConvert.class)
	@TlvField(index=6, value="DF13")
	private String tacReject;

	/**
	 * 9F1B Terminal Floor Limit
	 */
	@ConvertData(ByteToHexConvert.class)
	@TlvField(index=7, value="9F1B")
	private String terminalFloorLimit;

	/**
	 * DF15 Threshold Value for Biased Random Selection
	 */
	@ConvertData(ByteToHexConvert.class)
	@TlvField(index=8, value="DF15")
	private String thresholdBias;

	/**
	 * DF16 Maximum Target Percentage for Biased Random Selection
	 */
	@ConvertData(ByteToHexConvert.class)
	@TlvField(index=9, value="DF16")
	private String maxTargetPercentageBias;

	/**
	 * DF17 Target Percentage for Random Selection
	 */
	@ConvertData(ByteToHexConvert.class)
	@TlvField(index=10, value="DF17")
	private String targetPercentage;

	/**
	 * DF14 Default DDOL
	 */
	@ConvertData(ByteToHexConvert.class)
	@TlvField(index=11, value="DF14")
	private String defaultDool;

	/**
	 * DF18 Terminal Online PIN Capability
	 */
	@ConvertData(ByteToHexConvert.class)
	@TlvField(index=12, value="DF18")
	private String terminalOnlinePinBlance;

	/**
	 * 9F7B Terminal Electronic Cash Transaction Limit
	 */
	@ConvertData(ByteToHexConvert.class)
	@TlvField(index=13, value="9F7B")
	private String terminalEcashTxnQuota;

	/**
	 * DF19 Contactless Reader Offline Floor Limit
	 */
	@ConvertData(ByteToHexConvert.class)
	@TlvField(index=14, value="DF19")
	private String contactlessReaderOfflineMinQuoata;

	/**
	 * DF20 Contactless Reader Transaction Limit
	 */
	@ConvertData(ByteToHexConvert.class)
	@TlvField(index=15, value="DF20")
	private String conteactLessReaderTxnQuota;

	/**
	 * DF21 Reader CVM Required Limit
	 */
	@ConvertData(ByteToHexConvert.class)
	@TlvField(index=16, value="DF21")
	private String readerCvmLimit;

	/**
	 * 参数版本，不参与 TLV 编码
	 */
	private String paramVersion;

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getAis() {
		return ais;
	}

	public void setAis(String ais) {
		this.ais = ais;
	}

	public String getAppViersionId() {
		return appViersionId;
	}

	public void setAppViersionId(String appViersionId) {
		this.appViersionId = appViersionId;
	}

	public String getTacDefault() {
		return tacDefault;
	}

	public void setTacDefault(String tacDefault) {
		this.tacDefault = tacDefault;
	}

	public String getTacOnline() {
		return tacOnline;
	}

	public void setTacOnline(String tacOnline) {
		this.tacOnline = tacOnline;
	}

	public String getTacReject() {
		return tacReject;
	}

	public void setTacReject(String tacReject) {
		this.tacReject = tacReject;
	}

	public String getTerminalFloorLimit() {
		return terminalFloorLimit;
	}

	public void setTerminalFloorLimit(String terminalFloorLimit) {
		this.terminalFloorLimit = terminalFloorLimit;
	}

	public String getThresholdBias() {
		return thresholdBias;
	}

	public void setThresholdBias(String thresholdBias) {
		this.thresholdBias = thresholdBias;
	}

	public String getMaxTargetPercentageBias() {
		return maxTargetPercentageBias;
	}

	public void setMaxTargetPercentageBias(String maxTargetPercentageBias) {
		this.maxTargetPercentageBias = maxTargetPercentageBias;
	}

	public String getTargetPercentage() {
		return targetPercentage;
	}

	public void setTargetPercentage(String targetPercentage) {
		this.targetPercentage = targetPercentage;
	}

	public String getDefaultDool() {
		return defaultDool;
	}

	public void setDefaultDool(String defaultDool) {
		this.defaultDool = defaultDool;
	}

	public String getTerminalOnlinePinBlance() {
		return terminalOnlinePinBlance;
	}

	public void setTerminalOnlinePinBlance(String terminalOnlinePinBlance) {
		this.terminalOnlinePinBlance = terminalOnlinePinBlance;
	}

	public String getTerminalEcashTxnQuota() {
		return terminalEcashTxnQuota;
	}

	public void setTerminalEcashTxnQuota(String terminalEcashTxnQuota) {
		this.terminalEcashTxnQuota = terminalEcashTxnQuota;
	}

	public String getContactlessReaderOfflineMinQuoata() {
		return contactlessReaderOfflineMinQuoata;
	}

	public void setContactlessReaderOfflineMinQuoata(String contactlessReaderOfflineMinQuoata) {
		this.contactlessReaderOfflineMinQuoata = contactlessReaderOfflineMinQuoata;
	}

	public String getConteactLessReaderTxnQuota() {
		return conteactLessReaderTxnQuota;
	}

	public void setConteactLessReaderTxnQuota(String conteactLessReaderTxnQuota) {
		this.conteactLessReaderTxnQuota = conteactLessReaderTxnQuota;
	}

	public String getReaderCvmLimit() {
		return readerCvmLimit;
	}

	public void setReaderCvmLimit(String readerCvmLimit) {
		this.readerCvmLimit = readerCvmLimit;
	}

	public String getParamVersion() {
		return paramVersion;
	}

	public void setParamVersion(String paramVersion) {
		this.paramVersion = paramVersion;
	}

	@Override
	public String toString() {
		return "ACDICAppPara{aid='" + aid + "', paramVersion='" + paramVersion + "'}";
	}
}
