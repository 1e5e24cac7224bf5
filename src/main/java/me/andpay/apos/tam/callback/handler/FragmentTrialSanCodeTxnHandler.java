/*
 * Receives the result of a scan-code settlement trial request and passes it to the scan-code
 * fragment. The response is read from the model under "trialScanCodeStlsResp".
 */
package me.andpay.apos.tam.callback.handler;

import me.andpay.ac.term.api.txn.scancode.TrialScanCodeStlsResp;
import me.andpay.apos.common.bug.FragmentAfterProcessWithErrorHandler;
import me.andpay.apos.tam.fragment.ScanCodeFragment;
import me.andpay.timobileframework.mvc.ModelAndView;

public class FragmentTrialSanCodeTxnHandler extends FragmentAfterProcessWithErrorHandler {
  private ScanCodeFragment mFragment;
  
  public FragmentTrialSanCodeTxnHandler(ScanCodeFragment fragment){
    super(fragment);
    this.mFragment = fragment;
  }
  
  @Override
  public void afterRequest(ModelAndView modelAndView) {
    TrialScanCodeStlsResp resp = (TrialScanCodeStlsResp) modelAndView
        .getValue("trialScanCodeStlsResp");
    // A null fragment or a missing response ends the call silently, with no error shown.
    if(this.mFragment != null && resp != null){
      mFragment.trialScanCodeStlSuccess(resp);
    }
  }
}
