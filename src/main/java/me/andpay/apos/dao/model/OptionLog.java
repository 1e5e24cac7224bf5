/*
 * Records one user operation as strings: when it happened, the type of data it touched, the
 * operation type and the data content.
 */
package me.andpay.apos.dao.model;

import me.andpay.ma.sqlite.core.anno.Column;
import me.andpay.ma.sqlite.core.anno.ID;
import me.andpay.ma.sqlite.core.anno.TableName;

@TableName(name = "OptionLog", version = 1)
public class OptionLog {

  @ID
  @Column
  private String optionTime; //操作时间
  
  @Column
  private String optionDataType;
  
  @Column
  private String optionType;
  
  @Column
  private String dataContent;

  public String getOptionTime() {
    return optionTime;
  }

  public void setOptionTime(String optionTime) {
    this.optionTime = optionTime;
  }

  public String getOptionDataType() {
    return optionDataType;
  }

  public void setOptionDataType(String optionDataType) {
    this.optionDataType = optionDataType;
  }

  public String getOptionType() {
    return optionType;
  }

  public void setOptionType(String optionType) {
    this.optionType = optionType;
  }

  public String getDataContent() {
    return dataContent;
  }

  public void setDataContent(String dataContent) {
    this.dataContent = dataContent;
  }

  @Override
  public String toString() {
    // optionTime and dataContent are quoted, and the two type fields are printed bare.
    return "OptionLog{" +
          ", optionTime='" + optionTime + '\'' +
          ", optionDataType=" + optionDataType +
          ", optionType=" + optionType +
          ", dataContent='" + dataContent + '\'' +
          '}';
  }
}
