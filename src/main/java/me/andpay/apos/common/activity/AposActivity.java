/*
 * Base activity that routes creation and resume through guarded hooks. onCreate first checks
 * whether FirstPageActivity.CRASH_TAG is null and, if so, finishes and restarts the app.
 * Subclasses put their setup in doCreate and their resume work in onResumeProcess, and neither
 * hook runs once the activity is finishing.
 */
package me.andpay.apos.common.activity;

import android.app.Activity;
import android.os.Bundle;

import me.andpay.apos.common.util.BackUtil;
import me.andpay.apos.lam.activity.FirstPageActivity;

public class AposActivity extends Activity {

  @Override
  protected final void onCreate(Bundle savedInstanceState) {
    // finish() is called before super.onCreate, so isFinishing() is already true below and
    // doCreate is skipped for a restarted activity.
    if (isActivityRecycled()) {
      finish();
      restartApp();
    }
    super.onCreate(savedInstanceState);
    if (!isFinishing())
      doCreate(savedInstanceState);
  }

  protected boolean isActivityRecycled() {
    return FirstPageActivity.CRASH_TAG == null;
  }

  protected void restartApp() {
    BackUtil.restartApp(this);
  }

  /**
   * Empty by default; subclasses override this instead of the final onCreate.
   */
  protected void doCreate(Bundle savedInstanceState){
  }

  @Override
  protected final void onResume() {
    super.onResume();
    // Resume work is skipped once finish() has been requested, for example after the restart path
    // in onCreate.
    if (!isFinishing()){
      onResumeProcess();
    }
  }

  protected void onResumeProcess() {
  }
}
