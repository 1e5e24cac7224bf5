/*
 * Lets JavaScript in a web page call back into the hosting WebActivity. The page calls callNative
 * with a key, a method string and arguments. The call is posted to a Handler, so the matching
 * activity method runs on the thread that created this object.
 */
package me.andpay.apos.cfc.common.model;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import me.andpay.apos.cfc.common.activity.WebActivity;

public class AposJavaScriptInterface {

  private Handler mHandler = new Handler();

  private WebActivity  activity;

  public AposJavaScriptInterface (WebActivity activity) {
    this.activity = activity;
  }


  @JavascriptInterface
  public void callNative(final String key, final String method, final String args){
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        // Only these three method strings are acted on; any other value is dropped without a
        // reply.
        if(method.equals("gwPayment")){
          activity.createOrderCharge(key, args);
        }else if (method.equals("menuClick")){
          activity.runMenuClick(args);
        }else if (method.equals("checkNetworkAvailable")){
          activity.checkNetworkStatus(key);
        }
      }
    });
  }
}
