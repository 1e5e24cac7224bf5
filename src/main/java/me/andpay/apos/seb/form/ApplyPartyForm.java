/*
 * Mutable bean that gathers everything a party application carries: identity, contact, settlement
 * account, business details, an attachment list, location, and a set of fee and quota amounts held
 * as BigDecimal. Nearly every accessor is a plain get or set. The exceptions are certNo and
 * settleAccountNo, whose setters and getters both strip spaces; for certNo they also turn '*' into
 * lowercase 'x'. Because the getter cleans the value too and writes it back, a value that reaches
 * the field by any other route still comes out cleaned. FORM_NAME is a string constant equal to
 * the class's simple name.
 */
package me.andpay.apos.seb.form;

import java.math.BigDecimal;
import java.util.List;

import me.andpay.ac.term.api.open.MicroAttachmentItem;
import me.andpay.ti.util.StringUtil;

public class ApplyPartyForm {

	public static final String FORM_NAME = "ApplyPartyForm";
	
	private String traceNo;

	private String partyName;

	private String certType;

	private String certNo;

	private String personName;
	
	private String mobile;
	
	/**
	 * The rate is kept as a BigDecimal, so decimal fractions are held exactly rather than as
	 * binary floating point.
	 */
	private BigDecimal feeRate;
	
	/**
	 * 清算账号
	 */
	private String settleAccountNo;
	
	/**
	 * 开户名
	 */
	private String settleAccountHolder;
	
	/**
	 * 清算账号开户城市CODE
	 */
	private String settleAccountCityCode;
	
	private String settleAccountBankName;
	
	private String settleAccountPrimaryBankName;
	
	private String settleAccountBankCnapsCode;
	
	/**
	 * 营业执照号
	 */
	private String bizLicense;
	
	private String microPartyType;
	
	/**
	 * 行业类型
	 */
	private String industryType;

	private String cityCode;
	
	/**
	 * 营业详细地址
	 */
	private String placeAddress;
	

	/**
	 * May be null until it is set. The getter returns this same list reference, so callers that
	 * modify the returned list modify the form's list.
	 */
	private List<MicroAttachmentItem> microAttachmentItems;
	
	/**
	 * A primitive boolean, so it reads false until set and, unlike the Double and BigDecimal
	 * fields, can never be null.
	 */
	private boolean settleAccountCorpFlag;
	
	private String merchantName;
	
	private String applyId;
	
	/**
	 * A primitive flag that is false by default. The t0 quota and rate fields beside it are
	 * separate BigDecimals that stay null until set.
	 */
	private boolean t0SettleFlag;

	private BigDecimal t0SettleQuota;
	
	private BigDecimal t0SettleSrvFeeRate;
	
	/**
	 * A boxed Double, so an unset coordinate is null rather than 0.0.
	 */
	private Double specLongitude;
	
	private Double specLatitude;
	
	private String specCoordType;
	
	private String location;
	
	private String brandCode;
	
	private BigDecimal d0MinTxnAmt;
	
	private BigDecimal d0MaxTxnAmt;
	
	private BigDecimal d0FeeRate;
	
	private BigDecimal d0SrvFeeRate;
	
	private BigDecimal d0FixedSrvFee;
	
	private String installChannel;
	
	public String getTraceNo() {
		return traceNo;
	}

	public void setTraceNo(String traceNo) {
		this.traceNo = traceNo;
	}

	public String getPartyName() {
		return partyName;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public String getCertType() {
		return certType;
	}

	public void setCertType(String certType) {
		this.certType = certType;
	}

	/**
	 * Cleans on read as well. Spaces are removed, then '*' is replaced by 'x', and the result is
	 * stored back into the field. Null or blank values, such as "  ", are returned unchanged.
	 */
	public String getCertNo() {
		if (StringUtil.isNotBlank(certNo)) {
			certNo = certNo.replace(" ", "");
			certNo = certNo.replace("*", "x");
		}
		return certNo;
	}

	/**
	 * Example: "1234 567*" becomes "1234567", then "1234567x". Null, empty or whitespace-only
	 * input is stored as given, so "   " is stored and returned with its spaces.
	 */
	public void setCertNo(String certNo) {
		if (StringUtil.isNotBlank(certNo)) {
			this.certNo = certNo.replace(" ", "");
			this.certNo = this.certNo.replace("*", "x");
		} else {
			this.certNo = certNo;
		}

	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public BigDecimal getFeeRate() {
		return feeRate;
	}

	public void setFeeRate(BigDecimal feeRate) {
		this.feeRate = feeRate;
	}

	/**
	 * Applies the same read-side cleanup as certNo but removes spaces only; '*' is left alone.
	 */
	public String getSettleAccountNo() {
		if (StringUtil.isNotBlank(settleAccountNo)) {
			settleAccountNo = settleAccountNo.replace(" ", "");
		}
		return settleAccountNo;
	}

	/**
	 * Example: "1234 5678 9012" is stored as "123456789012". Null or blank input is stored
	 * unchanged.
	 */
	public void setSettleAccountNo(String settleAccountNo) {
		if (StringUtil.isNotBlank(settleAccountNo)) {
			this.settleAccountNo = settleAccountNo.replace(" ", "");
		} else {
			this.settleAccountNo = settleAccountNo;
		}
	}

	public String getSettleAccountHolder() {
		return settleAccountHolder;
	}

	public void setSettleAccountHolder(String settleAccountHolder) {
		this.settleAccountHolder = settleAccountHolder;
	}

	public String getSettleAccountCityCode() {
		return settleAccountCityCode;
	}

	public void setSettleAccountCityCode(String settleAccountCityCode) {
		this.settleAccountCityCode = settleAccountCityCode;
	}

	public String getSettleAccountBankName() {
		return settleAccountBankName;
	}

	public void setSettleAccountBankName(String settleAccountBankName) {
		this.settleAccountBankName = settleAccountBankName;
	}

	public String getSettleAccountPrimaryBankName() {
		return settleAccountPrimaryBankName;
	}

	public void setSettleAccountPrimaryBankName(String settleAccountPrimaryBankName) {
		this.settleAccountPrimaryBankName = settleAccountPrimaryBankName;
	}

	public String getSettleAccountBankCnapsCode() {
		return settleAccountBankCnapsCode;
	}

	public void setSettleAccountBankCnapsCode(String settleAccountBankCnapsCode) {
		this.settleAccountBankCnapsCode = settleAccountBankCnapsCode;
	}
	
	public String getBizLicense() {
		return bizLicense;
	}

	public void setBizLicense(String bizLicense) {
		this.bizLicense = bizLicense;
	}

	public String getMicroPartyType() {
		return microPartyType;
	}

	public void setMicroPartyType(String microPartyType) {
		this.microPartyType = microPartyType;
	}

	public String getIndustryType() {
		return industryType;
	}

	public void setIndustryType(String industryType) {
		this.industryType = industryType;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getPlaceAddress() {
		return placeAddress;
	}

	public void setPlaceAddress(String placeAddress) {
		this.placeAddress = placeAddress;
	}

	public List<MicroAttachmentItem> getMicroAttachmentItems() {
		return microAttachmentItems;
	}

	public void setMicroAttachmentItems(List<MicroAttachmentItem> microAttachmentItems) {
		this.microAttachmentItems = microAttachmentItems;
	}

	public boolean isSettleAccountCorpFlag() {
		return settleAccountCorpFlag;
	}

	public void setSettleAccountCorpFlag(boolean settleAccountCorpFlag) {
		this.settleAccountCorpFlag = settleAccountCorpFlag;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getApplyId() {
		return applyId;
	}

	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}

	public boolean isT0SettleFlag() {
		return t0SettleFlag;
	}

	public void setT0SettleFlag(boolean t0SettleFlag) {
		this.t0SettleFlag = t0SettleFlag;
	}

	public BigDecimal getT0SettleQuota() {
		return t0SettleQuota;
	}

	public void setT0SettleQuota(BigDecimal t0SettleQuota) {
		this.t0SettleQuota = t0SettleQuota;
	}

	public BigDecimal getT0SettleSrvFeeRate() {
		return t0SettleSrvFeeRate;
	}

	public void setT0SettleSrvFeeRate(BigDecimal t0SettleSrvFeeRate) {
		this.t0SettleSrvFeeRate = t0SettleSrvFeeRate;
	}

	public Double getSpecLongitude() {
		return specLongitude;
	}

	public void setSpecLongitude(Double specLongitude) {
		this.specLongitude = specLongitude;
	}

	public Double getSpecLatitude() {
		return specLatitude;
	}

	public void setSpecLatitude(Double specLatitude) {
		this.specLatitude = specLatitude;
	}

	public String getSpecCoordType() {
		return specCoordType;
	}

	public void setSpecCoordType(String specCoordType) {
		this.specCoordType = specCoordType;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getBrandCode() {
		return brandCode;
	}

	public void setBrandCode(String brandCode) {
		this.brandCode = brandCode;
	}

	public BigDecimal getD0MinTxnAmt() {
		return d0MinTxnAmt;
	}

	public void setD0MinTxnAmt(BigDecimal d0MinTxnAmt) {
		this.d0MinTxnAmt = d0MinTxnAmt;
	}

	public BigDecimal getD0MaxTxnAmt() {
		return d0MaxTxnAmt;
	}

	public void setD0MaxTxnAmt(BigDecimal d0MaxTxnAmt) {
		this.d0MaxTxnAmt = d0MaxTxnAmt;
	}

	public BigDecimal getD0FeeRate() {
		return d0FeeRate;
	}

	public void setD0FeeRate(BigDecimal d0FeeRate) {
		this.d0FeeRate = d0FeeRate;
	}

	public BigDecimal getD0SrvFeeRate() {
		return d0SrvFeeRate;
	}

	public void setD0SrvFeeRate(BigDecimal d0SrvFeeRate) {
		this.d0SrvFeeRate = d0SrvFeeRate;
	}

	public BigDecimal getD0FixedSrvFee() {
		return d0FixedSrvFee;
	}

	public void setD0FixedSrvFee(BigDecimal d0FixedSrvFee) {
		this.d0FixedSrvFee = d0FixedSrvFee;
	}

	public String getInstallChannel() {
		return installChannel;
	}

	public void setInstallChannel(String installChannel) {
		this.installChannel = installChannel;
	}
}
