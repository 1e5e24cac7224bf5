/*
 * Holds three BigDecimal figures, netWorth, totalBalance and loan, as returned by
 * UserAccountService.getUserAccountTotalBalance. The class only stores them and never derives one
 * from another, so each may be null until set.
 */
package me.andpay.apos.kam.service;

import java.math.BigDecimal;

public class UserAccountsStatistics {

  private BigDecimal netWorth;

  private BigDecimal totalBalance;

  private BigDecimal loan;

  // getter & setter

  public BigDecimal getNetWorth() {

    return netWorth;
  }

  public void setNetWorth(BigDecimal netWorth) {

    this.netWorth = netWorth;
  }

  public BigDecimal getTotalBalance() {

    return totalBalance;
  }

  public void setTotalBalance(BigDecimal totalBalance) {

    this.totalBalance = totalBalance;
  }

  public BigDecimal getLoan() {

    return loan;
  }

  public void setLoan(BigDecimal loan) {

    this.loan = loan;
  }
  
}
