/*
 * Bundles a FaceImgUploadTask with the DispatchCenter and TiApplication it runs against, so the
 * three travel as one object.
 */
package me.andpay.apos.seb.model;

import me.andpay.timobileframework.mvc.action.DispatchCenter;
import me.andpay.timobileframework.mvc.support.TiApplication;

public class FaceImgRequest {
  
  private FaceImgUploadTask task;
  
  private DispatchCenter center;
  
  private TiApplication tiApplication;

  public FaceImgRequest() {
  }
  
  /**
   * Sets only center and tiApplication; task stays null until setTask is called, so set it before
   * anything reads getTask.
   */
  public FaceImgRequest(DispatchCenter center, TiApplication tiApplication){
    this.center = center;
    this.tiApplication = tiApplication;
  }
  
  public DispatchCenter getCenter() {
    return center;
  }

  public void setCenter(DispatchCenter center) {
    this.center = center;
  }

  public TiApplication getTiApplication() {
    return tiApplication;
  }

  public void setTiApplication(TiApplication tiApplication) {
    this.tiApplication = tiApplication;
  }

  public FaceImgUploadTask getTask() {
    return task;
  }

  public void setTask(FaceImgUploadTask task) {
    this.task = task;
  }

}
