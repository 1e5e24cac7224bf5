/*
 * Handles transaction outcomes for fast-pay payments that may go through a payment SDK. The
 * failure, network-error and final-success paths close the progress dialog, store a
 * FastPayTxnResponse in the FastPayTxnContext held by the flow control, and move the flow to
 * "faild" or "success6". When the context's SDK stage is "getSDKTxnParameters", success instead
 * starts an SDK payment through the activity's mFastPayTxnControl, using the prepare code from the
 * response's extra attributes. Analytics events are published on failure and success, and a
 * timeout stores a response but stays on the current step.
 */
package me.andpay.apos.tam.callback.impl;

import java.util.Map;

import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.tam.activity.BindCardNoTakePhotoActivity;
import me.andpay.apos.tam.activity.BindCardTxnActivity;
import me.andpay.apos.tam.activity.FastPayTxnActivity;
import me.andpay.apos.tam.callback.TxnCallback;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.apos.tam.flow.model.FastPayTxnContext;
import me.andpay.apos.tam.form.FastPayTxnResponse;
import me.andpay.apos.tam.form.TxnActionResponse;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.cache.HashMap;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

@CallBackHandler
public class FastPaySDKTxnActionCallbackImpl implements TxnCallback {
  /**
   * May be any TiActivity. The SDK payment starts only for the three activity types tested in
   * txnSuccess.
   */
  public TiActivity mTiActivity;

  public FastPaySDKTxnActionCallbackImpl(TiActivity mTiActivity){
    this.mTiActivity = mTiActivity;
  }

  @Override
  public void showFaild(TxnActionResponse txnActionResponse) {
    // Built with the framework's cache HashMap and used through the java.util.Map interface.
    Map<String,String> params = new HashMap<String, String>();
    params.put("message",txnActionResponse.getResponMsg());
    EventPublisherManager.getInstance().publishOriginalEvent("u_fp_syncPurchase_failed",params);
    ProcessDialogUtil.closeDialog();
    // An LTXN.068 failure is stored through the timeout path, which puts that code on the stored
    // response. Other failures store only the message and the settle-date text, with no code. Both
    // branches then go to "faild".
    if(txnActionResponse.getTxnResponse() != null && "LTXN.068".equals(txnActionResponse.getTxnResponse().getRespCode())){
      saveTimeoutTxnActionResponse2Context(txnActionResponse);
      TiFlowControlImpl.instanceControl().nextSetup(mTiActivity, "faild");
    }else{
      saveTxnActionResponse2Context(txnActionResponse);
      TiFlowControlImpl.instanceControl().nextSetup(mTiActivity, "faild");
    }

  }

  @Override
  public void txnSuccess(TxnActionResponse txnActionResponse) {
    ProcessDialogUtil.closeDialog();
    // A missing response, inner response or extra-attribute map ends the call here, after the
    // dialog is closed, with no flow step and no event.
    if(txnActionResponse == null || txnActionResponse.getTxnResponse() == null || txnActionResponse.getTxnResponse().getExtAttrs() == null)
      return;

    FastPayTxnContext context = TiFlowControlImpl.instanceControl().getFlowContextData(FastPayTxnContext.class);
    //为快捷支付的调用sdk支付
    if("getSDKTxnParameters".equals(context.getSdkTxnStage())){
      String sdkPrepareCode = txnActionResponse.getTxnResponse().getExtAttrs().get("fastpaySdkPrepareCode");
      // A blank prepare code skips the SDK call, and so does an activity of any other type, but
      // the success event is still published with that value. FastPayTxnActivity takes its client
      // SDK code from the prepared bound card, while the two bind-card screens take theirs from
      // the bind-card auth config.
      if(StringUtil.isNotBlank(sdkPrepareCode)){
        if (mTiActivity instanceof FastPayTxnActivity) {
          ((FastPayTxnActivity) mTiActivity).mFastPayTxnControl.doSDKPay(sdkPrepareCode,context.getPrepareBoundCard().getClientSdkCode());
        }else if(mTiActivity instanceof BindCardTxnActivity){
          ((BindCardTxnActivity) mTiActivity).mFastPayTxnControl.doSDKPay(sdkPrepareCode,context.getBindCardAuthConfig().getClientSdkCode());
        }else if(mTiActivity instanceof BindCardNoTakePhotoActivity){
          ((BindCardNoTakePhotoActivity) mTiActivity).mFastPayTxnControl.doSDKPay(sdkPrepareCode,context.getBindCardAuthConfig().getClientSdkCode());
        }
      }
      Map<String,String> params = new HashMap<String, String>();
      params.put("fastpaySdkPrepareCode",sdkPrepareCode);
      EventPublisherManager.getInstance().publishOriginalEvent("u_fp_syncPurchase_success",params);
    }else{

      // Any other stage is treated as the final result, which is stored before the flow moves to
      // "success6".
      saveTxnActionResponse2Context(txnActionResponse);
      TiFlowControlImpl.instanceControl().nextSetup(mTiActivity, "success6");
      EventPublisherManager.getInstance().publishOriginalEvent("u_fp_syncGetPurchaseRespn_success",null);
    }
  }

  @Override
  public void onTimeout(TxnActionResponse txnActionResponse) {
    ProcessDialogUtil.closeDialog();
    saveTimeoutTxnActionResponse2Context(txnActionResponse);
    ToastTools.centerToast(mTiActivity, txnActionResponse.getResponMsg());
  }

  @Override
  public void networkError(TxnActionResponse txnActionResponse) {
    ProcessDialogUtil.closeDialog();
    saveTxnActionResponse2Context(txnActionResponse);
    TiFlowControlImpl.instanceControl().nextSetup(mTiActivity, "faild");
  }

  @Override
  public void initCallBack(TxnControl txnControl) {

  }

  @Override
  public void showInputPassword(TxnActionResponse txnActionResponse) {
    //快捷交易中不处理密码回调
  }

  @Override
  public void turnOnChallenge(TxnActionResponse txnActionResponse) {
  }

  @Override
  public void calculateMacError(TxnActionResponse txnActionResponse) {
    //快捷交易不处理失败回调
  }

  /**
   * Reads, updates and writes back the FastPayTxnContext on the flow control singleton rather than
   * on the activity.
   */
  private void saveTxnActionResponse2Context(TxnActionResponse txnActionResponse){
    FastPayTxnContext context = TiFlowControlImpl.instanceControl().getFlowContextData(FastPayTxnContext.class);
    context.setFastPayTxnResponse(convert2FastPayTxnResponse(txnActionResponse));
    TiFlowControlImpl.instanceControl().setFlowContextData(context);
  }

  /**
   * Builds the response directly, not through convert2FastPayTxnResponse, so that it carries the
   * LTXN.068 code along with the message and the settle-date text.
   */
  private void saveTimeoutTxnActionResponse2Context(TxnActionResponse txnActionResponse){
    FastPayTxnContext context = TiFlowControlImpl.instanceControl().getFlowContextData(FastPayTxnContext.class);
    FastPayTxnResponse fastPayTxnResponse = new FastPayTxnResponse();
    fastPayTxnResponse.setRespCode("LTXN.068");
    fastPayTxnResponse.setResponMsg(txnActionResponse.getResponMsg());
    fastPayTxnResponse.setSettleValueDateMessage(txnActionResponse.getSettleValueDateMessage());
    context.setFastPayTxnResponse(fastPayTxnResponse);
    TiFlowControlImpl.instanceControl().setFlowContextData(context);
  }

  /**
   * Copies only the message and the settle-date text, leaving the response code and the other
   * fields of the TxnActionResponse behind.
   */
  private FastPayTxnResponse convert2FastPayTxnResponse(TxnActionResponse txnActionResponse){
    FastPayTxnResponse fastPayTxnResponse = new FastPayTxnResponse();
    fastPayTxnResponse.setResponMsg(txnActionResponse.getResponMsg());
    fastPayTxnResponse.setSettleValueDateMessage(txnActionResponse.getSettleValueDateMessage());
    return fastPayTxnResponse;
  }
}
