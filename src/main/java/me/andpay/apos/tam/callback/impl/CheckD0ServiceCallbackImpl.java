/*
 * Relays the results of the D0 availability check and the D0 settlement trial to a
 * PurchaseFragment. The availability callbacks set the fragment's d0TxnAvailable flag before
 * calling changeSureButton, so the button refresh reads the new value. The trial callbacks simply
 * forward.
 */
package me.andpay.apos.tam.callback.impl;

import me.andpay.ac.term.api.tpz.D0StlTrialResp;
import me.andpay.apos.tam.callback.CheckD0ServiceCallback;
import me.andpay.apos.tam.fragment.PurchaseFragment;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

/**
 * @descript 检测D0服务可用回调impllement
 */
@CallBackHandler
public class CheckD0ServiceCallbackImpl implements CheckD0ServiceCallback {

  /**
   * Must be non-null, because every callback dereferences it without a check.
   */
  private PurchaseFragment purchaseFragment;
  
  public CheckD0ServiceCallbackImpl(PurchaseFragment purchaseFragment){
    this.purchaseFragment = purchaseFragment;
  }

  @Override
  public void d0TxnTimeAvaliable() {
    this.purchaseFragment.d0TxnAvailable = true;
    this.purchaseFragment.changeSureButton();
  }

  @Override
  public void d0TxnTimeNotAvaliable() {
    this.purchaseFragment.d0TxnAvailable = false;
    this.purchaseFragment.changeSureButton();
  }

  @Override
  public void trialD0StlSuccess(D0StlTrialResp resp) {
    purchaseFragment.trialD0StlSuccess(resp);
    
  }

  @Override
  public void trialD0StlFail() {
    purchaseFragment.trialD0StlFail();
  }
  
}
