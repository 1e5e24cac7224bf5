/*
 * Collects what one ID card recognition pass yields: local paths of the full card image and the
 * head image, an attachment item for each, and the recognized name and ID number strings. Unlike
 * its neighbouring models it does not implement Serializable, so it cannot be placed in serialized
 * state as it is.
 */
package me.andpay.apos.seb.model;

import me.andpay.ac.term.api.open.MicroAttachmentItem;

/**
 * 图片识别结果（Bi+Bo）
 * 
 * @ClassName: OCRIDResult
 */
public class OCRIDResult {

  // 身份证件的本地文件路径
  private String storedIDFile;

  // 身份证件头像本地文件路径
  private String storedIDHeadFile;

  // 身份证件号码图片
  private MicroAttachmentItem attachmentIDItem;

  // 身份证件头像图片
  private MicroAttachmentItem attachmentIDHeadItem;

  // 姓名识别结果
  private String ocrPersonName;

  // 身份证件号码识别结果
  private String ocrCertNo;

  public String getStoredIDFile() {
    return storedIDFile;
  }

  public void setStoredIDFile(String storedIDFile) {
    this.storedIDFile = storedIDFile;
  }

  public String getStoredIDHeadFile() {
    return storedIDHeadFile;
  }

  public void setStoredIDHeadFile(String storedIDHeadFile) {
    this.storedIDHeadFile = storedIDHeadFile;
  }

  public MicroAttachmentItem getAttachmentIDItem() {
    return attachmentIDItem;
  }

  public void setAttachmentIDItem(MicroAttachmentItem attachmentIDItem) {
    this.attachmentIDItem = attachmentIDItem;
  }

  public MicroAttachmentItem getAttachmentIDHeadItem() {
    return attachmentIDHeadItem;
  }

  public void setAttachmentIDHeadItem(MicroAttachmentItem attachmentIDHeadItem) {
    this.attachmentIDHeadItem = attachmentIDHeadItem;
  }

  public String getOcrPersonName() {
    return ocrPersonName;
  }

  public void setOcrPersonName(String ocrPersonName) {
    this.ocrPersonName = ocrPersonName;
  }

  /**
   * Returns the recognized text as stored; no space or '*' normalisation happens here, unlike
   * RealNameInfoModel.getCertNo.
   */
  public String getOcrCertNo() {
    return ocrCertNo;
  }

  public void setOcrCertNo(String ocrCertNo) {
    this.ocrCertNo = ocrCertNo;
  }

}
