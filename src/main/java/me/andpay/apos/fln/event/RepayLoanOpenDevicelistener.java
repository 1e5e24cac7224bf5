/*
 * Receives card reader open results from the mPOS driver and reports success or failure to
 * ConfirmRepayLoanActivity. Both callbacks hop to the main thread through AMDispatchTools before
 * touching the activity, so the activity's result handlers always run on the UI thread. The
 * driver's error string and result object are not passed on.
 */
package me.andpay.apos.fln.event;

import me.andpay.apos.fln.activity.ConfirmRepayLoanActivity;
import me.andpay.ma.mposdriver.api.base.ACDDriverOpenDeviceListener;
import me.andpay.ma.mposdriver.api.model.ACDOpenDeviceResult;
import me.andpay.mobile.eventbus.AMBlock;
import me.andpay.mobile.eventbus.AMDispatchTools;

/**
 * 允许还款的时候打开刷卡器的回调
 */
public class RepayLoanOpenDevicelistener implements ACDDriverOpenDeviceListener {

  /**
   * Set once in the constructor and held for the listener's lifetime; both callbacks call into it.
   */
  private ConfirmRepayLoanActivity confirmRepayLoanActivity;

  public RepayLoanOpenDevicelistener(ConfirmRepayLoanActivity confirmRepayLoanActivity){
    this.confirmRepayLoanActivity = confirmRepayLoanActivity;
  }

  @Override
  public void openDeviceError(String s) {
    AMDispatchTools.dispatchToMain(new AMBlock() {
      @Override
      public void invokeBlock() {
        confirmRepayLoanActivity.checkOpenDeviceResultFailed();
      }
    });
  }

  @Override
  public void openDeviceSuccess(ACDOpenDeviceResult openDeviceResult) {
    AMDispatchTools.dispatchToMain(new AMBlock() {
      @Override
      public void invokeBlock() {
        confirmRepayLoanActivity.checkOpenDeviceResultSuccess();
      }
    });

  }
}
