/*
 * Describes one card range in a table read from an assets database file (assetsDbFile = true,
 * version 2). Each row holds the prefix, length and card association a card number belongs to, the
 * card's names, and where the card number sits on track 2 or track 3. The track3First flag picks
 * which of the two offsets applies, and allowManual says whether the number may be typed in. Every
 * field is a boxed type or a String, so any of them may be null.
 */
package me.andpay.apos.dao.model;

import java.io.Serializable;

import me.andpay.ma.sqlite.core.anno.Column;
import me.andpay.ma.sqlite.core.anno.ID;
import me.andpay.ma.sqlite.core.anno.TableName;

@TableName(name = "CardInfo", assetsDbFile = true, version = 2)
public class CardInfo implements Serializable{

  /**
   * A fixed serialVersionUID keeps serialized copies readable across builds as long as the field
   * layout stays compatible.
   */
  private static final long serialVersionUID = 273618407138389434L;

  @ID
  @Column
  private Integer id;  //id

  @Column
  private String cardType;  //卡类型

  @Column
  private String cardAssoc; //国内卡组织

  @Column
  private String foreignCardAssoc; //国外卡组织

  /**
   * The prefix is a String, so any leading zeros in it are kept.
   */
  @Column
  private String cardNoPrefix;   //卡号前缀

  @Column
  private String nameCn;   //卡中文名称

  @Column
  private String nameEn;   //卡英文名称

  @Column
  private String identifyMethod;   //识别方法

  /**
   * This is a boxed Integer, so compare it with equals or check it for null first, because
   * unboxing a null into an int throws NullPointerException.
   */
  @Column
  private Integer allowManual; //是否允许手动输入卡号 0：否   1：是

  @Column
  private String track2Offset;    //2磁中卡号索引位置

  @Column
  private String track3Offset;    //3磁中卡号索引位置

  /**
   * A value of 1 means track3Offset is the index to use, and 0 means track2Offset; a null value is
   * neither case.
   */
  @Column
  private Integer track3First;     //1 :卡号索引从3磁位置开始   0: 卡号索引从2磁位置开始

  @Column
  private Integer cardNoLength;    // 卡号总长度

  @Column
  private String issuerId;        // 银联发卡行ID

  @Column
  private String cardNoCheck;        // 卡效验数据


  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public String getCardType() {
    return cardType;
  }

  public void setCardType(String cardType) {
    this.cardType = cardType;
  }

  public String getCardAssoc() {
    return cardAssoc;
  }

  public void setCardAssoc(String cardAssoc) {
    this.cardAssoc = cardAssoc;
  }

  public String getForeignCardAssoc() {
    return foreignCardAssoc;
  }

  public void setForeignCardAssoc(String foreignCardAssoc) {
    this.foreignCardAssoc = foreignCardAssoc;
  }

  public String getCardNoPrefix() {
    return cardNoPrefix;
  }

  public void setCardNoPrefix(String cardNoPrefix) {
    this.cardNoPrefix = cardNoPrefix;
  }

  public String getNameCn() {
    return nameCn;
  }

  public void setNameCn(String nameCn) {
    this.nameCn = nameCn;
  }

  public String getNameEn() {
    return nameEn;
  }

  public void setNameEn(String nameEn) {
    this.nameEn = nameEn;
  }

  public String getIdentifyMethod() {
    return identifyMethod;
  }

  public void setIdentifyMethod(String identifyMethod) {
    this.identifyMethod = identifyMethod;
  }

  public Integer getAllowManual() {
    return allowManual;
  }

  public void setAllowManual(Integer allowManual) {
    this.allowManual = allowManual;
  }

  public Integer getTrack3First() {
    return track3First;
  }

  public void setTrack3First(Integer track3First) {
    this.track3First = track3First;
  }

  public String getTrack2Offset() {
    return track2Offset;
  }

  public void setTrack2Offset(String track2Offset) {
    this.track2Offset = track2Offset;
  }

  public String getTrack3Offset() {
    return track3Offset;
  }

  public void setTrack3Offset(String track3Offset) {
    this.track3Offset = track3Offset;
  }

  public Integer getCardNoLength() {
    return cardNoLength;
  }

  public void setCardNoLength(Integer cardNoLength) {
    this.cardNoLength = cardNoLength;
  }

  public String getIssuerId() {
    return issuerId;
  }

  public void setIssuerId(String issuerId) {
    this.issuerId = issuerId;
  }

  public String getCardNoCheck() {
    return cardNoCheck;
  }

  public void setCardNoCheck(String cardNoCheck) {
    this.cardNoCheck = cardNoCheck;
  }
}
