/*
 * Handler for one data type: it wraps a pushed local object into a sync request, applies a
 * downloaded record, and is given the DAO it writes through.
 */
package me.andpay.apos.common.datasync.processor;

import me.andpay.ac.term.api.pfs.PerFinData;
import me.andpay.apos.common.datasync.model.DataSyncRequest;

public interface DataSyncProcessor<T, D> {
  
  /**
   * 将通知推送过来的数据对象封装成同步请求。
   * 
   * @param data
   *          推送过来的数据对象
   * @param status
   *          推送过来数据的状态
   * @return
   *          同步请求
   */
  public DataSyncRequest genDataSysnRequest(T data, String status);
  
  public void handleData(PerFinData data);
  
  public void setDaoData(D data);
  
}
