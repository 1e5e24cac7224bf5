/*
 * Logs one stock change for a goods item: the change in quantity, a current stock figure, the kind
 * of change, its create time, and the journalId of a JournalEntry. Each change has its own
 * invertoryId, so the rows form a history of changes rather than a single total for each item.
 */
package me.andpay.apos.dao.model;

import me.andpay.ma.sqlite.core.anno.Column;
import me.andpay.ma.sqlite.core.anno.ID;
import me.andpay.ma.sqlite.core.anno.TableName;

@TableName(name = "Invertory", version = 1)
public class Invertory {

  @ID
  @Column
  private String invertoryId;
  
  @Column
  private String goodsId;
  
  /**
   * changeQuantity and currentInvertory are stored separately, and nothing here derives one from
   * the other, so callers must keep them consistent.
   */
  @Column
  private Integer changeQuantity;
  
  @Column
  private Integer currentInvertory;
  
  @Column
  private String changeType;
  
  @Column
  private String createTime;
  
  @Column
  private String journalId;

  public String getInvertoryId() {
    return invertoryId;
  }

  public void setInvertoryId(String invertoryId) {
    this.invertoryId = invertoryId;
  }

  public String getGoodsId() {
    return goodsId;
  }

  public void setGoodsId(String goodsId) {
    this.goodsId = goodsId;
  }

  public Integer getChangeQuantity() {
    return changeQuantity;
  }

  public void setChangeQuantity(Integer changeQuantity) {
    this.changeQuantity = changeQuantity;
  }

  public Integer getCurrentInvertory() {
    return currentInvertory;
  }

  public void setCurrentInvertory(Integer currentInvertory) {
    this.currentInvertory = currentInvertory;
  }

  public String getChangeType() {
    return changeType;
  }

  public void setChangeType(String changeType) {
    this.changeType = changeType;
  }

  public String getCreateTime() {
    return createTime;
  }

  public void setCreateTime(String createTime) {
    this.createTime = createTime;
  }

  public String getJournalId() {
    return journalId;
  }

  public void setJournalId(String journalId) {
    this.journalId = journalId;
  }
}
