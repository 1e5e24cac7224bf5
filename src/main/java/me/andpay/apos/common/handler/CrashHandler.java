/*
 * Installs itself as the process-wide uncaught exception handler. On a crash it adds one to the
 * stored crash count, requests an app restart and then hands the exception to the handler that was
 * the default before it.
 */
package me.andpay.apos.common.handler;

import android.content.Context;

import me.andpay.apos.common.util.AppCrashUtil;
import me.andpay.apos.common.util.BackUtil;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

  private static final String TAG = "CrashHandler";
  
  private Thread.UncaughtExceptionHandler mUncaughtExceptionHandler;
  
  private Context mContext;
  
  public CrashHandler(Context context) {
    mContext = context;
  }
  
  /**
   * Call this before any crash is handled, because it saves the previous default that
   * uncaughtException later delegates to.
   */
  public void register() {
    mUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler(this);
  }

  @Override
  public void uncaughtException(Thread thread, Throwable ex) {
    // A failure while counting is swallowed, so the restart and the delegation in finally still
    // run.
    try {
      int appCrashTimes = AppCrashUtil.getAppCrashTimes(mContext);
      appCrashTimes++;
      AppCrashUtil.saveAppCrashTimes(mContext, appCrashTimes);
    } catch(Exception e) {
      // counting crashes must not stop the handler chain
    } finally {
      BackUtil.restartApp(mContext);
      mUncaughtExceptionHandler.uncaughtException(thread, ex);
    }
  }

}
