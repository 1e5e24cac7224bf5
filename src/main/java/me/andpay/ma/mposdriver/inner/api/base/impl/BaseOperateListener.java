/*
 * Adapts driver callbacks from ADriverListener to the ACDDriverOperateListener given to the
 * constructor. Each callback builds any result object on the calling thread, then passes an
 * AMBlock to AMDispatchTools.dispatchToMain, and that block's invokeBlock makes the matching
 * listener call. Completion data is copied into a new ACDOperateResult. Second-issuance results
 * are wrapped in an ACDSecondIssuanceResponse carrying the txnId of the request stored by
 * setSecondIssuanceRequest, so that setter must run before onICFinished.
 */
package me.andpay.ma.mposdriver.inner.api.base.impl;

import me.andpay.adriver.ADriverListener;
import me.andpay.adriver.model.ADriverOperateResult;
import me.andpay.ma.mposdriver.api.base.ACDDriverOperateListener;
import me.andpay.ma.mposdriver.api.model.ACDOperateResult;
import me.andpay.ma.mposdriver.api.model.ACDSecondIssuanceRequest;
import me.andpay.ma.mposdriver.api.model.ACDSecondIssuanceResponse;
import me.andpay.ma.mposdriver.api.util.SwiperErrorCode;
import me.andpay.mobile.eventbus.AMBlock;
import me.andpay.mobile.eventbus.AMDispatchTools;

/**
 * operate callback listener
 * 
 */
public class BaseOperateListener implements ADriverListener {

  protected String TAG = this.getClass().getSimpleName();

  @Override
  public void onWaitingSwipe(final String amount) {
    AMDispatchTools.dispatchToMain(new AMBlock() {

      @Override
      public void invokeBlock() {
        listener.onWaitingSwipe(amount);

      }

    });
  }

  @Override
  public void onWaitInputPassword(final String timeOut, final String moneyString) {
    AMDispatchTools.dispatchToMain(new AMBlock() {

      @Override
      public void invokeBlock() {
        listener.onWaitInputPassword(timeOut, moneyString);

      }

    });
  }

  @Override
  public void onOperateComplete(ADriverOperateResult adOperateResult) {
    // Fields are copied before dispatch so the block reads only this new ACDOperateResult,
    // captured as a final local.
    final ACDOperateResult operateResult = new ACDOperateResult();
    operateResult.setOperationMode(adOperateResult.getOperationMode());
    operateResult.setCardSerialNumber(adOperateResult.getCardSerialNumber());
    operateResult.setEnAllTrackData(adOperateResult.getEnAllTrackData());
    operateResult.setEnPinData(adOperateResult.getEnPinData());
    operateResult.setKsn(adOperateResult.getKsn());
    operateResult.setTlvICData(adOperateResult.getTlvICData());
    operateResult.setICC(adOperateResult.isICC());
    operateResult.setQuickPass(adOperateResult.isQuickPass());

    AMDispatchTools.dispatchToMain(new AMBlock() {

      @Override
      public void invokeBlock() {
        listener.onOperateComplete(operateResult);

      }

    });
  }

  @Override
  public void onOperateCancel() {
    AMDispatchTools.dispatchToMain(new AMBlock() {

      @Override
      public void invokeBlock() {
        listener.onOperateCancel();

      }

    });
  }

  @Override
  public void onOperateDeviceCancel() {
    AMDispatchTools.dispatchToMain(new AMBlock() {

      @Override
      public void invokeBlock() {
        listener.onOperateDeviceCancel();

      }

    });
  }

  /**
   * The driver's errorCode is not forwarded: the listener always receives
   * SwiperErrorCode.DEVICE_ERROR.
   */
  @Override
  public void onUserOperateError(String errorCode) {
    AMDispatchTools.dispatchToMain(new AMBlock() {

      @Override
      public void invokeBlock() {
        listener.onUserOperateError(SwiperErrorCode.DEVICE_ERROR);

      }

    });
  }

  @Override
  public void onSwiperTimeout() {
    AMDispatchTools.dispatchToMain(new AMBlock() {

      @Override
      public void invokeBlock() {
        listener.onSwiperTimeout();

      }

    });
  }

  @Override
  public void onInputPasswordTimeout() {
    AMDispatchTools.dispatchToMain(new AMBlock() {

      @Override
      public void invokeBlock() {
        listener.onInputPasswordTimeout();

      }

    });
  }

  /**
   * card read error
   */
  @Override
  public void onSwipeError() {
    AMDispatchTools.dispatchToMain(new AMBlock() {

      @Override
      public void invokeBlock() {
        listener.onSwipeError();

      }

    });
  }

  /**
   * Set by the constructor and read inside every dispatched block; the constructor does not check
   * it, so a null value fails only when a block runs.
   */
  protected ACDDriverOperateListener listener;
  /**
   * Null until setSecondIssuanceRequest is called; onICFinished reads its txnId.
   */
  private ACDSecondIssuanceRequest secondIssuanceRequest;

  public BaseOperateListener(ACDDriverOperateListener listener) {
    this.listener = listener;

  }

  @Override
  public void onICReading() {
    AMDispatchTools.dispatchToMain(new AMBlock() {

      @Override
      public void invokeBlock() {
        listener.onICReading();
      }

    });

  }

  /**
   * The IC error code is passed through unchanged, unlike the code given to onUserOperateError.
   */
  @Override
  public void onICSwipeRefuse(final String icErroCode) {
    AMDispatchTools.dispatchToMain(new AMBlock() {

      @Override
      public void invokeBlock() {
        listener.onICSwipeRefuse(icErroCode);
      }

    });

  }

  /**
   * 二次发卡交易结束.
   * 
   * @param isSuccess
   *          是否完全成功.
   * @param responceIcCardTlvData
   *          卡片返回信息Tlv数据.
   */
  @Override
  public void onICFinished(boolean isSuccess, String responceIcCardTlvData, String errorCode) {
    final ACDSecondIssuanceResponse response = new ACDSecondIssuanceResponse();
    response.setSuccess(isSuccess);
    response.setResponseIcCardTlvData(responceIcCardTlvData);
    response.setErrorCode(errorCode);
    // This runs before dispatch, so a missing request throws NullPointerException on the driver's
    // thread and no block is posted.
    response.setTxnId(secondIssuanceRequest.getTxnId());
    AMDispatchTools.dispatchToMain(new AMBlock() {

      @Override
      public void invokeBlock() {
        listener.onICFinished(response);
      }

    });
  }

  /**
   * Must be called with the request before the driver reports onICFinished, so the response can
   * carry its txnId.
   */
  public void setSecondIssuanceRequest(ACDSecondIssuanceRequest secondIssuanceRequest) {
    this.secondIssuanceRequest = secondIssuanceRequest;
  }

}
