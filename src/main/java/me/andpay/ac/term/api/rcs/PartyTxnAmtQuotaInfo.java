package me.andpay.ac.term.api.rcs;

import java.io.Serializable;
import java.math.BigDecimal;

public class PartyTxnAmtQuotaInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal feeRate;

	private boolean t0SettleFlag;

	private BigDecimal holidaySrvFeeRate;

	private BigDecimal t0SettleFixedExtFee;

	private BigDecimal t0SettleSrvFeeRate;

	private BigDecimal debitCardFeeRate;

	private Boolean openD0;

	private BigDecimal d0FeeRate;

	private BigDecimal d0FixedSrvFee;

	private BigDecimal monthlyTxnAmtQuota;

	private BigDecimal fastPayMaxTxnAmt;

	private BigDecimal fastPayDailyQuota;

	private Boolean wechatOpenFlag;

	private BigDecimal wechatFeeRate;

	private boolean openWechatD0;

	private BigDecimal wechatD0FeeRate;

	private BigDecimal wechatD0FixedSrvFee;

	private BigDecimal monthlyTxnAmtQuotaPerCc;

	private BigDecimal monthlyTxnAmtQuotaPerICCc;

	private BigDecimal wechatMaxTxnAmt;

	private BigDecimal wechatDailyQuota;

	private BigDecimal wechatMonthlyQuota;

	private boolean alipayOpenFlag;

	private BigDecimal alipayFeeRate;

	private boolean openAlipayD0;

	private BigDecimal alipayD0FeeRate;

	private BigDecimal alipayD0FixedSrvFee;

	private Boolean qqWalletOpenFlag;

	private BigDecimal qqWalletFeeRate;

	private Boolean openQQWalletD0;

	private BigDecimal qqWalletD0FeeRate;

	private BigDecimal qqWalletD0FixedSrvFee;

	private Boolean upwPayOpenFlag;

	private BigDecimal upwPayFeeRate;

	private Boolean openUpwPayD0;

	private BigDecimal upwPayD0FeeRate;

	private BigDecimal upwPayD0FixedSrvFee;

	private boolean fastPayOpenFlag;

	private boolean openFastPayD0;

	private BigDecimal fastPayD0FeeRate;

	private BigDecimal fastPayD0FixedSrvFee;

	private BigDecimal fastPayFeeRate;

	private BigDecimal monthlyTxnAmtQuotaPerDc;

	private BigDecimal debitCardFixedFee;

	public BigDecimal getFeeRate() {
		return feeRate;
	}

	public void setFeeRate(BigDecimal feeRate) {
		this.feeRate = feeRate;
	}

	public boolean isT0SettleFlag() {
		return t0SettleFlag;
	}

	public void setT0SettleFlag(boolean t0SettleFlag) {
		this.t0SettleFlag = t0SettleFlag;
	}

	public BigDecimal getHolidaySrvFeeRate() {
		return holidaySrvFeeRate;
	}

	public void setHolidaySrvFeeRate(BigDecimal holidaySrvFeeRate) {
		this.holidaySrvFeeRate = holidaySrvFeeRate;
	}

	public BigDecimal getT0SettleFixedExtFee() {
		return t0SettleFixedExtFee;
	}

	public void setT0SettleFixedExtFee(BigDecimal t0SettleFixedExtFee) {
		this.t0SettleFixedExtFee = t0SettleFixedExtFee;
	}

	public BigDecimal getT0SettleSrvFeeRate() {
		return t0SettleSrvFeeRate;
	}

	public void setT0SettleSrvFeeRate(BigDecimal t0SettleSrvFeeRate) {
		this.t0SettleSrvFeeRate = t0SettleSrvFeeRate;
	}

	public BigDecimal getDebitCardFeeRate() {
		return debitCardFeeRate;
	}

	public void setDebitCardFeeRate(BigDecimal debitCardFeeRate) {
		this.debitCardFeeRate = debitCardFeeRate;
	}

	public Boolean getOpenD0() {
		return openD0;
	}

	public void setOpenD0(Boolean openD0) {
		this.openD0 = openD0;
	}

	public BigDecimal getD0FeeRate() {
		return d0FeeRate;
	}

	public void setD0FeeRate(BigDecimal d0FeeRate) {
		this.d0FeeRate = d0FeeRate;
	}

	public BigDecimal getD0FixedSrvFee() {
		return d0FixedSrvFee;
	}

	public void setD0FixedSrvFee(BigDecimal d0FixedSrvFee) {
		this.d0FixedSrvFee = d0FixedSrvFee;
	}

	public BigDecimal getMonthlyTxnAmtQuota() {
		return monthlyTxnAmtQuota;
	}

	public void setMonthlyTxnAmtQuota(BigDecimal monthlyTxnAmtQuota) {
		this.monthlyTxnAmtQuota = monthlyTxnAmtQuota;
	}

	public BigDecimal getFastPayMaxTxnAmt() {
		return fastPayMaxTxnAmt;
	}

	public void setFastPayMaxTxnAmt(BigDecimal fastPayMaxTxnAmt) {
		this.fastPayMaxTxnAmt = fastPayMaxTxnAmt;
	}

	public BigDecimal getFastPayDailyQuota() {
		return fastPayDailyQuota;
	}

	public void setFastPayDailyQuota(BigDecimal fastPayDailyQuota) {
		this.fastPayDailyQuota = fastPayDailyQuota;
	}

	public Boolean getWechatOpenFlag() {
		return wechatOpenFlag;
	}

	public void setWechatOpenFlag(Boolean wechatOpenFlag) {
		this.wechatOpenFlag = wechatOpenFlag;
	}

	public BigDecimal getWechatFeeRate() {
		return wechatFeeRate;
	}

	public void setWechatFeeRate(BigDecimal wechatFeeRate) {
		this.wechatFeeRate = wechatFeeRate;
	}

	public boolean isOpenWechatD0() {
		return openWechatD0;
	}

	public void setOpenWechatD0(boolean openWechatD0) {
		this.openWechatD0 = openWechatD0;
	}

	public BigDecimal getWechatD0FeeRate() {
		return wechatD0FeeRate;
	}

	public void setWechatD0FeeRate(BigDecimal wechatD0FeeRate) {
		this.wechatD0FeeRate = wechatD0FeeRate;
	}

	public BigDecimal getWechatD0FixedSrvFee() {
		return wechatD0FixedSrvFee;
	}

	public void setWechatD0FixedSrvFee(BigDecimal wechatD0FixedSrvFee) {
		this.wechatD0FixedSrvFee = wechatD0FixedSrvFee;
	}

	public BigDecimal getMonthlyTxnAmtQuotaPerCc() {
		return monthlyTxnAmtQuotaPerCc;
	}

	public void setMonthlyTxnAmtQuotaPerCc(BigDecimal monthlyTxnAmtQuotaPerCc) {
		this.monthlyTxnAmtQuotaPerCc = monthlyTxnAmtQuotaPerCc;
	}

	public BigDecimal getMonthlyTxnAmtQuotaPerICCc() {
		return monthlyTxnAmtQuotaPerICCc;
	}

	public void setMonthlyTxnAmtQuotaPerICCc(BigDecimal monthlyTxnAmtQuotaPerICCc) {
		this.monthlyTxnAmtQuotaPerICCc = monthlyTxnAmtQuotaPerICCc;
	}

	public BigDecimal getWechatMaxTxnAmt() {
		return wechatMaxTxnAmt;
	}

	public void setWechatMaxTxnAmt(BigDecimal wechatMaxTxnAmt) {
		this.wechatMaxTxnAmt = wechatMaxTxnAmt;
	}

	public BigDecimal getWechatDailyQuota() {
		return wechatDailyQuota;
	}

	public void setWechatDailyQuota(BigDecimal wechatDailyQuota) {
		this.wechatDailyQuota = wechatDailyQuota;
	}

	public BigDecimal getWechatMonthlyQuota() {
		return wechatMonthlyQuota;
	}

	public void setWechatMonthlyQuota(BigDecimal wechatMonthlyQuota) {
		this.wechatMonthlyQuota = wechatMonthlyQuota;
	}

	public boolean isAlipayOpenFlag() {
		return alipayOpenFlag;
	}

	public void setAlipayOpenFlag(boolean alipayOpenFlag) {
		this.alipayOpenFlag = alipayOpenFlag;
	}

	public BigDecimal getAlipayFeeRate() {
		return alipayFeeRate;
	}

	public void setAlipayFeeRate(BigDecimal alipayFeeRate) {
		this.alipayFeeRate = alipayFeeRate;
	}

	public boolean isOpenAlipayD0() {
		return openAlipayD0;
	}

	public void setOpenAlipayD0(boolean openAlipayD0) {
		this.openAlipayD0 = openAlipayD0;
	}

	public BigDecimal getAlipayD0FeeRate() {
		return alipayD0FeeRate;
	}

	public void setAlipayD0FeeRate(BigDecimal alipayD0FeeRate) {
		this.alipayD0FeeRate = alipayD0FeeRate;
	}

	public BigDecimal getAlipayD0FixedSrvFee() {
		return alipayD0FixedSrvFee;
	}

	public void setAlipayD0FixedSrvFee(BigDecimal alipayD0FixedSrvFee) {
		this.alipayD0FixedSrvFee = alipayD0FixedSrvFee;
	}

	public Boolean getQqWalletOpenFlag() {
		return qqWalletOpenFlag;
	}

	public void setQqWalletOpenFlag(Boolean qqWalletOpenFlag) {
		this.qqWalletOpenFlag = qqWalletOpenFlag;
	}

	public BigDecimal getQqWalletFeeRate() {
		return qqWalletFeeRate;
	}

	public void setQqWalletFeeRate(BigDecimal qqWalletFeeRate) {
		this.qqWalletFeeRate = qqWalletFeeRate;
	}

	public Boolean getOpenQQWalletD0() {
		return openQQWalletD0;
	}

	public void setOpenQQWalletD0(Boolean openQQWalletD0) {
		this.openQQWalletD0 = openQQWalletD0;
	}

	public BigDecimal getQqWalletD0FeeRate() {
		return qqWalletD0FeeRate;
	}

	public void setQqWalletD0FeeRate(BigDecimal qqWalletD0FeeRate) {
		this.qqWalletD0FeeRate = qqWalletD0FeeRate;
	}

	public BigDecimal getQqWalletD0FixedSrvFee() {
		return qqWalletD0FixedSrvFee;
	}

	public void setQqWalletD0FixedSrvFee(BigDecimal qqWalletD0FixedSrvFee) {
		this.qqWalletD0FixedSrvFee = qqWalletD0FixedSrvFee;
	}

	public Boolean getUpwPayOpenFlag() {
		return upwPayOpenFlag;
	}

	public void setUpwPayOpenFlag(Boolean upwPayOpenFlag) {
		this.upwPayOpenFlag = upwPayOpenFlag;
	}

	public BigDecimal getUpwPayFeeRate() {
		return upwPayFeeRate;
	}

	public void setUpwPayFeeRate(BigDecimal upwPayFeeRate) {
		this.upwPayFeeRate = upwPayFeeRate;
	}

	public Boolean getOpenUpwPayD0() {
		return openUpwPayD0;
	}

	public void setOpenUpwPayD0(Boolean openUpwPayD0) {
		this.openUpwPayD0 = openUpwPayD0;
	}

	public BigDecimal getUpwPayD0FeeRate() {
		return upwPayD0FeeRate;
	}

	public void setUpwPayD0FeeRate(BigDecimal upwPayD0FeeRate) {
		this.upwPayD0FeeRate = upwPayD0FeeRate;
	}

	public BigDecimal getUpwPayD0FixedSrvFee() {
		return upwPayD0FixedSrvFee;
	}

	public void setUpwPayD0FixedSrvFee(BigDecimal upwPayD0FixedSrvFee) {
		this.upwPayD0FixedSrvFee = upwPayD0FixedSrvFee;
	}

	public boolean isFastPayOpenFlag() {
		return fastPayOpenFlag;
	}

	public void setFastPayOpenFlag(boolean fastPayOpenFlag) {
		this.fastPayOpenFlag = fastPayOpenFlag;
	}

	public boolean isOpenFastPayD0() {
		return openFastPayD0;
	}

	public void setOpenFastPayD0(boolean openFastPayD0) {
		this.openFastPayD0 = openFastPayD0;
	}

	public BigDecimal getFastPayD0FeeRate() {
		return fastPayD0FeeRate;
	}

	public void setFastPayD0FeeRate(BigDecimal fastPayD0FeeRate) {
		this.fastPayD0FeeRate = fastPayD0FeeRate;
	}

	public BigDecimal getFastPayD0FixedSrvFee() {
		return fastPayD0FixedSrvFee;
	}

	public void setFastPayD0FixedSrvFee(BigDecimal fastPayD0FixedSrvFee) {
		this.fastPayD0FixedSrvFee = fastPayD0FixedSrvFee;
	}

	public BigDecimal getFastPayFeeRate() {
		return fastPayFeeRate;
	}

	public void setFastPayFeeRate(BigDecimal fastPayFeeRate) {
		this.fastPayFeeRate = fastPayFeeRate;
	}

	public BigDecimal getMonthlyTxnAmtQuotaPerDc() {
		return monthlyTxnAmtQuotaPerDc;
	}

	public void setMonthlyTxnAmtQuotaPerDc(BigDecimal monthlyTxnAmtQuotaPerDc) {
		this.monthlyTxnAmtQuotaPerDc = monthlyTxnAmtQuotaPerDc;
	}

	public BigDecimal getDebitCardFixedFee() {
		return debitCardFixedFee;
	}

	public void setDebitCardFixedFee(BigDecimal debitCardFixedFee) {
		this.debitCardFixedFee = debitCardFixedFee;
	}
}
