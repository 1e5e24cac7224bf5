/*
 * Callback contract reporting whether an order's parameter check succeeded or failed, with a
 * message.
 */
package me.andpay.apos.mopm.callback;

public interface MerchantOrderPayCallback {

  /**
   * 检查参数成功后调用
   */
  void checkOrderSuccess();

  /**
   * 检查参数失败后调用
   * 
   * @param message
   */
  void checkOrderFaild(String message);
}
