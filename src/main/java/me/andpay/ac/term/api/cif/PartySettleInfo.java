package me.andpay.ac.term.api.cif;

import java.io.Serializable;
import java.util.List;

public class PartySettleInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String certName;

	private String certNo;

	private List<AccountInfo> accountInfos;

	private String settleAccountNo;

	private Boolean settleAccountCorpFlag;

	private String partyType;

	private boolean openD0;

	private boolean t0SettleFlag;

	private String bizLicense;

	private String cityCode;

	private String feeRate;

	private String industryType;

	private String merchantName;

	private String monthlyTxnAmtQuota;

	private String voucherMerchantName;

	private String placeAddress;

	private String settleAccountHolder;

	private String settleAccountBankName;

	private String settleAccountCityCode;

	private String settleAccountPrimaryBankName;

	private boolean stopSettleFlag;

	private String settleAccountBankIcon;

	public String getCertName() {
		return certName;
	}

	public void setCertName(String certName) {
		this.certName = certName;
	}

	public String getCertNo() {
		return certNo;
	}

	public void setCertNo(String certNo) {
		this.certNo = certNo;
	}

	public List<AccountInfo> getAccountInfos() {
		return accountInfos;
	}

	public void setAccountInfos(List<AccountInfo> accountInfos) {
		this.accountInfos = accountInfos;
	}

	public String getSettleAccountNo() {
		return settleAccountNo;
	}

	public void setSettleAccountNo(String settleAccountNo) {
		this.settleAccountNo = settleAccountNo;
	}

	public Boolean getSettleAccountCorpFlag() {
		return settleAccountCorpFlag;
	}

	public void setSettleAccountCorpFlag(Boolean settleAccountCorpFlag) {
		this.settleAccountCorpFlag = settleAccountCorpFlag;
	}

	public String getPartyType() {
		return partyType;
	}

	public void setPartyType(String partyType) {
		this.partyType = partyType;
	}

	public boolean isOpenD0() {
		return openD0;
	}

	public void setOpenD0(boolean openD0) {
		this.openD0 = openD0;
	}

	public boolean isT0SettleFlag() {
		return t0SettleFlag;
	}

	public void setT0SettleFlag(boolean t0SettleFlag) {
		this.t0SettleFlag = t0SettleFlag;
	}

	public String getBizLicense() {
		return bizLicense;
	}

	public void setBizLicense(String bizLicense) {
		this.bizLicense = bizLicense;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getFeeRate() {
		return feeRate;
	}

	public void setFeeRate(String feeRate) {
		this.feeRate = feeRate;
	}

	public String getIndustryType() {
		return industryType;
	}

	public void setIndustryType(String industryType) {
		this.industryType = industryType;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getMonthlyTxnAmtQuota() {
		return monthlyTxnAmtQuota;
	}

	public void setMonthlyTxnAmtQuota(String monthlyTxnAmtQuota) {
		this.monthlyTxnAmtQuota = monthlyTxnAmtQuota;
	}

	public String getVoucherMerchantName() {
		return voucherMerchantName;
	}

	public void setVoucherMerchantName(String voucherMerchantName) {
		this.voucherMerchantName = voucherMerchantName;
	}

	public String getPlaceAddress() {
		return placeAddress;
	}

	public void setPlaceAddress(String placeAddress) {
		this.placeAddress = placeAddress;
	}

	public String getSettleAccountHolder() {
		return settleAccountHolder;
	}

	public void setSettleAccountHolder(String settleAccountHolder) {
		this.settleAccountHolder = settleAccountHolder;
	}

	public String getSettleAccountBankName() {
		return settleAccountBankName;
	}

	public void setSettleAccountBankName(String settleAccountBankName) {
		this.settleAccountBankName = settleAccountBankName;
	}

	public String getSettleAccountCityCode() {
		return settleAccountCityCode;
	}

	public void setSettleAccountCityCode(String settleAccountCityCode) {
		this.settleAccountCityCode = settleAccountCityCode;
	}

	public String getSettleAccountPrimaryBankName() {
		return settleAccountPrimaryBankName;
	}

	public void setSettleAccountPrimaryBankName(String settleAccountPrimaryBankName) {
		this.settleAccountPrimaryBankName = settleAccountPrimaryBankName;
	}

	public boolean isStopSettleFlag() {
		return stopSettleFlag;
	}

	public void setStopSettleFlag(boolean stopSettleFlag) {
		this.stopSettleFlag = stopSettleFlag;
	}

	public String getSettleAccountBankIcon() {
		return settleAccountBankIcon;
	}

	public void setSettleAccountBankIcon(String settleAccountBankIcon) {
		this.settleAccountBankIcon = settleAccountBankIcon;
	}
}
