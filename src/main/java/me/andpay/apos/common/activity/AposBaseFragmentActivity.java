/*
 * Fragment-flow base activity that adds status bar colouring and light or dark status bar text on
 * top of TiFragmentFlowActivity. doCreate runs the superclass setup first and then paints the
 * status bar with colorPrimary. Subclasses can repaint it with another colour resource or switch
 * the text mode. It carries the same CRASH_TAG null check and restart call as AposActivity, and
 * its final onResume hands off to onResumeProcess only while the activity is not finishing.
 */
package me.andpay.apos.common.activity;

import android.os.Build;
import android.os.Bundle;

import me.andpay.apos.R;
import me.andpay.apos.common.util.BackUtil;
import me.andpay.apos.common.util.StatusBarUtil;
import me.andpay.apos.lam.activity.FirstPageActivity;
import me.andpay.timobileframework.flow.activity.TiFragmentFlowActivity;
import me.andpay.timobileframework.util.LogUtil;

public class AposBaseFragmentActivity extends TiFragmentFlowActivity {

  protected boolean isActivityRecycled() {
    return FirstPageActivity.CRASH_TAG == null;
  }

  protected void restartApp() {
    // Logs the concrete class name as both tag and message, so the log shows which screen
    // triggered the restart.
    LogUtil.e(this.getClass().getName(),this.getClass().getName());
    BackUtil.restartApp(this);
  }

  @Override
  protected void doCreate(Bundle savedInstanceState) {
    super.doCreate(savedInstanceState);
    // The status bar is set after the superclass doCreate, so the activity's setup is done before
    // it is coloured.
    setStatusBar();
  }

 protected void setStatusBar() {

   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
     StatusBarUtil.setColorNoTranslucent(this, this.getResources().getColor(R.color.
         colorPrimary));
   } else{
     StatusBarUtil.setColorNoTranslucent(this, this.getResources().getColor(R.color.colorPrimary));
   }
 }

  /**
   * colorId is a colour resource id, resolved through getResources().getColor, not a raw ARGB
   * value.
   */
  protected void setStatusBar(int colorId) {

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      StatusBarUtil.setColorNoTranslucent(this, this.getResources().getColor(colorId));
    } else{
      StatusBarUtil.setColorNoTranslucent(this, this.getResources().getColor(colorId));
    }
  }

  /**
   * On versions below Android 6.0 (API 23) this does nothing, so callers get no status bar text
   * change there.
   */
  protected void setLightMode(boolean isLightMode) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (isLightMode) {
        //6.0执行修改字体颜色的操作
        StatusBarUtil.setLightMode(this);
      } else {
        StatusBarUtil.setDarkMode(this);
      }
    }
  }

  @Override
  protected void onRestart() {
    super.onRestart();
  }

  @Override
  protected final void onResume() {
    super.onResume();
    if (!isFinishing()){
      onResumeProcess();
    }
  }

  protected void onResumeProcess() {
  }

}
