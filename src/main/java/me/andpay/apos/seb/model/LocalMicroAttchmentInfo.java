/*
 * Serializable record pairing an uploaded MicroAttachmentItem with its item type and a local file
 * path; RealNameInfoModel keeps instances of it in a String-keyed map.
 */
package me.andpay.apos.seb.model;

import java.io.Serializable;

import me.andpay.ac.term.api.open.MicroAttachmentItem;

public class LocalMicroAttchmentInfo implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * Writing this object also writes the attachment item, so that type must be serializable as
   * well.
   */
  private MicroAttachmentItem microAttachmentItem;
  private String itemType;
  private String certNoFilePath;

  public String getCertNoFilePath() {
    return certNoFilePath;
  }

  public void setCertNoFilePath(String certNoFilePath) {
    this.certNoFilePath = certNoFilePath;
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
}
