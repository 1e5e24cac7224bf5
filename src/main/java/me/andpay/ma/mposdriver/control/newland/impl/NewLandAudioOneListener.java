/*
 * Adapts the CSwiperController state callbacks to this driver's connect and operate listeners. The
 * setters must run before the controller raises events, because most handlers use the listener
 * fields without a null check. Plug and unplug events call the connect listener directly on the
 * callback thread, while swipe, timeout, error and result events are posted to the main thread
 * through AMDispatchTools. A decode error restarts the swiper with the stored request. A completed
 * decode packs the random number, track data and KSN into one ACDOperateResult.
 */
package me.andpay.ma.mposdriver.control.newland.impl;

import com.lakala.cswiper3.CSwiperController;

import me.andpay.ma.mposdriver.api.base.ACDDriverOperateListener;
import me.andpay.ma.mposdriver.api.model.ACDOperateRequest;
import me.andpay.ma.mposdriver.api.model.ACDOperateResult;
import me.andpay.ma.mposdriver.api.util.SwiperErrorCode;
import me.andpay.ma.mposdriver.control.newland.NewlandCardReaderControl;
import me.andpay.ma.mposdriver.inner.api.base.ACDDriverConnectListener;
import me.andpay.mobile.eventbus.AMBlock;
import me.andpay.mobile.eventbus.AMDispatchTools;
import me.andpay.timobileframework.util.HexUtils;

public class NewLandAudioOneListener implements CSwiperController.CSwiperStateChangedListener {

  /**
   * Kept so onDecodeError can restart the swiper with the same request the caller started with.
   */
  private ACDOperateRequest swipeRequest;

  private NewlandCardReaderControl newlandCardReaderControl;

  private ACDDriverConnectListener connectListener;

  private ACDDriverOperateListener operateListener;

  private String TAG = this.getClass().getSimpleName();

  public void setSwipeRequest(ACDOperateRequest swipeRequest) {
    this.swipeRequest = swipeRequest;
  }

  public void setConnectListener(ACDDriverConnectListener connectListener) {
    this.connectListener = connectListener;
  }

  public void setNewlandCardReaderControl(NewlandCardReaderControl newlandCardReaderControl) {
    this.newlandCardReaderControl = newlandCardReaderControl;
  }

  public void setOperateListener(ACDDriverOperateListener operateListener) {
    this.operateListener = operateListener;
  }

  @Override
  public void onWaitingForDevice() {

  }

  @Override
  public void onDevicePlugged() {
    // Not dispatched to the main thread, unlike the operate-listener callbacks below.
    connectListener.onDeviceConnect();
  }

  @Override
  public void onDeviceUnplugged() {
    connectListener.onDeviceDisConnect();
  }

  @Override
  public void onNoDeviceDetected() {

  }

  @Override
  public void onWaitingForCardSwipe() {
    AMDispatchTools.dispatchToMain(new AMBlock() {
      @Override
      public void invokeBlock() {
        operateListener.onWaitingSwipe(null);
      }
    });
  }

  @Override
  public void onCardSwipeDetected() {

  }

  @Override
  public void onDecodingStart() {

  }

  @Override
  public void onDecodeError(CSwiperController.DecodeResult decodeResult) {
    // Stopping first and then starting again with the saved request and listener puts the reader
    // back into a swipe wait; the user is then told to swipe again.
    newlandCardReaderControl.stopSwiper(operateListener);
    newlandCardReaderControl.startSwiper(swipeRequest, operateListener);
    AMDispatchTools.dispatchToMain(new AMBlock() {
      @Override
      public void invokeBlock() {
        operateListener.onUserOperateError(SwiperErrorCode.CONTINUE_SWIPER);
      }
    });
  }

  @Override
  public void onInterrupted() {

  }

  @Override
  public void onTimeout() {
    AMDispatchTools.dispatchToMain(new AMBlock() {
      @Override
      public void invokeBlock() {
        operateListener.onSwiperTimeout();
      }
    });
  }

  @Override
  public void onError(int i, String s) {
    // The only handler that checks for a missing operate listener; with none set, the device error
    // is dropped.
    if (operateListener != null) {
      AMDispatchTools.dispatchToMain(new AMBlock() {
        @Override
        public void invokeBlock() {
          operateListener.onUserOperateError(SwiperErrorCode.DEVICE_ERROR);
        }
      });
    }
  }

  @Override
  public void onDecodeCompleted(String formatId, String Ksn, final String Track,
      int formatTrackLenth, int maxPinLength, int iccLength, final String randomNum, String aid,
      String appLabel, String cardPan) {
    // Declared final so the block posted to the main thread can read it after this method returns.
    final ACDOperateResult result = new ACDOperateResult();
    result.setRandomNumber(randomNum);
    // Track arrives as a hex string and is stored as raw bytes, two hex characters per byte.
    result.setEnAllTrackData(HexUtils.hexStringToBytes(Track));
    result.setKsn(Ksn);
    //刷卡器未空闲时先停止
    if (newlandCardReaderControl.getSwiperState() != 0) {
      newlandCardReaderControl.stopSwiper(operateListener);
    }
    AMDispatchTools.dispatchToMain(new AMBlock() {
      @Override
      public void invokeBlock() {
        operateListener.onOperateComplete(result);
      }
    });
  }
}
