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

	public boolean isT0SettleFlag() {
		return t0SettleFlag;
	}

	public BigDecimal getHolidaySrvFeeRate() {
		return holidaySrvFeeRate;
	}

	public BigDecimal getT0SettleFixedExtFee() {
		return t0SettleFixedExtFee;
	}

	public BigDecimal getT0SettleSrvFeeRate() {
		return t0SettleSrvFeeRate;
	}

	public BigDecimal getDebitCardFeeRate() {
		return debitCardFeeRate;
	}

	public Boolean getOpenD0() {
		return openD0;
	}

	public BigDecimal getD0FeeRate() {
		return d0FeeRate;
	}

	public BigDecimal getD0FixedSrvFee() {
		return d0FixedSrvFee;
	}

	public BigDecimal getMonthlyTxnAmtQuota() {
		return monthlyTxnAmtQuota;
	}

	public BigDecimal getFastPayMaxTxnAmt() {
		return fastPayMaxTxnAmt;
	}

	public BigDecimal getFastPayDailyQuota() {
		return fastPayDailyQuota;
	}

	public Boolean getWechatOpenFlag() {
		return wechatOpenFlag;
	}

	public BigDecimal getWechatFeeRate() {
		return wechatFeeRate;
	}

	public boolean isOpenWechatD0() {
		return openWechatD0;
	}

	public BigDecimal getWechatD0FeeRate() {
		return wechatD0FeeRate;
	}

	public BigDecimal getWechatD0FixedSrvFee() {
		return wechatD0FixedSrvFee;
	}

	public BigDecimal getMonthlyTxnAmtQuotaPerCc() {
		return monthlyTxnAmtQuotaPerCc;
	}

	public BigDecimal getMonthlyTxnAmtQuotaPerICCc() {
		return monthlyTxnAmtQuotaPerICCc;
	}

	public BigDecimal getWechatMaxTxnAmt() {
		return wechatMaxTxnAmt;
	}

	public BigDecimal getWechatDailyQuota() {
		return wechatDailyQuota;
	}

	public BigDecimal getWechatMonthlyQuota() {
		return wechatMonthlyQuota;
	}

	public boolean isAlipayOpenFlag() {
		return alipayOpenFlag;
	}

	public BigDecimal getAlipayFeeRate() {
		return alipayFeeRate;
	}

	public boolean isOpenAlipayD0() {
		return openAlipayD0;
	}

	public BigDecimal getAlipayD0FeeRate() {
		return alipayD0FeeRate;
	}

	public BigDecimal getAlipayD0FixedSrvFee() {
		return alipayD0FixedSrvFee;
	}

	public Boolean getQqWalletOpenFlag() {
		return qqWalletOpenFlag;
	}

	public BigDecimal getQqWalletFeeRate() {
		return qqWalletFeeRate;
	}

	public Boolean getOpenQQWalletD0() {
		return openQQWalletD0;
	}

	public BigDecimal getQqWalletD0FeeRate() {
		return qqWalletD0FeeRate;
	}

	public BigDecimal getQqWalletD0FixedSrvFee() {
		return qqWalletD0FixedSrvFee;
	}

	public Boolean getUpwPayOpenFlag() {
		return upwPayOpenFlag;
	}

	public BigDecimal getUpwPayFeeRate() {
		return upwPayFeeRate;
	}

	public Boolean getOpenUpwPayD0() {
		return openUpwPayD0;
	}

	public BigDecimal getUpwPayD0FeeRate() {
		return upwPayD0FeeRate;
	}

	public BigDecimal getUpwPayD0FixedSrvFee() {
		return upwPayD0FixedSrvFee;
	}

	public boolean isFastPayOpenFlag() {
		return fastPayOpenFlag;
	}

	public boolean isOpenFastPayD0() {
		return openFastPayD0;
	}

	public BigDecimal getFastPayD0FeeRate() {
		return fastPayD0FeeRate;
	}

	public BigDecimal getFastPayD0FixedSrvFee() {
		return fastPayD0FixedSrvFee;
	}

	public BigDecimal getFastPayFeeRate() {
		return fastPayFeeRate;
	}

	public BigDecimal getMonthlyTxnAmtQuotaPerDc() {
		return monthlyTxnAmtQuotaPerDc;
	}

	public BigDecimal getDebitCardFixedFee() {
		return debitCardFixedFee;
	}
}
