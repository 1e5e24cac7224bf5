/*
 * Holds the state of one batch of attachment uploads. This covers the pending tasks by attachment
 * type, the latch and results that the upload helper updates from worker threads, and the callback
 * to report to. setTaskMap must be called before saveUploadToken or reset, since both read the
 * task map and latch it creates. setTaskMap also builds the comma-joined type list and service
 * type used to request upload tokens. The helper removes tasks from the map as they succeed, so
 * the map holds only pending tasks, and an empty map means the batch is done.
 */
package me.andpay.apos.seb.mgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import me.andpay.ac.term.api.open.MicroAttachmentItem;
import me.andpay.apos.seb.mgr.callback.UploadStatusCallback;
import me.andpay.apos.seb.model.FaceImgUploadTask;
import me.andpay.ti.util.AttachmentItem;
import me.andpay.ti.util.StringUtil;

public class FaceImgTaskGroup {
  /**
   * Pending tasks by attachment type, created lazily by getTaskMap.
   */
  private Map<String, FaceImgUploadTask> taskMap;
  private String microAttachmentTypes;//用于获取token使用
  private UploadStatusCallback uploadStatusCallback;
  private boolean failedCallbackFlag;
  private int serviceType;
  private String taskGroupId;
  private boolean hasToken;
  /**
   * Counts tasks still to finish in the current run. It is recreated by setTaskMap and reset.
   */
  private CountDownLatch countDownLatch;
  private List<MicroAttachmentItem> successTaskList;
  private String failedMsg;

  public FaceImgTaskGroup(String taskGroupId) {
    this.taskGroupId = taskGroupId;
    this.failedCallbackFlag = true;//初始化为需要回调处理失败任务
    this.microAttachmentTypes = null;
    this.hasToken = false;
  }

  public Map<String, FaceImgUploadTask> getTaskMap() {
    if(taskMap == null) {
      taskMap = new HashMap<>();
    }
    return taskMap;
  }

  /**
   * Merges into the existing map, but the latch and type list are built from the argument alone.
   * Example: keys "26" and "27" give a latch of 2 and types "26,27" or "27,26", following the
   * argument's iteration order. The service type is taken from the first key's task only.
   */
  public void setTaskMap(Map<String, FaceImgUploadTask> taskMap) {
    this.getTaskMap().putAll(taskMap);

    countDownLatch = new CountDownLatch(taskMap.size());

    Iterator<String> it = taskMap.keySet().iterator();
    while(it.hasNext()) {
      String key = it.next();
      if(microAttachmentTypes == null) {
        microAttachmentTypes = key;
        serviceType = taskMap.get(key).getParaServiceType();
      } else {
        microAttachmentTypes += ","+key;
      }
    }
  }

  //检查任务是否上传完，true:完成；false:未完成
  public boolean checkComplete() {
    // True when no tasks remain, including before any task map was set.
    if(taskMap == null || taskMap.isEmpty()) {
      return true;
    }
    return false;
  }

  public UploadStatusCallback getUploadStatusCallback() {
    return uploadStatusCallback;
  }

  public void setUploadStatusCallback(UploadStatusCallback uploadStatusCallback) {
    this.uploadStatusCallback = uploadStatusCallback;
  }

  //失败是否需要回调
  public boolean isFailedCallbackFlag() {
    return failedCallbackFlag;
  }

  //设置失败是否需要回调
  public void setFailedCallbackFlag(boolean isNeed) {
    this.failedCallbackFlag = isNeed;
  }

  public int getServiceType() {
    return this.serviceType;
  }

  public void setServiceType(int serviceType) {
    this.serviceType = serviceType;
  }

  public String getMicroAttachmentTypes() {
    return this.microAttachmentTypes;
  }

  public void setMicroAttachmentTypes(String microAttachmentTypes) {
    this.microAttachmentTypes = microAttachmentTypes;
  }

  /**
   * Both conditions are needed. A group without a callback, or with failure callbacks turned off,
   * reports nothing.
   */
  public boolean isNeedCallback() {
    return this.failedCallbackFlag && uploadStatusCallback != null;
  }

  public boolean saveUploadToken(List<AttachmentItem> tokens) {
    // Tokens are matched to tasks by the map's iteration order, and extra tokens are ignored. With
    // fewer tokens than tasks nothing is saved, hasToken stays false and false is returned.
    if(tokens == null || tokens.size() < taskMap.size()) {
      return false;
    } else {
      int i=0;
      Iterator<String> it = taskMap.keySet().iterator();
      while(it.hasNext()) {
        String key = it.next();
        FaceImgUploadTask task = taskMap.get(key);
        task.setAttachmentItem(tokens.get(i++));
      }
      // Set only after every task has a token, so the helper can skip the token request on a
      // retry.
      hasToken = true;
      return true;
    }
  }

  public String getTaskGroupId() {
    return taskGroupId;
  }

  public boolean isHasToken() {
    return hasToken;
  }

  public CountDownLatch getCountDownLatch() {
    return countDownLatch;
  }

  public void reset() {
    // Sized from the tasks still in the map, so a retry waits only for those that have not
    // succeeded yet.
    countDownLatch = new CountDownLatch(taskMap.size());
  }

  public List<MicroAttachmentItem> getSuccessTaskList() {
    if(successTaskList == null) {
      successTaskList = new ArrayList<>();
    }
    return successTaskList;
  }

  public void setSuccessTaskList(List<MicroAttachmentItem> successTaskList) {
    this.successTaskList = successTaskList;
  }

  public String getFailedMsg() {
    // A blank message is replaced by the default on first read, so callers never get null or blank
    // text.
    if(StringUtil.isBlank(this.failedMsg)) {
      this.failedMsg = "网络连接失败，请重试";
    }
    return this.failedMsg;
  }

  public void setFailedMsg(String failedMsg) {
    this.failedMsg = failedMsg;
  }
}
