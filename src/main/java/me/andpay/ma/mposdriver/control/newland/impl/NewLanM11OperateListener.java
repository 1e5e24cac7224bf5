/*
 * Translates the vendor SDK's UserOperateListener callbacks into the driver API's operate and
 * connect listener events. The card reader control, trace number and both listeners are set
 * through the setters before an operation starts, and callbacks use them without null checks.
 * Result and error callbacks build their payload on the SDK's thread, then post the listener call
 * to the main thread with AMDispatchTools.dispatchToMain. Connect and disconnect are forwarded
 * directly on the calling thread. Swipe results arrive through DataReceive, IC online requests
 * through onICRequestOnline, and second-issuance outcomes through onICFinished.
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
import me.andpay.ma.mposdriver.control.newland.NewlandM11CardReaderControl;
import me.andpay.ma.mposdriver.control.newland.util.ModelConverter;
import me.andpay.ma.mposdriver.inner.api.base.ACDDriverConnectListener;
import me.andpay.mobile.eventbus.AMBlock;
import me.andpay.mobile.eventbus.AMDispatchTools;
import me.andpay.timobileframework.util.HexUtils;
import me.andpay.timobileframework.util.tlv.TlvUtil;

public class NewLanM11OperateListener implements UserOperateListener {

    private String TAG = this.getClass().getSimpleName();

    /**
     * Used in onICRequestOnline to store the SDK's IC transaction controller and to read the
     * encrypted track data.
     */
    private NewlandM11CardReaderControl acdDriverController;

    private ACDDriverConnectListener connectListener;

    private ACDDriverOperateListener operateListener;

    /**
     * Returned to the caller as the result's random number and also passed to
     * fetchEncryptSecTrackInfo.
     */
    private String traceNo;

    public void setConnectListener(ACDDriverConnectListener connectListener) {
        this.connectListener = connectListener;
    }

    public void setOperateListener(ACDDriverOperateListener operateListener) {
        this.operateListener = operateListener;
    }

    public void setTraceNo(String traceNo) {
        this.traceNo = traceNo;
    }

    public void setAcdDriverController(NewlandM11CardReaderControl acdDriverController) {
        this.acdDriverController = acdDriverController;
    }

    @Override
    public void DataReceive(OperateResponse datares) {
        final ACDOperateResult acdOperateResult = new ACDOperateResult();
        // SDK mode 1 maps back to "010" and mode 2 to "011"; any other mode leaves the operation
        // mode unset. Track and PIN data arrive as hex strings and are converted to bytes.
        if (datares.getmode() == 1)
            acdOperateResult.setOperationMode("010");
        else if (datares.getmode() == 2)
            acdOperateResult.setOperationMode("011");
        acdOperateResult.setEnAllTrackData(HexUtils.hexStringToBytes(datares.getallTrackData()));
        acdOperateResult.setEnPinData(HexUtils.hexStringToBytes(datares.getpinData()));
        acdOperateResult.setKsn(datares.getksn());
        acdOperateResult.setRandomNumber(traceNo);
        // The result is final so the posted block can read it; the caller's listener then runs on
        // the main thread, not the SDK's.
        AMDispatchTools.dispatchToMain(new AMBlock() {
            @Override
            public void invokeBlock() {
                operateListener.onOperateComplete(acdOperateResult);
            }
        });
    }

    @Override
    public void onProgress(Map<String, String> progressData, int status) {


        // Progress data and status are ignored; every progress callback is reported as IC reading.
        AMDispatchTools.dispatchToMain(new AMBlock() {
            @Override
            public void invokeBlock() {
                operateListener.onICReading();
            }
        });
    }

    @Override
    public void onTimeout(int type) {
        AMDispatchTools.dispatchToMain(new AMBlock() {
            @Override
            public void invokeBlock() {
                operateListener.onSwiperTimeout();
            }
        });
    }

    @Override
    public void onSendDataSuccess(final int sendCount) {
        AMDispatchTools.dispatchToMain(new AMBlock() {
            @Override
            public void invokeBlock() {
                // The send count is passed on as a decimal string.
                operateListener.onWaitingSwipe(String.valueOf(sendCount));
            }
        });
    }

    @Override
    public void onError(ErrorCode errorCode) {

        // Codes are compared by numeric value. Cancel becomes onOperateCancel and a send failure
        // becomes SEND_DATA_ERROR. A PBOC failure or a forbidden fallback becomes SWIPER_ERROR,
        // and a failed second issuance becomes SECOND_ISSUANCE_ERROR. Key not loaded, a swiper
        // error and any unlisted code all become DEVICE_ERROR.
        if (errorCode.getErrorCode() == ErrorCode.CMD_CANCEL.getErrorCode()) {
            AMDispatchTools.dispatchToMain(new AMBlock() {
                @Override
                public void invokeBlock() {
                    operateListener.onOperateCancel();
                }
            });
        } else if (errorCode.getErrorCode() == ErrorCode.CMD_SEND_DATA_ERR.getErrorCode()) {
            AMDispatchTools.dispatchToMain(new AMBlock() {
                @Override
                public void invokeBlock() {
                    operateListener
                            .onUserOperateError(SwiperErrorCode.SEND_DATA_ERROR);
                }
            });
        } else if (errorCode.getErrorCode() == ErrorCode.CMD_KEY_NOLOAD.getErrorCode()) {
            AMDispatchTools.dispatchToMain(new AMBlock() {
                @Override
                public void invokeBlock() {
                    operateListener
                            .onUserOperateError(SwiperErrorCode.DEVICE_ERROR);
                }
            });
        } else if (errorCode.getErrorCode() == ErrorCode.SWIPER_ERR.getErrorCode()) {
            AMDispatchTools.dispatchToMain(new AMBlock() {
                @Override
                public void invokeBlock() {
                    operateListener
                            .onUserOperateError(SwiperErrorCode.DEVICE_ERROR);
                }
            });
        } else if (errorCode.getErrorCode() == ErrorCode.CMD_PBOC_FAILED.getErrorCode()
                || errorCode.getErrorCode() == ErrorCode.CMD_FALLBACK_FORBIDDEN.getErrorCode()) {
            AMDispatchTools.dispatchToMain(new AMBlock() {
                @Override
                public void invokeBlock() {
                    operateListener
                            .onUserOperateError(SwiperErrorCode.SWIPER_ERROR);
                }
            });
        } else if (errorCode.getErrorCode() == ErrorCode.CMD_SENCONDISSUANCE_FAILED.getErrorCode()) {
            AMDispatchTools.dispatchToMain(new AMBlock() {
                @Override
                public void invokeBlock() {
                    operateListener
                            .onUserOperateError(SwiperErrorCode.SECOND_ISSUANCE_ERROR);
                }
            });
        } else {
            /** 未知异常*/
            AMDispatchTools.dispatchToMain(new AMBlock() {
                @Override
                public void invokeBlock() {
                    operateListener
                            .onUserOperateError(SwiperErrorCode.DEVICE_ERROR);
                }
            });
        }
    }

    @Override
    public void onDeviceConnect() {
        // Connection events are forwarded synchronously on the SDK's thread, unlike the operate
        // callbacks.
        connectListener.onDeviceConnect();
    }

    @Override
    public void onDeviceDisconnect() {
        connectListener.onDeviceDisConnect();
    }

    @Override
    public void onICRequestOnline(ICCardTxnController iCCardTxnController, ICCardDataInfo iCCardDataInfo) {
        // The SDK's transaction controller is handed over first, so it is stored even when the
        // track fetch below fails.
        acdDriverController.setIcCardTxnController(iCCardTxnController);
        final ACDOperateResult acdOperateResult = new ACDOperateResult();
        String encryptSecTrackInfo = acdDriverController.fetchEncryptSecTrackInfo(traceNo);
        // Without encrypted track data the caller gets DEVICE_ERROR and no completion result.
        if (encryptSecTrackInfo == null) {
            AMDispatchTools.dispatchToMain(new AMBlock() {
                @Override
                public void invokeBlock() {
                    operateListener
                            .onUserOperateError(SwiperErrorCode.DEVICE_ERROR);
                }
            });
            return;
        }
        // The control's hex string is turned back into bytes; IC results are always reported as
        // operation mode "011".
        acdOperateResult.setEnAllTrackData(HexUtils.hexStringToBytes(encryptSecTrackInfo));
        acdOperateResult.setOperationMode("011");
        // A missing PIN block, or one equal to this fixed value, is reported as no PIN (null).
        if (iCCardDataInfo.getPinData() != null && !"FFFFFFFFFFFFFFFFFFFFFFFF".equals(iCCardDataInfo.getPinData()))
            acdOperateResult.setEnPinData(HexUtils.hexStringToBytes(iCCardDataInfo.getPinData()));
        else
            acdOperateResult.setEnPinData(null);
        acdOperateResult.setCardSerialNumber(iCCardDataInfo.getCardSerialNumber());
        // Card data is converted to the driver model and encoded as a TLV string for the caller.
        AposICCardDataInfo icCardDataInfo = ModelConverter.covertAposIcCardDataInfo(iCCardDataInfo);
        String icTlvData = TlvUtil.encodeTvl(icCardDataInfo);
        acdOperateResult.setTlvICData(icTlvData);
        acdOperateResult.setKsn(iCCardDataInfo.getKsn());
        acdOperateResult.setRandomNumber(traceNo);
        AMDispatchTools.dispatchToMain(new AMBlock() {
            @Override
            public void invokeBlock() {
                operateListener.onOperateComplete(acdOperateResult);
            }
        });
    }

    @Override
    public void onRequestSelectApplication(ICCardTxnController iCCardTxnController,
                                           ICCardDataInfo iCCardDataInfo) {
    }

    @Override
    public void onICFinished(boolean result, ICCardDataInfo iCCardDataInfo) {
        // Only a successful finish is reported; a false result produces no callback. The card's
        // auto code is passed as the response's error code.
        if (result) {
            final ACDSecondIssuanceResponse response = new ACDSecondIssuanceResponse();
            AposICCardDataInfo icCardDataInfo = ModelConverter.covertAposIcCardDataInfo(iCCardDataInfo);
            response.setSuccess(result);
            response.setResponseIcCardTlvData(TlvUtil.encodeTvl(icCardDataInfo));
            response.setErrorCode(iCCardDataInfo.getAutoCode());
            AMDispatchTools.dispatchToMain(new AMBlock() {
                @Override
                public void invokeBlock() {
                    operateListener.onICFinished(response);
                }
            });
        }
    }

    @Override
    public void onICSwipeRefuse() {
        AMDispatchTools.dispatchToMain(new AMBlock() {
            @Override
            public void invokeBlock() {
                // The refusal is reported with a null argument.
                operateListener.onICSwipeRefuse(null);
            }
        });
    }

    @Override
    public void onDataReceiveing(int rxSize) {

    }

}
