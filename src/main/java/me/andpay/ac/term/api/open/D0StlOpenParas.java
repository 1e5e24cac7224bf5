/*
 * Groups the D0 settlement opening options: an enable flag, transaction amount bounds, fee rates
 * and a fixed fee under @Digits limits, supported brand codes, and a map of settlement account
 * parameters. The brand codes are kept both in an older string list and in a newer
 * SupportBrandCodes list.
 */
package me.andpay.ac.term.api.open;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.validation.constraints.Digits;

public class D0StlOpenParas {

  private boolean openD0;
  
  @Digits(integer = 12, fraction = 2)
  private BigDecimal d0MinTxnAmt;
  
  @Digits(integer = 12, fraction = 2)
  private BigDecimal d0MaxTxnAmt;
  
  @Digits(integer = 10, fraction = 6)
  private BigDecimal d0FeeRate;
  
  @Digits(integer = 10, fraction = 6)
  private BigDecimal d0SrvFeeRate;
  
  @Digits(integer = 12, fraction = 2)
  private BigDecimal d0FixedSrvFee;
  
  /**
   * Only addSupportBrandCode and setSupportBrandCodes write this list, and neither one touches
   * supportBrandCodesList, so the two lists are not kept in step.
   */
  @Deprecated
  private List<String> supportBrandCodes;

  private List<SupportBrandCodes> supportBrandCodesList;

  private Map<String ,String > stlAccountParas;


  public boolean isOpenD0() {
    return openD0;
  }

  public void setOpenD0(boolean openD0) {
    this.openD0 = openD0;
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

  /**
   * @deprecated use {@link #getSupportBrandCodesList()} instead
   */
  @Deprecated
  public List<String> getSupportBrandCodes() {
    return supportBrandCodes;
  }

  public void setSupportBrandCodes(List<String> supportBrandCodes) {
    this.supportBrandCodes = supportBrandCodes;
  }

  /**
   * 支持添加到brandCodes中
   * @param brandCode
   */
  public void addSupportBrandCode(String ...brandCode){
    // Creates the list on first use, then appends every argument in order, keeping duplicates and
    // nulls. Starting from a null list, ("A","B") followed by ("A") leaves [A, B, A]. With no
    // arguments the method still creates an empty list. If the list came from setSupportBrandCodes
    // and does not support add, add throws UnsupportedOperationException.
    if(supportBrandCodes == null){
      supportBrandCodes = new ArrayList<>();
    }
    for (String code : brandCode){
      supportBrandCodes.add(code);
    }
  }

  public List<SupportBrandCodes> getSupportBrandCodesList() {
    return supportBrandCodesList;
  }

  public void setSupportBrandCodesList(List<SupportBrandCodes> supportBrandCodesList) {
    this.supportBrandCodesList = supportBrandCodesList;
  }

  public Map<String, String> getStlAccountParas() {
    return stlAccountParas;
  }

  public void setStlAccountParas(Map<String, String> stlAccountParas) {
    this.stlAccountParas = stlAccountParas;
  }
}
