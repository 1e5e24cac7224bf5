package me.andpay.ma.mposdriver.inner.api.base;

/**
 * connect listener
 * 
 */
public interface ACDDriverConnectListener {

  /**
   * device connected
   */
  void onDeviceConnect();

  /**
   * device disconnected
   */
  void onDeviceDisConnect();
}
