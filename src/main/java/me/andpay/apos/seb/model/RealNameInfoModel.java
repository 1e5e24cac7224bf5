/*
 * Holds a person's name, ID number and settlement account details together with uploaded
 * attachments, and is Serializable so it can be stored or passed whole. The ID and account numbers
 * each have two readers: getCertNo and getSettleAccountNo return a compact form and write it back
 * into the field, while the Source variants return a segmented form. Because the compact getters
 * change state, calling one of them first changes what the matching Source getter sees.
 */
package me.andpay.apos.seb.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.open.MicroAttachmentItem;
import me.andpay.apos.common.util.SegmentStringUtil;
import me.andpay.ti.util.StringUtil;

public class RealNameInfoModel implements Serializable {

  private static final long serialVersionUID = 1L;

  private String personName;

  private String certNo;

  private String certNoFilePath;

  private String settleAccountHolder;

  private String settleAccountNo;

  private String settleAccountPrimaryBankName;

  private String settleAccountCityName;

  private String settleAccountCityCode;

  private String settleAccountBankName;

  private String settleAccountBankCnapsCode;

  private MicroAttachmentItem microAttachmentItem;

  private String itemType;


  /**
   * Starts as an empty HashMap, so the getter returns null only after
   * setLocalMicroAttachmentInfoMap(null). The setter keeps the caller's map itself, so later
   * changes the caller makes show up here.
   */
  private Map<String, LocalMicroAttchmentInfo> mLocalMicroAttachmentInfoMap = new HashMap<>();
  public Map<String, LocalMicroAttchmentInfo> getLocalMicroAttachmentInfoMap() {
    return mLocalMicroAttachmentInfoMap;
  }

  public void setLocalMicroAttachmentInfoMap(Map<String, LocalMicroAttchmentInfo> mLocalMicroAttachmentInfoMap) {
    this.mLocalMicroAttachmentInfoMap = mLocalMicroAttachmentInfoMap;
  }



  public String getItemType() {
    return itemType;
  }

  public void setItemType(String itemType) {
    this.itemType = itemType;
  }

  public MicroAttachmentItem getMicroAttachmentItem() {
    return microAttachmentItem;
  }

  public void setMicroAttachmentItem(MicroAttachmentItem microAttachmentItem) {
    this.microAttachmentItem = microAttachmentItem;
  }

  public String getPersonName() {
    return personName;
  }

  public void setPersonName(String personName) {
    this.personName = personName;
  }

  /**
   * Removes spaces and turns '*' into 'x', then writes the result back into certNo; e.g. "110101
   * 19900101 123*" becomes "11010119900101123x". Values that StringUtil.isNotBlank rejects are
   * returned as stored.
   */
  public String getCertNo() {
    if(StringUtil.isNotBlank(certNo)){
      certNo = certNo.replace(" ","");
      certNo = certNo.replace("*","x");
    }
    return certNo;
  }
  /**
   * Returns null for null. A value that already contains a space is returned unchanged. Otherwise
   * it is passed to SegmentStringUtil.segmentInputString with break points 6 and 14, and each
   * lowercase 'x' becomes '*'. Once getCertNo has stripped the spaces, this method always takes
   * the segmenting path.
   */
  public String getCertNoSource(){
    if(certNo==null){
      return null;
    }
    if(certNo.contains(" ")) {
      return certNo;
    }
    String result =  SegmentStringUtil.segmentInputString(certNo, 6,14);
    result = result.replace("x","*");
    return result;
  }
  /**
   * Stores the value exactly as given; spaces and '*' are normalised only on the next getCertNo
   * call.
   */
  public void setCertNo(String certNo) {
    this.certNo = certNo;
  }

  public String getCertNoFilePath() {
    return certNoFilePath;
  }

  public void setCertNoFilePath(String certNoFilePath) {
    this.certNoFilePath = certNoFilePath;
  }

  public String getSettleAccountHolder() {
    return settleAccountHolder;
  }

  public void setSettleAccountHolder(String settleAccountHolder) {
    this.settleAccountHolder = settleAccountHolder;
  }

  /**
   * Strips spaces and stores the result back, so later reads of the field, including
   * getSettleAccountNoSource, see the compact number.
   */
  public String getSettleAccountNo() {
    if(StringUtil.isNotBlank(settleAccountNo)) {
      settleAccountNo = settleAccountNo.replace(" ", "");
    }
    return settleAccountNo;
  }
  /**
   * Returns null for null. A value that already has a space comes back unchanged. Otherwise the
   * value is segmented by SegmentStringUtil with break points every 4 characters, up to 24.
   */
  public String getSettleAccountNoSource(){
    if(settleAccountNo==null){
      return null;
    }
    if(settleAccountNo.contains(" ")) {
      return settleAccountNo;
    }
    return SegmentStringUtil.segmentInputString(settleAccountNo, 4,8,12,16,20,24);
  }
  public void setSettleAccountNo(String settleAccountNo) {
    this.settleAccountNo = settleAccountNo;
  }

  public String getSettleAccountPrimaryBankName() {
    return settleAccountPrimaryBankName;
  }

  public void setSettleAccountPrimaryBankName(String settleAccountPrimaryBankName) {
    this.settleAccountPrimaryBankName = settleAccountPrimaryBankName;
  }

  public String getSettleAccountCityName() {
    return settleAccountCityName;
  }

  public void setSettleAccountCityName(String settleAccountCityName) {
    this.settleAccountCityName = settleAccountCityName;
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

}
