/*
 * Keeps brief settings for one device, keyed by its ksn: a card reader type and a communication
 * type as int codes, and the record's update time as a string.
 */
package me.andpay.apos.dao.model;

import java.io.Serializable;

import me.andpay.ma.sqlite.core.anno.Column;
import me.andpay.ma.sqlite.core.anno.ID;
import me.andpay.ma.sqlite.core.anno.TableName;

/**
 * 设备的一些简要配置信息
 */
@TableName(name = "BriefDeviceInfo", version = 1)
public class BriefDeviceInfo implements Serializable {
  @ID
  @Column
  private String ksn; //设备序列号
  /**
   * Both type codes are primitive ints, so they read as 0 until set, and a stored 0 cannot be told
   * apart from a value that was never set.
   */
  @Column
  private int cardReaderType;// 设备刷卡类型
  @Column
  private int deviceCommunicationType;// 设备通信类型
  @Column
  private String updateTime; // 本条记录的修改时间


  /**
   * The no-arg constructor sets nothing, so the strings start as null and the ints start as 0.
   */
  public BriefDeviceInfo() {
  }


  public String getKsn() {
    return ksn;
  }

  public void setKsn(String ksn) {
    this.ksn = ksn;
  }

  public int getCardReaderType() {
    return cardReaderType;
  }

  public void setCardReaderType(int cardReaderType) {
    this.cardReaderType = cardReaderType;
  }

  public int getDeviceCommunicationType() {
    return deviceCommunicationType;
  }

  public void setDeviceCommunicationType(int deviceCommunicationType) {
    this.deviceCommunicationType = deviceCommunicationType;
  }
  public String getUpdateTime() {
    return updateTime;
  }

  public void setUpdateTime(String updateTime) {
    this.updateTime = updateTime;
  }
}
