/*
 * Handles the outcome callbacks of a transfer transaction for the transaction screen. Each outcome
 * cancels the progress dialog and may send the response's IC card data back to the card reader for
 * second issuance. It then either shows a retry dialog or hands a result map to the flow
 * controller under a named step ("success", "faild" or "faild_step1"). initCallBack must run
 * before any outcome: it stores the TxnControl, takes its current activity, and injects the
 * operate listener and card reader manager. The injected manager replaces the one given to the
 * constructor.
 */
package me.andpay.apos.trf.callback.impl;

import android.view.View;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodSession;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.cardreader.listener.SecondTxnOperaListener;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.common.util.ResourceUtil;
import me.andpay.apos.tam.activity.TxnAcitivty;
import me.andpay.apos.tam.callback.TxnCallback;
import me.andpay.apos.tam.callback.impl.TxnCallbackHelper;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.apos.tam.form.TxnActionResponse;
import me.andpay.ma.mposdriver.api.base.ACDDriverOperateListener;
import me.andpay.ma.mposdriver.api.model.ACDSecondIssuanceRequest;
import me.andpay.ma.mposdriver.api.model.AposICCardDataInfo;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.util.RoboGuiceUtil;

@CallBackHandler
public class TransferCallbackImpl implements TxnCallback, InputMethod.SessionCallback {

  /**
   * Set in initCallBack from the control's current activity; it is the context of every dialog
   * built here.
   */
  public TxnAcitivty activity;

  public TxnControl txnControl;

  private CardReaderManager cardReaderManager;

  /**
   * Null until initCallBack injects it; it is passed to every secondIssuance call on the card
   * reader manager.
   */
  private ACDDriverOperateListener operateListener;

  /**
   * The manager stored here is replaced by the injected one in initCallBack.
   */
  public TransferCallbackImpl(CardReaderManager cardReaderManager) {
    this.cardReaderManager = cardReaderManager;
  }

  /**
   * Does nothing until initCallBack has set txnControl, and cancels only a dialog that is showing.
   */
  protected void clearAc() {
    if (txnControl != null) {
      if (txnControl.getTxnDialog().isShowing()) {
        txnControl.getTxnDialog().cancel();
      }
    }
  }

  @Override
  public void txnSuccess(TxnActionResponse response) {
    TxnCallbackHelper.convertResponse(response);
    //处理IC卡类型
    if (response.isIcCardTxn() && !response.isIccTxn()) {

      AposICCardDataInfo aposICCardDataInfo = response.getAposICCardDataInfo();
      ACDSecondIssuanceRequest acdSecondIssuanceRequest = new ACDSecondIssuanceRequest();
      acdSecondIssuanceRequest.setIcCardTlvData(aposICCardDataInfo.getTlvICData());
      acdSecondIssuanceRequest.setAutoCode(aposICCardDataInfo.getAutoCode());
      if(response.getTxnResponse()!=null){
          acdSecondIssuanceRequest.setTxnId(response.getTxnResponse().getTxnId());
      }
      cardReaderManager.secondIssuance(acdSecondIssuanceRequest,operateListener);
    }

    if (txnControl.txnDialog != null) txnControl.txnDialog.cancel();

    //清场
    if (txnControl.getTxnDialog() != null && txnControl.getTxnDialog().isShowing()) {
      TxnCallbackHelper.clearAc(txnControl);
    }

    // The success step reads these keys; reSwipCard is false because a completed transfer offers
    // no re-swipe.
    Map<String, String> resultMap = new HashMap<String, String>();
    resultMap.put("isSuccess", String.valueOf(true));
    resultMap.put("message", response.getVasTxnResponse().getRespMessage());
    resultMap.put("title", "完成");
    resultMap.put("buttonName", "返回");
    resultMap.put("reSwipCard", String.valueOf(false));
    TiFlowControlImpl.instanceControl().nextSetup(txnControl.getCurrActivity(), "success", resultMap);
  }

  @Override
  public void showInputPassword(TxnActionResponse response) {
    TxnCallbackHelper.convertResponse(response);

    //二次发卡
    if(cardReaderManager.getCardReaderType()!= 7){
      secondIssuance(response);
    }


    if (txnControl.getTxnDialog() != null && txnControl.getTxnDialog().isShowing()) {
      txnControl.getTxnDialog().cancel();
    }
    // The dialog is not cancelable, so the user must choose: the sure button re-enters the
    // password, and the cancel button calls reInput on the activity's own txnControl.
    final OperationDialog dialog = new OperationDialog(activity,
      ResourceUtil.getString(activity, R.string.tam_txn_error_str),
      response.getResponMsg(), true);

    dialog.setCancelButtonName(ResourceUtil.getString(activity,R.string.com_back_str));
    dialog.setSureButtonName(ResourceUtil.getString(activity,R.string.tam_reinput_pwd_str));
    dialog.setCancelable(false);
    dialog.setSureButtonOnclickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        //重新输入密码
        txnControl.reInputPassword();
      }
    });
    dialog.setCancelButtonOnclickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        activity.txnControl.reInput();
      }
    });

    dialog.show();
  }

  @Override
  public void initCallBack(TxnControl control) {
    // Order matters: the activity is taken from the control first, because both injections use it
    // as their context.
    this.txnControl = control;
    activity = (TxnAcitivty) control.getCurrActivity();
    this.operateListener = RoboGuiceUtil.getInjectObject(SecondTxnOperaListener.class,activity);
    this.cardReaderManager = RoboGuiceUtil.getInjectObject(CardReaderManager.class,activity);
  }

  @Override
  public void showFaild(TxnActionResponse response) {
    TxnCallbackHelper.convertResponse(response);
    // Reader cleanup is always attempted before the screen is cleared, and the "faild" step gets
    // networkError false.
    secondIssuance(response);

    //清场
    TxnCallbackHelper.clearAc(txnControl);
    if (txnControl.txnDialog != null) {
      txnControl.txnDialog.cancel();
    }
    Map<String, String> resultMap = new HashMap<String, String>();
    resultMap.put("isSuccess", String.valueOf(false));
    resultMap.put("networkError", String.valueOf(false));
    resultMap.put("message", response.getResponMsg());
    resultMap.put("title", "失败");
    resultMap.put("buttonName", "返回修改");
    TiFlowControlImpl.instanceControl().nextSetup(txnControl.getCurrActivity(), "faild", resultMap);
  }

  @Override
  public void turnOnChallenge(TxnActionResponse response) {
  }

  @Override
  public void networkError(final TxnActionResponse response) {

    // Same path as showFaild but with networkError true; convertResponse is not called before the
    // message is read.
    secondIssuance(response);

    TxnCallbackHelper.clearAc(txnControl);
    if (txnControl.txnDialog != null) {
      txnControl.txnDialog.cancel();
    }
    Map<String, String> resultMap = new HashMap<String, String>();
    resultMap.put("isSuccess", String.valueOf(false));
    resultMap.put("networkError", String.valueOf(true));
    resultMap.put("message", response.getResponMsg());
    resultMap.put("title", "失败");
    resultMap.put("buttonName", "返回修改");
    TiFlowControlImpl.instanceControl().nextSetup(txnControl.getCurrActivity(), "faild",
      resultMap);
  }

  @Override
  public void calculateMacError(TxnActionResponse response) {
    // Returns early when the activity is gone, so no dialog is shown on a finishing screen; the
    // sure button retries the swipe.
    if (activity == null || activity.isFinishing())
      return;
    TxnCallbackHelper.convertResponse(response);
    if (txnControl.getTxnDialog() != null && txnControl.getTxnDialog().isShowing()) {
      txnControl.getTxnDialog().cancel();
    }
    final OperationDialog dialog = new OperationDialog(activity,
      ResourceUtil.getString(activity, R.string.tam_txn_error_str),
      response.getResponMsg(), true);

    dialog.setCancelButtonName(ResourceUtil.getString(activity,R.string.com_back_str));
    dialog.setSureButtonName(ResourceUtil.getString(activity,R.string.tam_reswiper_str));
    dialog.setCancelable(false);
    dialog.setSureButtonOnclickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        txnControl.retrySwiper();
      }
    });
    dialog.setCancelButtonOnclickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        activity.txnControl.reInput();
      }
    });

    dialog.show();
  }

  @Override
  public void onTimeout(TxnActionResponse response) {
    // A timeout is reported as submitted rather than failed. It sets isTimeOut true, uses a fixed
    // message when the response message is empty, and routes to "faild_step1".
    if (activity.isFinishing())
      return;
    secondIssuance(response);
    //清场
    TxnCallbackHelper.clearAc(txnControl);
    if (txnControl.getTxnDialog() != null && txnControl.getTxnDialog().isShowing()) {
      txnControl.getTxnDialog().cancel();
    }

    // Converted after cleanup but before the message is read into the map.
    TxnCallbackHelper.convertResponse(response);
    Map<String, String> map = new HashMap<String, String>();
    map.put("isSuccess", String.valueOf(false));
    map.put("isTimeOut", String.valueOf(true));
    if (StringUtil.isNotEmpty(response.getResponMsg())) {
      map.put("message", response.getResponMsg());
    }else{
      map.put("message", "转账正在处理中，请稍后前往“转账记录”查询状态。");
    }
    map.put("title", "提交成功");
    map.put("buttonName", "查看转账记录");
    TiFlowControlImpl.instanceControl().nextSetup(txnControl.getCurrActivity(), "faild_step1", map);
  }

  @Override
  public void sessionCreated(InputMethodSession session) {
  }


  /**
   * Builds a second issuance request from the response's IC card data, adding the txn id when
   * present; with a null response or no IC data it only clears the reader screen.
   */
  private void secondIssuance(TxnActionResponse response) {
    if(response!=null && response.getAposICCardDataInfo()!=null){
      AposICCardDataInfo aposICCardDataInfo = response.getAposICCardDataInfo();
      ACDSecondIssuanceRequest acdSecondIssuanceRequest = new ACDSecondIssuanceRequest();
      acdSecondIssuanceRequest.setIcCardTlvData(aposICCardDataInfo.getTlvICData());
      acdSecondIssuanceRequest.setAutoCode(aposICCardDataInfo.getAutoCode());
      if(response.getTxnResponse()!=null){
          acdSecondIssuanceRequest.setTxnId(response.getTxnResponse().getTxnId());
      }
      cardReaderManager.secondIssuance(acdSecondIssuanceRequest,operateListener);
    }else{
      cardReaderManager.clearScreen();
    }

  }


}
