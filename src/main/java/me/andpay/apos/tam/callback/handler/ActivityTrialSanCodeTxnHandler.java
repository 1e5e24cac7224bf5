/*
 * Receives the result of a scan-code settlement trial request and passes it to the payment-failed
 * help activity. The response is read from the model under "trialScanCodeStlsResp".
 */
package me.andpay.apos.tam.callback.handler;

import me.andpay.ac.term.api.txn.scancode.TrialScanCodeStlsResp;
import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.tam.activity.QRCodeTxnPayFailedHelpActivity;
import me.andpay.timobileframework.mvc.ModelAndView;

public class ActivityTrialSanCodeTxnHandler extends AfterProcessWithErrorHandler {
  private QRCodeTxnPayFailedHelpActivity mActivity;
  
  public ActivityTrialSanCodeTxnHandler(QRCodeTxnPayFailedHelpActivity activity){
    super(activity);
    this.mActivity = activity;
  }
  
  @Override
  public void afterRequest(ModelAndView modelAndView) {
    TrialScanCodeStlsResp resp = (TrialScanCodeStlsResp) modelAndView.getValue("trialScanCodeStlsResp");
    // A null activity or a missing response ends the call silently, with no error shown.
    if(this.mActivity != null && resp != null){
      mActivity.trialScanCodeStlSuccess(resp);
    }
  }
}
