/*
 * Carries one party application as a serializable bean: identity and contact, fee rates,
 * settlement account, business place and coordinates, T0 and D0 options, face-detection and
 * ID-check scores, and a free-form extension map. Fields are read and written through plain
 * accessors, except getValue, which looks up a key in the extension map. The @Digits limits on
 * some amounts and rates apply only when a Bean Validation validator checks the object; nothing in
 * this class enforces them.
 */
package me.andpay.ac.term.api.open;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import javax.validation.constraints.Digits;

/**
 * Java serialization of a request succeeds only if the list and map placed in it, and their
 * elements, are serializable too.
 */
public class ApplyPartyRequest implements Serializable {

  /**
   * Changing this value makes previously serialized requests fail to deserialize. Adding fields
   * while keeping it unchanged leaves old streams readable, with the new fields at their defaults.
   */
  private static final long serialVersionUID = 1L;

  /**
   * applyId and traceNo are free strings; this class checks neither their format nor their
   * uniqueness.
   */
  private String applyId;
  private String traceNo;
  private String partyName;
  private String certType;
  private String certNo;
  private String personName;
  private String mobile;
  private BigDecimal feeRate;
  private BigDecimal txnFeeRate;
  private BigDecimal t0FeeRate;

  /**
   * settleAccountCorpFlag is a primitive and reads false unless set; every other settlement field
   * stays null until set.
   */
  private String settleAccountNo;
  private String settleAccountHolder;
  private String settleAccountPrimaryBankName;
  private String settleAccountCityCode;
  private String settleAccountBankName;
  private String settleAccountBankCnapsCode;
  private BigDecimal debitCardFixedFee;
  private BigDecimal debitCardFeeRate;
  private boolean settleAccountCorpFlag;

  /**
   * The place coordinates are Double wrappers, so an unset position is null rather than 0.0, which
   * would be a real coordinate.
   */
  private String bizLicense;
  private String microPartyType;
  private String industryType;
  private String cityCode;
  private String placeAddress;
  private Double placeAddressLongitude;
  private Double placeAddressLatitude;

  private String merchantName;

  /**
   * The getter returns this same list, so a caller's edits change the request; the field stays
   * null until set.
   */
  private List<MicroAttachmentItem> microAttachmentItems;
  
  /**
   * This value is held as a String, not a boolean, and this class puts no rule on which values it
   * takes.
   */
  private String isOpenT0QuickPay;

  /**
   * This flag is a primitive and reads false unless set, while the quota and rate below are
   * nullable.
   */
  private boolean t0SettleFlag;
  
  /**
   * Allows up to 15 integer and 2 fraction digits: 123456789012345.67 passes, 1.005 fails for its
   * third decimal, and null passes.
   */
  @Digits(integer = 15, fraction = 2)
  private BigDecimal t0SettleQuota;
  
  /**
   * Allows up to 10 integer and 6 fraction digits: 0.0035 passes, while 0.0000005 fails with seven
   * decimals.
   */
  @Digits(integer = 10, fraction = 6)
  private BigDecimal t0SettleSrvFeeRate;
  
  private BigDecimal minT0SettleSrvFeeThreashold;
  
  /**
   * This coordinate pair has no coord-type field of its own, unlike the spec pair and the
   * place-address pair.
   */
  private Double longitude;
  private Double latitude;
  
  /**
   * This second pair has its own specCoordType string; the class does not convert between
   * coordinate types.
   */
  private Double specLongitude;
  private Double specLatitude;
  private String specCoordType;

  //位置
  private String location;
  /**
   * getValue reads through this map. The setter stores the given map itself, so later changes to
   * that map show through getValue.
   */
  private Map<String, String> extAttrParams;

  //仅允许IC卡申请T0
  private String onlyAllowICApplyT0;
  
  private String placeAddressCoordType;
  
  private String applyChannel;
  
  //人脸识别参数
  private Float faceDetectionConfidence;
  
  /**
   * These face-detection values stay null until set, so readers must check faceDetectionTimes
   * before unboxing it to an int.
   */
  private String faceDetectionResultType;
  
  private String faceDetectionChannel;
  
  private Integer faceDetectionTimes;
  
  private String brandCode;
  
  private String installChannel;
  
  private boolean openD0;

  /**
   * Allows up to 12 integer and 2 fraction digits: 100.00 passes and 100.001 fails.
   */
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
   * These values sit beside certNo and personName; this class does not compare the two pairs.
   */
  private String ocrIdCardNo;
  
  private String ocrPersonName;
  
  private BigDecimal s1;
  
  private BigDecimal s2;
  
  private BigDecimal s3;
  
  /**
   * idAttacked and the three Float confidences below are wrappers that are null until set;
   * unboxing one of them while it is null throws NullPointerException.
   */
  private Integer idAttacked;
  
  private Float maskConfidence;
  
  private Float screenReplayConfidence;
  
  private Float syntheticFaceConfidence;
  
  
  /**
   * Returns null both when extAttrParams is unset and when the key is absent or mapped to null, so
   * callers cannot tell these cases apart. For example, with the map {ocrT0CreditCardNo=X},
   * getValue("ocrT0CreditCardNo") gives X and getValue("other") gives null.
   */
  public String getValue(String name) {
    // This guard keeps a request built without extension attributes from throwing
    // NullPointerException here.
    if (extAttrParams == null) {
      return null;
    }
    return extAttrParams.get(name);
  }

  public String getTraceNo() {
    return traceNo;
  }

  public void setTraceNo(String traceNo) {
    this.traceNo = traceNo;
  }

  public String getApplyId() {
    return applyId;
  }

  public void setApplyId(String applyId) {
    this.applyId = applyId;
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

  public String getCertNo() {
    return certNo;
  }

  public void setCertNo(String certNo) {
    this.certNo = certNo;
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

  public BigDecimal getTxnFeeRate() {
    return txnFeeRate;
  }

  public void setTxnFeeRate(BigDecimal txnFeeRate) {
    this.txnFeeRate = txnFeeRate;
  }


  public BigDecimal getT0FeeRate() {
    return t0FeeRate;
  }

  public void setT0FeeRate(BigDecimal t0FeeRate) {
    this.t0FeeRate = t0FeeRate;
  }

  public String getSettleAccountNo() {
    return settleAccountNo;
  }

  public void setSettleAccountNo(String settleAccountNo) {
    this.settleAccountNo = settleAccountNo;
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

  public String getSettleAccountBankCnapsCode() {
    return settleAccountBankCnapsCode;
  }

  public void setSettleAccountBankCnapsCode(String settleAccountBankCnapsCode) {
    this.settleAccountBankCnapsCode = settleAccountBankCnapsCode;
  }

  public BigDecimal getDebitCardFixedFee() {
    return debitCardFixedFee;
  }

  public void setDebitCardFixedFee(BigDecimal debitCardFixedFee) {
    this.debitCardFixedFee = debitCardFixedFee;
  }

  public BigDecimal getDebitCardFeeRate() {
    return debitCardFeeRate;
  }

  public void setDebitCardFeeRate(BigDecimal debitCardFeeRate) {
    this.debitCardFeeRate = debitCardFeeRate;
  }

  /**
   * Because the getter uses the is prefix, bean tools see the boolean property
   * settleAccountCorpFlag.
   */
  public boolean isSettleAccountCorpFlag() {
    return settleAccountCorpFlag;
  }

  public void setSettleAccountCorpFlag(boolean settleAccountCorpFlag) {
    this.settleAccountCorpFlag = settleAccountCorpFlag;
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

  public Double getPlaceAddressLongitude() {
    return placeAddressLongitude;
  }

  public void setPlaceAddressLongitude(Double placeAddressLongitude) {
    this.placeAddressLongitude = placeAddressLongitude;
  }

  public Double getPlaceAddressLatitude() {
    return placeAddressLatitude;
  }

  public void setPlaceAddressLatitude(Double placeAddressLatitude) {
    this.placeAddressLatitude = placeAddressLatitude;
  }

  public String getMerchantName() {
    return merchantName;
  }

  public void setMerchantName(String merchantName) {
    this.merchantName = merchantName;
  }

  public List<MicroAttachmentItem> getMicroAttachmentItems() {
    return microAttachmentItems;
  }

  public void setMicroAttachmentItems(List<MicroAttachmentItem> microAttachmentItems) {
    this.microAttachmentItems = microAttachmentItems;
  }

  public String getSettleAccountPrimaryBankName() {
    return settleAccountPrimaryBankName;
  }

  public void setSettleAccountPrimaryBankName(String settleAccountPrimaryBankName) {
    this.settleAccountPrimaryBankName = settleAccountPrimaryBankName;
  }


  /**
   * The field is a String whose name starts with is, so the accessors are getIsOpenT0QuickPay and
   * setIsOpenT0QuickPay, and the bean property is isOpenT0QuickPay.
   */
  public String getIsOpenT0QuickPay() {
    return isOpenT0QuickPay;
  }

  public void setIsOpenT0QuickPay(String isOpenT0QuickPay) {
    this.isOpenT0QuickPay = isOpenT0QuickPay;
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

  public BigDecimal getMinT0SettleSrvFeeThreashold() {
    return minT0SettleSrvFeeThreashold;
  }

  public void setMinT0SettleSrvFeeThreashold(BigDecimal minT0SettleSrvFeeThreashold) {
    this.minT0SettleSrvFeeThreashold = minT0SettleSrvFeeThreashold;
  }

  public Double getLongitude() {
    return longitude;
  }

  public void setLongitude(Double longitude) {
    this.longitude = longitude;
  }

  public Double getLatitude() {
    return latitude;
  }

  public void setLatitude(Double latitude) {
    this.latitude = latitude;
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

  /**
   * Returns the stored map itself; entries added through it are what getValue later finds.
   */
  public Map<String, String> getExtAttrParams() {
    return extAttrParams;
  }

  public void setExtAttrParams(Map<String, String> extAttrParams) {
    this.extAttrParams = extAttrParams;
  }

  /**
   * Returns the String exactly as set; it is never parsed into a boolean here.
   */
  public String getOnlyAllowICApplyT0() {
    return onlyAllowICApplyT0;
  }

  public void setOnlyAllowICApplyT0(String onlyAllowICApplyT0) {
    this.onlyAllowICApplyT0 = onlyAllowICApplyT0;
  }

  public String getPlaceAddressCoordType() {
    return placeAddressCoordType;
  }

  public void setPlaceAddressCoordType(String placeAddressCoordType) {
    this.placeAddressCoordType = placeAddressCoordType;
  }

  public String getApplyChannel() {
    return applyChannel;
  }

  public void setApplyChannel(String applyChannel) {
    this.applyChannel = applyChannel;
  }

  public Float getFaceDetectionConfidence() {
    return faceDetectionConfidence;
  }

  public void setFaceDetectionConfidence(Float faceDetectionConfidence) {
    this.faceDetectionConfidence = faceDetectionConfidence;
  }

  public String getFaceDetectionResultType() {
    return faceDetectionResultType;
  }

  public void setFaceDetectionResultType(String faceDetectionResultType) {
    this.faceDetectionResultType = faceDetectionResultType;
  }

  public String getFaceDetectionChannel() {
    return faceDetectionChannel;
  }

  public void setFaceDetectionChannel(String faceDetectionChannel) {
    this.faceDetectionChannel = faceDetectionChannel;
  }

  /**
   * This may return null, and assigning that result to an int throws NullPointerException.
   */
  public Integer getFaceDetectionTimes() {
    return faceDetectionTimes;
  }

  public void setFaceDetectionTimes(Integer faceDetectionTimes) {
    this.faceDetectionTimes = faceDetectionTimes;
  }

  public String getBrandCode() {
    return brandCode;
  }

  public void setBrandCode(String brandCode) {
    this.brandCode = brandCode;
  }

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

  public String getOcrIdCardNo() {
    return ocrIdCardNo;
  }

  public void setOcrIdCardNo(String ocrIdCardNo) {
    this.ocrIdCardNo = ocrIdCardNo;
  }

  public String getOcrPersonName() {
    return ocrPersonName;
  }

  public void setOcrPersonName(String ocrPersonName) {
    this.ocrPersonName = ocrPersonName;
  }

  public BigDecimal getS1() {
    return s1;
  }

  public void setS1(BigDecimal s1) {
    this.s1 = s1;
  }

  public BigDecimal getS2() {
    return s2;
  }

  public void setS2(BigDecimal s2) {
    this.s2 = s2;
  }

  public BigDecimal getS3() {
    return s3;
  }

  public void setS3(BigDecimal s3) {
    this.s3 = s3;
  }

  public Integer getIdAttacked() {
    return idAttacked;
  }

  public void setIdAttacked(Integer idAttacked) {
    this.idAttacked = idAttacked;
  }

  public Float getMaskConfidence() {
    return maskConfidence;
  }

  public void setMaskConfidence(Float maskConfidence) {
    this.maskConfidence = maskConfidence;
  }

  public Float getScreenReplayConfidence() {
    return screenReplayConfidence;
  }

  public void setScreenReplayConfidence(Float screenReplayConfidence) {
    this.screenReplayConfidence = screenReplayConfidence;
  }

  public Float getSyntheticFaceConfidence() {
    return syntheticFaceConfidence;
  }

  public void setSyntheticFaceConfidence(Float syntheticFaceConfidence) {
    this.syntheticFaceConfidence = syntheticFaceConfidence;
  }

  /**
   * The field is declared beside brandCode, but its accessors come last; declaration order does
   * not change the bean properties.
   */
  public String getInstallChannel() {
    return installChannel;
  }

  public void setInstallChannel(String installChannel) {
    this.installChannel = installChannel;
  }
}
