/*
 * Translates UserOperateListener callbacks from the card reader SDK into ACDDriverOperateListener
 * calls, posting each one to the main thread except the connect and disconnect events. DataReceive
 * turns a finished read into an ACDOperateResult. For IC cards, onICRequestOnline fetches
 * encrypted track data from the ACDDriverController using traceNo, builds a result with TLV chip
 * data, and stores the ICCardTxnController it receives. secondIssuance later sends data back
 * through that stored controller, and onICFinished reports the outcome. onError maps SDK error
 * codes to SwiperErrorCode values or message text.
 */
package me.andpay.ma.mposdriver.control.newland.impl;

import com.BrisaZo.API.Hefu.ICCardDataInfo;
import com.BrisaZo.API.Hefu.OperateResponse;
import com.BrisaZo.API.Hefu.UserOperateListener;
import com.BrisaZo.Controller.ICCardTxnController;
import com.BrisaZo.Data.ErrorCode;

import java.util.Map;

import me.andpay.ma.mposdriver.api.base.ACDDriverOperateListener;
import me.andpay.ma.mposdriver.api.model.ACDOperateResult;
import me.andpay.ma.mposdriver.api.model.ACDSecondIssuanceResponse;
import me.andpay.ma.mposdriver.api.model.AposICCardDataInfo;
import me.andpay.ma.mposdriver.api.util.SwiperErrorCode;
import me.andpay.ma.mposdriver.control.newland.util.ModelConverter;
import me.andpay.ma.mposdriver.inner.api.base.ACDDriverConnectListener;
import me.andpay.ma.mposdriver.inner.api.base.ACDDriverController;
import me.andpay.mobile.eventbus.AMBlock;
import me.andpay.mobile.eventbus.AMDispatchTools;
import me.andpay.timobileframework.util.HexUtils;
import me.andpay.timobileframework.util.tlv.TlvUtil;

public class NewLandBluetoothOperateListener implements UserOperateListener {

  private ACDDriverConnectListener connectListener;

  private ACDDriverOperateListener operateListener;

  /**
   * Passed to fetchEncryptSecTrackInfo and also returned as the result's random number, so the
   * setter must run before an IC card goes online.
   */
  private String traceNo;

  private ACDDriverController acdDriverController;

  /**
   * Null until onICRequestOnline runs; while null, secondIssuance does nothing.
   */
  private ICCardTxnController icCardTxnController;

  private String TAG = this.getClass().getSimpleName();

  public void setConnectListener(ACDDriverConnectListener connectListener) {
    this.connectListener = connectListener;
  }

  public void setOperateListener(ACDDriverOperateListener operateListener) {
    this.operateListener = operateListener;
  }

  public void setTraceNo(String traceNo) {
    this.traceNo = traceNo;
  }

  public void setAcdDriverController(ACDDriverController acdDriverController) {
    this.acdDriverController = acdDriverController;
  }

  @Override
  public void DataReceive(OperateResponse operateResponse) {
    final ACDOperateResult acdOperateResult = new ACDOperateResult();
    // Mode 1 maps to "010" and mode 2 maps to "011"; any other mode leaves the operation mode
    // unset.
    if (operateResponse.getmode() == 1) {
      acdOperateResult.setOperationMode("010");
    } else if (operateResponse.getmode() == 2) {
      acdOperateResult.setOperationMode("011");
    }

    // A missing PIN block, or one made of 24 'F' hex characters, is reported as no encrypted PIN
    // (null) rather than converted to bytes.
    if (operateResponse.getpinData() == null || "FFFFFFFFFFFFFFFFFFFFFFFF".equals(operateResponse
        .getpinData())) {
      acdOperateResult.setEnPinData(null);
    } else {
      acdOperateResult.setEnPinData(HexUtils.hexStringToBytes(operateResponse.getpinData()));
    }

    acdOperateResult.setEnAllTrackData(HexUtils.hexStringToBytes(operateResponse.getallTrackData
        ()));
    acdOperateResult.setKsn(operateResponse.getksn());
    AMDispatchTools.dispatchToMain(new AMBlock() {
      @Override
      public void invokeBlock() {
        operateListener.onOperateComplete(acdOperateResult);
      }
    });
  }

  @Override
  public void onProgress(Map<String, String> map, int i) {
    AMDispatchTools.dispatchToMain(new AMBlock() {
      @Override
      public void invokeBlock() {
        operateListener.onICReading();
      }
    });
  }

  @Override
  public void onTimeout(int i) {
    AMDispatchTools.dispatchToMain(new AMBlock() {
      @Override
      public void invokeBlock() {
        operateListener.onSwiperTimeout();
      }
    });
  }

  @Override
  public void onSendDataSuccess(final int i) {
    AMDispatchTools.dispatchToMain(new AMBlock() {
      @Override
      public void invokeBlock() {
        operateListener.onWaitingSwipe(String.valueOf(i));
      }
    });
  }

  @Override
  public void onError(ErrorCode errorCode) {
    // Codes are matched by their numeric getErrorCode value, in this order: null maps to
    // DEVICE_ERROR, then the listed codes, and any unlisted code falls through to DEVICE_ERROR at
    // the end. CMD_FAILED posts nothing, so the operate listener gets no callback at all for that
    // code.
    if (errorCode == null) {
      //安卓新大陆回调刷卡错误，ErrorCode为null
      AMDispatchTools.dispatchToMain(new AMBlock() {
        @Override
        public void invokeBlock() {
          operateListener.onUserOperateError(SwiperErrorCode.DEVICE_ERROR);
        }
      });
    } else if (errorCode.getErrorCode() == ErrorCode.CMD_CANCEL.getErrorCode()) {
      //操作取消
      AMDispatchTools.dispatchToMain(new AMBlock() {
        @Override
        public void invokeBlock() {
          operateListener.onOperateCancel();
        }
      });
    } else if (errorCode.getErrorCode() == ErrorCode.CMD_SEND_DATA_ERR.getErrorCode()) {
      //数据发送失败
      AMDispatchTools.dispatchToMain(new AMBlock() {
        @Override
        public void invokeBlock() {
          operateListener.onUserOperateError(SwiperErrorCode.SEND_DATA_ERROR);
        }
      });
    } else if (errorCode.getErrorCode() == ErrorCode.CMD_KEY_NOLOAD.getErrorCode()) {
      // CMD_KEY_NOLOAD passes literal user-facing text instead of a SwiperErrorCode constant.
      AMDispatchTools.dispatchToMain(new AMBlock() {
        @Override
        public void invokeBlock() {
          operateListener.onUserOperateError("设备通讯不稳定，数据接收失败，请重试！");
        }
      });
    } else if (errorCode.getErrorCode() == ErrorCode.CMD_PBOC_FAILED.getErrorCode() || errorCode
        .getErrorCode() == ErrorCode.CMD_FALLBACK_FORBIDDEN.getErrorCode()) {
      //IC卡交易错误
      AMDispatchTools.dispatchToMain(new AMBlock() {
        // CMD_PBOC_FAILED and CMD_FALLBACK_FORBIDDEN share this one message.
        @Override
        public void invokeBlock() {
          operateListener.onUserOperateError("IC卡交易出现错误,请检查IC卡正确插入后重试。");
        }
      });
    } else if (errorCode.getErrorCode() == ErrorCode.CMD_SENCONDISSUANCE_FAILED.getErrorCode()) {
      //二次发卡未成功。
      AMDispatchTools.dispatchToMain(new AMBlock() {
        @Override
        public void invokeBlock() {
          operateListener.onUserOperateError(SwiperErrorCode.SECOND_ISSUANCE_ERROR);
        }
      });
    } else if (errorCode.getErrorCode() == ErrorCode.SWIPER_ERR.getErrorCode()) {
      //刷卡错误
      AMDispatchTools.dispatchToMain(new AMBlock() {
        @Override
        public void invokeBlock() {
          operateListener.onUserOperateError(SwiperErrorCode.SWIPER_ERROR);
        }
      });
    } else if (errorCode.getErrorCode() == ErrorCode.CMD_FAILED.getErrorCode()) {
      //不提示错误
    } else {
      //设备异常
      AMDispatchTools.dispatchToMain(new AMBlock() {
        @Override
        public void invokeBlock() {
          operateListener.onUserOperateError(SwiperErrorCode.DEVICE_ERROR);
        }
      });
    }
  }

  @Override
  public void onDeviceConnect() {
    // Connection events reach the connect listener on the SDK's callback thread.
    connectListener.onDeviceConnect();
  }

  @Override
  public void onDeviceDisconnect() {
    connectListener.onDeviceDisConnect();
  }

  @Override
  public void onDataReceiveing(int i) {

  }

  @Override
  public void onRequestSelectApplication(ICCardTxnController icCardTxnController, ICCardDataInfo
      icCardDataInfo) {
  }

  @Override
  public void onICRequestOnline(ICCardTxnController icCardTxnController, final ICCardDataInfo
      iCCardDataInfo) {
    //在线时返回密文：
    this.icCardTxnController = icCardTxnController;
    final ACDOperateResult acdOperateResult = new ACDOperateResult();
    // Called on the callback thread with traceNo. A null return sends DEVICE_ERROR instead of a
    // result, but the ICCardTxnController stored above is kept either way.
    String trackData = acdDriverController.fetchEncryptSecTrackInfo(traceNo);

    if (trackData == null) {
      AMDispatchTools.dispatchToMain(new AMBlock() {
        @Override
        public void invokeBlock() {
          operateListener.onUserOperateError(SwiperErrorCode.DEVICE_ERROR);
        }
      });
    } else {
      acdOperateResult.setEnAllTrackData(HexUtils.hexStringToBytes(trackData));
      // Fixed to "011" on this path, the same code DataReceive uses for mode 2, whatever mode the
      // card used.
      acdOperateResult.setOperationMode("011");
      if (iCCardDataInfo.getPinData() == null || "FFFFFFFFFFFFFFFFFFFFFFFF".equals
          (iCCardDataInfo.getPinData())) {
        acdOperateResult.setEnPinData(null);
      } else {
        acdOperateResult.setEnPinData(HexUtils.hexStringToBytes(iCCardDataInfo.getPinData()));
      }
      acdOperateResult.setCardSerialNumber(iCCardDataInfo.getCardSerialNumber());
      // The SDK's chip data is first converted into AposICCardDataInfo, then TLV-encoded into the
      // result.
      acdOperateResult.setTlvICData(TlvUtil.encodeTvl(ModelConverter.covertAposIcCardDataInfo
          (iCCardDataInfo)));
      acdOperateResult.setKsn(iCCardDataInfo.getKsn());
      // Returns the same traceNo that was used to fetch the track data, so the caller can match
      // the two.
      acdOperateResult.setRandomNumber(traceNo);
      AMDispatchTools.dispatchToMain(new AMBlock() {
        @Override
        public void invokeBlock() {
          operateListener.onOperateComplete(acdOperateResult);
        }
      });
    }
  }

  @Override
  public void onICFinished(boolean bool, ICCardDataInfo iCCardDataInfo) {
    final ACDSecondIssuanceResponse response = new ACDSecondIssuanceResponse();
    // Packs the SDK's success flag, the returned chip data re-encoded as TLV, and the card's auto
    // code, which is used as the error code.
    AposICCardDataInfo info = ModelConverter.covertAposIcCardDataInfo(iCCardDataInfo);
    response.setSuccess(bool);
    response.setResponseIcCardTlvData(TlvUtil.encodeTvl(info));
    response.setErrorCode(iCCardDataInfo.getAutoCode());
    AMDispatchTools.dispatchToMain(new AMBlock() {
      @Override
      public void invokeBlock() {
        operateListener.onICFinished(response);
      }
    });
  }

  @Override
  public void onICSwipeRefuse() {
    AMDispatchTools.dispatchToMain(new AMBlock() {
      @Override
      public void invokeBlock() {
        // No detail is available from the SDK here, so null is passed.
        operateListener.onICSwipeRefuse(null);
      }
    });
  }

  /**
   * Converts the Apos model back into the SDK's ICCardDataInfo and sends it through the controller
   * captured in onICRequestOnline. If that callback has not happened yet, the call is silently
   * ignored.
   */
  public void secondIssuance(AposICCardDataInfo aposICCardDataInfo) {
    if (icCardTxnController != null) {
      ICCardDataInfo iCCardDataInfo = ModelConverter.covertIcCardDataInfo(aposICCardDataInfo);
      icCardTxnController.secondIssuance(iCCardDataInfo);
    }
  }
}
