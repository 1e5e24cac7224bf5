/*
 * Request for a loan payout, accepted by both PayLoanService methods. It names the agreement,
 * application, product and product version, the amount and term, and the payout and repayment bank
 * accounts. It also carries the authCode, flowId and channel values found in the authentication
 * requests, plus the client's address, device and location. It is a plain bean with no logic, and
 * only amt carries a validation constraint.
 */
package me.andpay.ac.term.api.nglcs.service.pay;

import java.math.BigDecimal;

import javax.validation.constraints.Digits;

/**
 * 放款请求类
 */
public class PayLoanRequest {
  
  /**
   * Primitive long, so an agreement that was never set reads as 0 rather than null, and 0 cannot
   * be told apart from a real id of 0.
   */
  private long idLoanAgreement;
  
  private String partyId;
  
  /**
   * This Bean Validation limit applies only when a validator checks the object. It allows at most
   * 12 integer digits and 2 fraction digits, so 123456789012.34 passes while 1.234 fails. A null
   * amount is not rejected by this constraint.
   */
  @Digits(integer=12, fraction=2)
  private BigDecimal amt;
  
  /**
   * Boxed Long, unlike idLoanAgreement, so an absent application stays null.
   */
  private Long idLoanApply;

  /** 验证码 */
  private String authCode;

  /** 产品id */
  private Integer idProduct;

  /**
   * Boxed like idProduct, but declared as Long where idProduct is an Integer.
   */
  private Long  idProductVer;

  /** 放款使用的银行卡 */
  private String payBankAcctId;

  /** 还款使用的银行卡 */
  private String repaymentBankAcctId;

  /** 期限 */
  private int term;

  /** 周期单位 */
  private String termUnit;

  private String scenarioCode;

  private String remoteAddress;
  
  private String flowId;
  
  /**
   * The field name starts with an upper-case letter, while the getter and setter use channelCode.
   * The setter can assign without this. because its parameter name differs in case.
   */
  private String ChannelCode;
  
  private String mobileNo;
  
  /**
   * paySpecCoordType, paySpecLocation and the two coordinate fields are independent nullable
   * values, and nothing here ties the coordinates to the named coordinate type.
   */
  private String paySpecCoordType;
  
  private String paySpecLocation;
  
  private String payPhysicalId;
  
  private String payDeviceId;
  
  private Double paySpecLongitude; // 放款经度
  
  private Double paySpecLatitude; // 放款纬度

  public String getPayDeviceId() {
    return payDeviceId;
  }
  public void setPayDeviceId(String payDeviceId) {
    this.payDeviceId = payDeviceId;
  }
  public String getPayPhysicalId() {
    return payPhysicalId;
  }
  public void setPayPhysicalId(String payPhysicalId) {
    this.payPhysicalId = payPhysicalId;
  }
  public Double getPaySpecLongitude() {
    return paySpecLongitude;
  }
  public void setPaySpecLongitude(Double paySpecLongitude) {
    this.paySpecLongitude = paySpecLongitude;
  }
  public Double getPaySpecLatitude() {
    return paySpecLatitude;
  }
  public void setPaySpecLatitude(Double paySpecLatitude) {
    this.paySpecLatitude = paySpecLatitude;
  }
  public String getPaySpecCoordType() {
    return paySpecCoordType;
  }
  public void setPaySpecCoordType(String paySpecCoordType) {
    this.paySpecCoordType = paySpecCoordType;
  }
  public String getPaySpecLocation() {
    return paySpecLocation;
  }
  public void setPaySpecLocation(String paySpecLocation) {
    this.paySpecLocation = paySpecLocation;
  }
  public long getIdLoanAgreement() {
    return idLoanAgreement;
  }
  public void setIdLoanAgreement(long idLoanAgreement) {
    this.idLoanAgreement = idLoanAgreement;
  }
  public BigDecimal getAmt() {
    return amt;
  }
  public void setAmt(BigDecimal amt) {
    this.amt = amt;
  }
  public Long getIdLoanApply() {
    return idLoanApply;
  }
  public void setIdLoanApply(Long idLoanApply) {
    this.idLoanApply = idLoanApply;
  }
  public String getAuthCode() {
    return authCode;
  }
  public void setAuthCode(String authCode) {
    this.authCode = authCode;
  }
  public Integer getIdProduct() {
    return idProduct;
  }
  public void setIdProduct(Integer idProduct) {
    this.idProduct = idProduct;
  }
  public Long getIdProductVer() {
    return idProductVer;
  }
  public void setIdProductVer(Long idProductVer) {
    this.idProductVer = idProductVer;
  }
  /**
   * Returns 0 when the term was never set, since term is a primitive int.
   */
  public int getTerm() {
    return term;
  }
  public void setTerm(int term) {
    this.term = term;
  }
  public String getTermUnit() {
    return termUnit;
  }
  public void setTermUnit(String termUnit) {
    this.termUnit = termUnit;
  }
  public String getScenarioCode() {
    return scenarioCode;
  }
  public void setScenarioCode(String scenarioCode) {
    this.scenarioCode = scenarioCode;
  }
  public String getPartyId() {
    return partyId;
  }
  public void setPartyId(String partyId) {
    this.partyId = partyId;
  }
  public String getPayBankAcctId() {
    return payBankAcctId;
  }
  public void setPayBankAcctId(String payBankAcctId) {
    this.payBankAcctId = payBankAcctId;
  }
  public String getRepaymentBankAcctId() {
    return repaymentBankAcctId;
  }
  public void setRepaymentBankAcctId(String repaymentBankAcctId) {
    this.repaymentBankAcctId = repaymentBankAcctId;
  }
  public String getRemoteAddress() {
    return remoteAddress;
  }
  public void setRemoteAddress(String remoteAddress) {
    this.remoteAddress = remoteAddress;
  }
  public String getFlowId() {
    return flowId;
  }
  public void setFlowId(String flowId) {
    this.flowId = flowId;
  }
  public String getChannelCode() {
    return ChannelCode;
  }
  public void setChannelCode(String channelCode) {
    ChannelCode = channelCode;
  }
  public String getMobileNo() {
    return mobileNo;
  }
  public void setMobileNo(String mobileNo) {
    this.mobileNo = mobileNo;
  }
}
