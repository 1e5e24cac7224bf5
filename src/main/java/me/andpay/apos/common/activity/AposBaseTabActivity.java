package me.andpay.apos.common.activity;

import android.os.Bundle;

import me.andpay.apos.common.util.BackUtil;
import me.andpay.apos.lam.activity.FirstPageActivity;
import me.andpay.timobileframework.mvc.support.TiTabActivity;

/**
 * Tab activity base that mirrors AposActivity. It adds the CRASH_TAG null check and restart call,
 * and a final onResume that calls onResumeProcess only while the activity is not finishing.
 */
public class AposBaseTabActivity extends TiTabActivity {

  protected boolean isActivityRecycled() {
    return FirstPageActivity.CRASH_TAG == null;
  }

  protected void restartApp() {
    BackUtil.restartApp(this);
  }

  @Override
  protected void doCreate(Bundle savedInstanceState) {
    super.doCreate(savedInstanceState);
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

  /**
   * Override point for subclasses, since onResume itself is final.
   */
  protected void onResumeProcess() {
  }

}
