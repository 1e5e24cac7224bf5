/*
 * Contract for WaitSyncImage records: create, query and update through request objects, and delete
 * by Integer id. It also offers generateSyncTasks and syncImageData, each reporting its outcome as
 * a boolean.
 */
package me.andpay.apos.kam.service;

import java.util.List;

import me.andpay.apos.dao.model.WaitSyncImage;

public interface SyncAccountImageService {

  public OperateResult createWaitSyncImage(CreateWaitSyncImageRequest request);

  public List<WaitSyncImage> queryWaitSyncImages(QueryWaitSyncImageRequest request);

  public OperateResult updateWaitSyncImage(UpdateWaitSyncImageRequest request);

  public OperateResult deleteWaitSyncImage(Integer imageId);
  
  public boolean generateSyncTasks();
  
  public boolean syncImageData();

  
}
