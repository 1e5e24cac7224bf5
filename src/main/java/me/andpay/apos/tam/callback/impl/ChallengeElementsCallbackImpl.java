/*
 * Routes the results of risk-control verification requests back to the screen that made them. The
 * need-to-verify callbacks act only when the stored activity is a TxnAcitivty. On success they
 * store the verification config in its TxnContext and move the flow along "success4". On failure
 * or network error they call submitNoCardTxn on the activity's txnControl, so the transaction goes
 * ahead without the verification step. The accept-verification callbacks act only on a
 * ChallengeElementsActivity, and any other activity type makes a callback do nothing.
 */
package me.andpay.apos.tam.callback.impl;

import me.andpay.ac.term.api.rcs.collect.VerificationConfig;
import me.andpay.ac.term.api.rcs.collect.VerificationResult;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.tam.activity.ChallengeElementsActivity;
import me.andpay.apos.tam.activity.TxnAcitivty;
import me.andpay.apos.tam.callback.ChallengeElementsCallback;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;

@CallBackHandler
public class ChallengeElementsCallbackImpl implements ChallengeElementsCallback {

  private TiActivity mTiActivity;

  public ChallengeElementsCallbackImpl(TiActivity mTiActivity) {
    this.mTiActivity = mTiActivity;
  }

  @Override
  public void needToVerifySuccess(VerificationConfig vc) {
    if(mTiActivity instanceof TxnAcitivty){
      ProcessDialogUtil.closeDialog();
      TxnAcitivty activity = (TxnAcitivty)mTiActivity;
      TxnContext flowContextData = activity.getFlowContextData(TxnContext.class);
      flowContextData.setVerificationConfig(vc);
      TiFlowControlImpl.instanceControl().nextSetup(activity, "success4");
      TiFlowControlImpl.instanceControl().setFlowContextData(flowContextData);
    }
  }

  @Override
  public void needToVerifyFail() {
    // Failure takes the same path as a network error: the dialog is closed and the transaction is
    // submitted without a verification config being stored.
    if(mTiActivity instanceof TxnAcitivty){
      ProcessDialogUtil.closeDialog();
      TxnAcitivty activity = (TxnAcitivty)mTiActivity;
      activity.txnControl.submitNoCardTxn(activity);
    }
  }
  
  @Override
  public void needToVerifyNetworkError(String message) {
    if(mTiActivity instanceof TxnAcitivty){
      ProcessDialogUtil.closeDialog();
      TxnAcitivty activity = (TxnAcitivty)mTiActivity;
      activity.txnControl.submitNoCardTxn(activity);
    }
  }

  @Override
  public void acceptVerificationSuccess(VerificationResult vr) {
    if (mTiActivity instanceof ChallengeElementsActivity) {
      ChallengeElementsActivity activity = (ChallengeElementsActivity) mTiActivity;
      // Results that arrive while the screen is finishing, or when needSubmitTxn is false, are
      // ignored, so the progress dialog stays open and the flow does not move.
      if(activity.isFinishing())
        return;
      if(!activity.needSubmitTxn)
        return;
      
      ProcessDialogUtil.closeDialog();
      TiFlowControlImpl.instanceControl().nextSetup(activity, "finish");
      activity.closeChallengeElements();
      // The toast, saying the check passed and the card was added to the card wallet, appears only
      // when a result is present and its status is exactly "1". A null result or any other status
      // finishes without a message.
      if(vr != null){
        if("1".equals(vr.getStatus()))
          ToastTools.centerToast(activity, "恭喜您已通过安全验证,为了方便您后续使用，该卡已为您添加至您的银行卡包。");
      }
    }
  }

  @Override
  public void acceptVerificationFail(String errorMsg) {
    if(mTiActivity instanceof ChallengeElementsActivity){
      ChallengeElementsActivity activity = (ChallengeElementsActivity)mTiActivity;
      if(activity.isFinishing())
        return;
      if(!activity.needSubmitTxn)
        return;
      
      ProcessDialogUtil.closeDialog();
      // Failure ends the flow the same way as success but shows no message.
      TiFlowControlImpl.instanceControl().nextSetup(activity, "finish");
      activity.closeChallengeElements();
    }
  }
  
  /**
   * Unlike the other accept callbacks, this one checks neither isFinishing nor needSubmitTxn and
   * does not move the flow. It only closes the dialog and shows the message, which leaves the user
   * on the challenge screen.
   */
  @Override
  public void acceptVerificationNetworkError(String message) {
    if(mTiActivity instanceof ChallengeElementsActivity){
      ChallengeElementsActivity activity = (ChallengeElementsActivity)mTiActivity;
      
      ProcessDialogUtil.closeDialog();
      ToastTools.centerToast(activity, message);
    }
  }

}
