/*
 * Criteria for SyncAccountImageService.queryWaitSyncImages: a file name, an image owner, a
 * readyUpload flag and a sync type, held as Strings or boxed values that read as null until set.
 */
package me.andpay.apos.kam.service;

public class QueryWaitSyncImageRequest {

  private String fileName;

  private String imageOwner;

  private Boolean readyUpload;

  /**
   * syncType is an Integer with no range check here.
   */
  private Integer syncType;

  public String getFileName() {

    return fileName;
  }

  public void setFileName(String fileName) {

    this.fileName = fileName;
  }

  public Boolean getReadyUpload() {

    return readyUpload;
  }

  public void setReadyUpload(Boolean readyUpload) {

    this.readyUpload = readyUpload;
  }

  public Integer getSyncType() {

    return syncType;
  }

  public void setSyncType(Integer syncType) {

    this.syncType = syncType;
  }

  public String getImageOwner() {

    return imageOwner;
  }

  public void setImageOwner(String imageOwner) {

    this.imageOwner = imageOwner;
  }

}
