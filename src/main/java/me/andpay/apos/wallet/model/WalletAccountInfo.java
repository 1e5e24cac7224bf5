/*
 * Serializable holder for a wallet account's total and available balance, minimum withdrawal
 * amount, fixed fee and account number, read and written only through plain getters and setters.
 * No value is checked or defaulted, so every field stays null until set and readers must handle
 * unset amounts.
 */
package me.andpay.apos.wallet.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class WalletAccountInfo implements Serializable {

	/**
	 * Amounts are BigDecimal, so they keep exact decimal values rather than binary floating-point
	 * approximations.
	 */
	private BigDecimal totalBalance;//账户总额
	private BigDecimal availBalance;//可用余额
	private BigDecimal minWithdrawAmt;//最小提现金额
	private BigDecimal fixedFee;//固定手续费
	private String virAcctNo;//虚拟账号
	
	public BigDecimal getTotalBalance()
	{
		return totalBalance;
	}
	public void setTotalBalance(BigDecimal totalBalance)
	{
		this.totalBalance = totalBalance;
	}
	public BigDecimal getAvailBalance()
	{
		return availBalance;
	}
	public void setAvailBalance(BigDecimal availBalance)
	{
		this.availBalance = availBalance;
	}
	public BigDecimal getMinWithdrawAmt()
	{
		return minWithdrawAmt;
	}
	public void setMinWithdrawAmt(BigDecimal minWithdrawAmt)
	{
		this.minWithdrawAmt = minWithdrawAmt;
	}
	public BigDecimal getFixedFee()
	{
		return fixedFee;
	}
	public void setFixedFee(BigDecimal fixedFee)
	{
		this.fixedFee = fixedFee;
	}
	public String getVirAcctNo()
	{
		return virAcctNo;
	}
	public void setVirAcctNo(String virAcctNo)
	{
		this.virAcctNo = virAcctNo;
	}
}
