/*
 * Forwards driver connect and disconnect events to the ACDDriverConnectListener from the
 * constructor, calling it directly on the thread that raised the event, unlike
 * BaseOperateListener, which dispatches through AMDispatchTools.
 */
package me.andpay.ma.mposdriver.inner.api.base.impl;

import me.andpay.adriver.ADriverSetCommonListener;
import me.andpay.ma.mposdriver.inner.api.base.ACDDriverConnectListener;

/**
 * listener implementation
 * 
 */
public class BaseSetCommonListener implements ADriverSetCommonListener {

  public BaseSetCommonListener(ACDDriverConnectListener listener) {
    this.listener = listener;
  }

  private String TAG = this.getClass().getSimpleName();
  private ACDDriverConnectListener listener;

  @Override
  public void onDeviceConnect() {
    listener.onDeviceConnect();
  }

  @Override
  public void onDeviceDisConnect() {
    listener.onDeviceDisConnect();
  }

}
