/*
 * Turns the outcome of a credit-score query into a JsBaseResp and delivers it to whichever of
 * three screens created the callback. Each constructor fills only one of the two activity fields
 * and leaves the other null, so instanceof on the null field is false and only the branches for
 * the supplied screen can run. Success sends a result of true; failure sends false together with
 * an error message.
 */
package me.andpay.apos.common.callback.impl;

import me.andpay.ac.term.api.xds.zmxy.ZMXYResponse;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.common.callback.ZhimaCallback;
import me.andpay.apos.common.webview.WebViewActivity;
import me.andpay.apos.common.webview.nativeimpl.model.JsBaseResp;
import me.andpay.apos.weex.WXPageActivity;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.mvc.support.TiFragmentActivity;

public class ZhimaCallbackImpl implements ZhimaCallback {

  private TiActivity tiActivity;
  private TiFragmentActivity tiFragmentActivity;

  public ZhimaCallbackImpl(TiFragmentActivity tiFragmentActivity) {
    this.tiFragmentActivity = tiFragmentActivity;
  }

  public ZhimaCallbackImpl(TiActivity tiActivity) {
    this.tiActivity = tiActivity;
  }

  /**
   * The response object is not read, so every matching screen learns only that the query
   * succeeded.
   */
  @Override
  public void onQueryScoreSuccess(ZMXYResponse zmxyResponse) {
    if (tiFragmentActivity instanceof HomePageActivity) {
      JsBaseResp jsBaseResp = new JsBaseResp();
      jsBaseResp.setResult(true);
      ((HomePageActivity) tiFragmentActivity).zhima(jsBaseResp);
    }

    // These are independent if blocks rather than an else-if chain, so each check runs regardless
    // of the one before it.
    if (tiActivity instanceof WebViewActivity) {
      JsBaseResp jsBaseResp = new JsBaseResp();
      jsBaseResp.setResult(true);
      ((WebViewActivity) tiActivity).zhimaJsCallback(jsBaseResp);
    }

    if (tiActivity instanceof WXPageActivity) {
      JsBaseResp jsBaseResp = new JsBaseResp();
      jsBaseResp.setResult(true);
      ((WXPageActivity) tiActivity).zhimaJsCallback(jsBaseResp);
    }
  }

  @Override
  public void onQueryScoreFail(String errorMsg) {
    if (tiFragmentActivity instanceof HomePageActivity) {
      JsBaseResp jsBaseResp = new JsBaseResp();
      jsBaseResp.setResult(false);
      // A blank or null error message is replaced by a fixed Chinese default text, so the screen
      // always receives a message to show.
      jsBaseResp.setMessage(StringUtil.isBlank(errorMsg) ? "芝麻分获取失败" : errorMsg);
      ((HomePageActivity) tiFragmentActivity).zhima(jsBaseResp);
    }

    if (tiActivity instanceof WebViewActivity) {
      JsBaseResp jsBaseResp = new JsBaseResp();
      jsBaseResp.setResult(false);
      jsBaseResp.setMessage(StringUtil.isBlank(errorMsg) ? "芝麻分获取失败" : errorMsg);
      ((WebViewActivity) tiActivity).zhimaJsCallback(jsBaseResp);
    }

    if (tiActivity instanceof WXPageActivity) {
      JsBaseResp jsBaseResp = new JsBaseResp();
      jsBaseResp.setResult(false);
      jsBaseResp.setMessage(StringUtil.isBlank(errorMsg) ? "芝麻分获取失败" : errorMsg);
      ((WXPageActivity) tiActivity).zhimaJsCallback(jsBaseResp);
    }
  }
}
