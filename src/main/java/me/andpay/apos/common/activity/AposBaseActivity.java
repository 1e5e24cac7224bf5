package me.andpay.apos.common.activity;

import android.os.Bundle;

import me.andpay.apos.R;
import me.andpay.apos.common.util.BackUtil;
import me.andpay.apos.common.util.StatusBarUtil;
import me.andpay.apos.lam.activity.FirstPageActivity;
import me.andpay.timobileframework.flow.activity.TiFlowActivity;

/**
 * Base of the flow screens. Like AposBaseFragmentActivity it restarts the app when the process was
 * recycled, gives every screen a colorPrimary status bar and hands resume work to onResumeProcess.
 */
public class AposBaseActivity extends TiFlowActivity {

  protected boolean isActivityRecycled() {
    return FirstPageActivity.CRASH_TAG == null;
  }

  protected void restartApp() {
    BackUtil.restartApp(this);
  }

  @Override
  protected void doCreate(Bundle savedInstanceState) {
    super.doCreate(savedInstanceState);
    setStatusBar();
  }

  protected void setStatusBar() {
    StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.colorPrimary));
  }

  /**
   * colorId is a color resource id, resolved through getResources().
   */
  protected void setStatusBar(int colorId) {
    StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(colorId));
  }

  protected void setLightMode(boolean isLightMode) {
    if (isLightMode) {
      StatusBarUtil.setLightMode(this);
    } else {
      StatusBarUtil.setDarkMode(this);
    }
  }

  @Override
  protected final void onResume() {
    super.onResume();
    if (!isFinishing()) {
      onResumeProcess();
    }
  }

  protected void onResumeProcess() {
  }

}
