/*
 * Receives command-state callbacks from the card reader's audio protocol library and passes a
 * chosen subset on to the driver's connect and operate listeners. Plug and unplug events go
 * straight to the connect listener on the thread that delivers them. Wait-for-operation, timeout,
 * error, cancel, decode and data-transfer events are instead posted to the main thread through
 * AMDispatchTools before they reach the operate listener. Each posted block calls the operate
 * listener directly, so setOperateListener must run before any of those events arrive.
 */
package me.andpay.ma.mposdriver.control.elvotro.impl;

import com.elvotro.protol.android.CommandStateChangedListener;

import me.andpay.ma.mposdriver.api.base.ACDDriverOperateListener;
import me.andpay.ma.mposdriver.api.model.ACDOperateResult;
import me.andpay.ma.mposdriver.api.util.SwiperErrorCode;
import me.andpay.ma.mposdriver.control.elvotro.ElvotroCardReaderControl;
import me.andpay.ma.mposdriver.inner.api.base.ACDDriverConnectListener;
import me.andpay.mobile.eventbus.AMBlock;
import me.andpay.mobile.eventbus.AMDispatchTools;

public class ElvotroAudioListener implements CommandStateChangedListener {
  private ACDDriverConnectListener connectListener;
  /**
   * Read inside each posted block only when that block runs on the main thread, so the listener in
   * place at run time is the one called, not the one present when the event arrived.
   */
  private ACDDriverOperateListener operateListener;
  private ElvotroCardReaderControl elvotroCardReaderControl;

  private String TAG = getClass().getSimpleName();

  /**
   * The connect listener is fixed here, unlike the operate listener, which is set afterwards
   * through its setter.
   */
  public ElvotroAudioListener(ACDDriverConnectListener connectListener) {
    this.connectListener = connectListener;
  }

  public void setOperateListener(ACDDriverOperateListener operateListener) {
    this.operateListener = operateListener;
  }

  public void setElvotroCardReaderControl(ElvotroCardReaderControl elvotroCardReaderControl) {
    this.elvotroCardReaderControl = elvotroCardReaderControl;
  }

  @Override
  public void OnDevicePresent() {
    long time = System.currentTimeMillis();
  }

  @Override
  public void OnDeviceUnPresent() {
    long time = System.currentTimeMillis();
  }

  @Override
  public void OnDeviceUnPlug() {
    // Runs on the library's callback thread, with no hop to the main thread, unlike the
    // operate-listener events.
    connectListener.onDeviceDisConnect();
  }

  @Override
  public void OnWaitingcard() {
    long time = System.currentTimeMillis();
  }

  @Override
  public void OnWaitingPin() {
    long time = System.currentTimeMillis();
  }

  @Override
  public void OnWaitingOper() {
    AMDispatchTools.dispatchToMain(new AMBlock() {
      @Override
      public void invokeBlock() {
        // The swipe prompt carries no argument from this event, so null is passed on.
        operateListener.onWaitingSwipe(null);
      }
    });
  }

  @Override
  public void OnPrinting() {
    long time = System.currentTimeMillis();
  }

  @Override
  public void OnTimeout() {
    AMDispatchTools.dispatchToMain(new AMBlock() {
      @Override
      public void invokeBlock() {
        operateListener.onSwiperTimeout();
      }
    });
  }

  @Override
  public void OnCheckCRCErr() {
    long time = System.currentTimeMillis();
  }

  @Override
  public void OnConnectErr() {
    long time = System.currentTimeMillis();
  }

  @Override
  public void OnKeyError() {
    long time = System.currentTimeMillis();
  }

  @Override
  public void OnNoAck() {
    long time = System.currentTimeMillis();
  }

  @Override
  public void onGetKsn(String ksn) {
    long time = System.currentTimeMillis();
  }

  @Override
  public void OnDevicePlug() {
    connectListener.onDeviceConnect();
  }

  @Override
  public void onGetCardNo(String cardNo) {
    long time = System.currentTimeMillis();
  }

  @Override
  public void onWaitingOper() {
    long time = System.currentTimeMillis();
  }

  @Override
  public void onICWaitingOper() {
    long time = System.currentTimeMillis();
  }

  @Override
  public void onError(int errCode, String errMsg) {
    // errCode and errMsg are not forwarded, so every library error reaches the operate listener as
    // a device cancel, the same callback that onUserOperateCancel triggers.
    AMDispatchTools.dispatchToMain(new AMBlock() {
      @Override
      public void invokeBlock() {
        operateListener.onOperateDeviceCancel();
      }
    });
  }

  /**
   * Not part of the library interface; other driver code calls it to report a cancel on the main
   * thread.
   */
  public void onUserOperateCancel() {
    AMDispatchTools.dispatchToMain(new AMBlock() {
      @Override
      public void invokeBlock() {
        operateListener.onOperateDeviceCancel();
      }
    });
  }

  /**
   * Declared final so the anonymous block can capture the result and hand it over unchanged once
   * it runs on the main thread.
   */
  public void onDecodeCompleted(final ACDOperateResult result) {
    AMDispatchTools.dispatchToMain(new AMBlock() {
      @Override
      public void invokeBlock() {
        operateListener.onOperateComplete(result);
      }
    });

  }

  /**
   * Shares the onUserOperateError path with the two methods below; the listener can tell the three
   * apart only by the SwiperErrorCode value.
   */
  public void onReceiveDataStart() {
    AMDispatchTools.dispatchToMain(new AMBlock() {
      @Override
      public void invokeBlock() {
        operateListener.onUserOperateError(SwiperErrorCode.RECEIVE_DATA_START);
      }
    });
  }

  public void onDeviceError() {
    AMDispatchTools.dispatchToMain(new AMBlock() {
      @Override
      public void invokeBlock() {
        operateListener.onUserOperateError(SwiperErrorCode.DEVICE_ERROR);
      }
    });
  }

  public void onSendDataError() {
    AMDispatchTools.dispatchToMain(new AMBlock() {
      @Override
      public void invokeBlock() {
        operateListener.onUserOperateError(SwiperErrorCode.SEND_DATA_ERROR);
      }
    });
  }

}
