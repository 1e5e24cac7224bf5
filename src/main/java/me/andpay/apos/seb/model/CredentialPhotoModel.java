/*
 * Holds one credential photo slot: a type code, a title, an int resource id, an upload and review
 * status and a demand degree, plus the uploaded attachment item and two local file paths. It
 * implements Serializable so it can be stored or passed as a whole, and the nested PhotoStatus
 * enum travels with it. Fields change only through the constructors and setters; nothing here
 * moves the status forward on its own.
 */
package me.andpay.apos.seb.model;

import java.io.Serializable;

import me.andpay.ac.term.api.open.MicroAttachmentItem;

public class CredentialPhotoModel implements Serializable{

  private static final long serialVersionUID = 1L;

  /**
   * Enum constants serialize by name, so renaming one stops objects serialized under the old name
   * from being read back.
   */
  public enum PhotoStatus{
    prepare,  //待上传
    progress, //上传中
    error,    //上传失败
    success,  //上传成功
    patch,  //补传
    pass    //审核通过
  }
  
  private String demandDegree;
  
  public String getDemandDegree() {
    return demandDegree;
  }

  public void setDemandDegree(String demandDegree) {
    this.demandDegree = demandDegree;
  }

  /**
   * Leaves every reference field null and resourceId 0, so getStatus() returns null until
   * setStatus or the full constructor supplies a value.
   */
  public CredentialPhotoModel(){}
  
  /**
   * Sets only the five display fields; microAttachmentItem, shootFilePath and loadFilePath stay
   * null until their setters are called.
   */
  public CredentialPhotoModel(String photoType, String photoTitle, int resourceId, 
      PhotoStatus status, String demandDegree){
    this.photoType = photoType;
    this.photoTitle = photoTitle;
    this.resourceId = resourceId;
    this.status = status;
    this.demandDegree = demandDegree;
  }
  
  private String photoType;

  private int resourceId;
  
  private String photoTitle;

  private PhotoStatus status;

  /**
   * Serializing this model also writes this item, so MicroAttachmentItem must itself be
   * serializable or writing throws NotSerializableException.
   */
  private MicroAttachmentItem microAttachmentItem;
  
  //加载照片文件路径，用于跳转到查看照片
  private String shootFilePath; //用于存储文件路径
  
  private String loadFilePath; //用于从文件夹加载照片文件
  
  public String getPhotoType() {
    return photoType;
  }

  public void setPhotoType(String photoType) {
    this.photoType = photoType;
  }

  public int getResourceId() {
    return resourceId;
  }

  public void setResourceId(int resourceId) {
    this.resourceId = resourceId;
  }

  public String getPhotoTitle() {
    return photoTitle;
  }

  public void setPhotoTitle(String photoTitle) {
    this.photoTitle = photoTitle;
  }

  public PhotoStatus getStatus() {
    return status;
  }

  public void setStatus(PhotoStatus status) {
    this.status = status;
  }

  public MicroAttachmentItem getMicroAttachmentItem() {
    return microAttachmentItem;
  }

  public void setMicroAttachmentItem(MicroAttachmentItem microAttachmentItem) {
    this.microAttachmentItem = microAttachmentItem;
  }
  
  public String getShootFilePath() {
    return shootFilePath;
  }

  public void setShootFilePath(String shootFilePath) {
    this.shootFilePath = shootFilePath;
  }

  public String getLoadFilePath() {
    return loadFilePath;
  }

  public void setLoadFilePath(String loadFilePath) {
    this.loadFilePath = loadFilePath;
  }
  
}
