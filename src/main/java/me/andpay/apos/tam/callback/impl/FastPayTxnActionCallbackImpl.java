/*
 * Handles fast-pay transaction outcomes for a SubmitFastPayTxnActivity, storing a
 * FastPayTxnResponse in the activity's FastPayTxnContext and moving the flow through the activity.
 * Success goes to "success". Timeouts, network errors and most failures go to "faild", and
 * timeouts and LTXN.068 failures are stored with that code. A TXN.054 failure instead shows a
 * non-cancelable prompt with the message and stays on the current screen.
 */
package me.andpay.apos.tam.callback.impl;

import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.tam.activity.SubmitFastPayTxnActivity;
import me.andpay.apos.tam.callback.TxnCallback;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.apos.tam.flow.model.FastPayTxnContext;
import me.andpay.apos.tam.form.FastPayTxnResponse;
import me.andpay.apos.tam.form.TxnActionResponse;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;

@CallBackHandler
public class FastPayTxnActionCallbackImpl implements TxnCallback {
  public SubmitFastPayTxnActivity activity;

  /**
   * The cast throws ClassCastException during construction for any other activity type, so this
   * callback works only with SubmitFastPayTxnActivity.
   */
  public FastPayTxnActionCallbackImpl(TiActivity activity){
    this.activity = (SubmitFastPayTxnActivity) activity;
  }

  @Override
  public void showFaild(TxnActionResponse txnActionResponse) {
    ProcessDialogUtil.closeDialog();
    // TXN.054 is checked first. Neither the context nor the flow changes, and setCancelable(false)
    // keeps the back key from dismissing the prompt.
    if(txnActionResponse.getTxnResponse() != null && "TXN.054".equals(txnActionResponse.getTxnResponse().getRespCode())){
      PromptDialog dialog = new PromptDialog(activity,"提示",txnActionResponse.getResponMsg());
      dialog.setCancelable(false);
      dialog.show();
    }
    else if(txnActionResponse.getTxnResponse() != null && "LTXN.068".equals(txnActionResponse.getTxnResponse().getRespCode())){
      saveTimeoutTxnActionResponse2Context(txnActionResponse);
      activity.nextSetup("faild");
    }else{
      saveTxnActionResponse2Context(txnActionResponse);
      activity.nextSetup("faild");
    }

  }

  @Override
  public void txnSuccess(TxnActionResponse txnActionResponse) {
    ProcessDialogUtil.closeDialog();
    // On success the stored response carries no response code, only the message and the
    // settle-date text.
    saveTxnActionResponse2Context(txnActionResponse);
    activity.nextSetup("success");
  }

  @Override
  public void onTimeout(TxnActionResponse txnActionResponse) {
    ProcessDialogUtil.closeDialog();
    saveTimeoutTxnActionResponse2Context(txnActionResponse);
    activity.nextSetup("faild");
  }

  @Override
  public void networkError(TxnActionResponse txnActionResponse) {
    ProcessDialogUtil.closeDialog();
    saveTxnActionResponse2Context(txnActionResponse);
    activity.nextSetup("faild");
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
   * Reads and writes the context through the activity rather than through the flow control
   * singleton.
   */
  private void saveTxnActionResponse2Context(TxnActionResponse txnActionResponse){
    FastPayTxnContext context = activity.getFlowContextData(FastPayTxnContext.class);
    context.setFastPayTxnResponse(convert2FastPayTxnResponse(txnActionResponse));
    activity.setFlowContextData(context);
  }

  /**
   * Builds the response by hand so that it carries the LTXN.068 code, which
   * convert2FastPayTxnResponse would not set.
   */
  private void saveTimeoutTxnActionResponse2Context(TxnActionResponse txnActionResponse){
    FastPayTxnContext context = activity.getFlowContextData(FastPayTxnContext.class);
    FastPayTxnResponse fastPayTxnResponse = new FastPayTxnResponse();
    fastPayTxnResponse.setRespCode("LTXN.068");
    fastPayTxnResponse.setResponMsg(txnActionResponse.getResponMsg());
    fastPayTxnResponse.setSettleValueDateMessage(txnActionResponse.getSettleValueDateMessage());
    context.setFastPayTxnResponse(fastPayTxnResponse);
    activity.setFlowContextData(context);
  }

  private FastPayTxnResponse convert2FastPayTxnResponse(TxnActionResponse txnActionResponse){
    FastPayTxnResponse fastPayTxnResponse = new FastPayTxnResponse();
    fastPayTxnResponse.setResponMsg(txnActionResponse.getResponMsg());
    fastPayTxnResponse.setSettleValueDateMessage(txnActionResponse.getSettleValueDateMessage());
    return fastPayTxnResponse;
  }
}
