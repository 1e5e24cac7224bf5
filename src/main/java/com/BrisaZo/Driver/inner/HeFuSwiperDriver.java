/*
 * Implements the public swiper API by delegating to a DeviceController created from the given
 * context. Opening, key loading and user operations translate API values into controller calls and
 * wrap the results in OpenResult and LoadKeyResult objects. The communication mode is held in a
 * static field, so setCommunication on one instance changes how openDevice behaves on every
 * instance.
 */
package com.BrisaZo.Driver.inner;

import android.content.Context;

import com.BrisaZo.API.Hefu.DeviceInfo;
import com.BrisaZo.API.Hefu.LoadKeyResult;
import com.BrisaZo.API.Hefu.OpenResult;
import com.BrisaZo.API.Hefu.OperateRequest;
import com.BrisaZo.API.Hefu.UserOperateListener;
import com.BrisaZo.CtrImpl.HeFuSwiperBasic;
import com.BrisaZo.Data.ErrorCode;
import com.BrisaZo.Data.LoadWorkkeyType;
import com.BrisaZo.Utils.ByteUtils;

public class HeFuSwiperDriver
  extends HeFuSwiperBasic
{
  DeviceController core;
  private static int communicationMode;

  public HeFuSwiperDriver(Context context)
  {
    this.core = DeviceController.create(context);
  }

  @Override
  public boolean checkDevice()
  {
    return this.core.isDeviceReady();
  }

  @Override
  public void closeDevice()
  {
    this.core.closeDevice();
  }

  @Override
  public com.BrisaZo.API.Hefu.DeviceInfo getDeviceInfo()
  {
    byte[] aDeviceInfo = this.core.getDeviceInfo();

    // A null reply from the controller is returned as null instead of being wrapped in a
    // DeviceInfo.
    if (aDeviceInfo == null)
      return null;

    DeviceInfo info = new DeviceInfo(aDeviceInfo);

    return info;
  }

  @Override
  public String getLibVersion()
  {
    return this.core.getVersion();
  }

  @Override
  public LoadKeyResult loadKey(int aKeyType, byte[] aKeyInfo, byte[] aCheckValue)
  {
    ErrorCode aErr;
    // Key type 0 loads the main key. Type 2 loads the PIN work key and any other value loads the
    // track work key, always with encrypt type 1. The result is marked successful only for
    // CMD_SUCCESS.
    if (aKeyType == 0) {
      aErr = this.core.loadMainKey(aKeyInfo, aCheckValue);
    }
    else {
      LoadWorkkeyType loadType;
      if (aKeyType == 2)
        loadType = LoadWorkkeyType.KEY_PIN;
      else {
        loadType = LoadWorkkeyType.KEY_TRACK;
      }
      aErr = this.core.loadWorkingKey(loadType, 1, aKeyInfo, aCheckValue);
    }

    LoadKeyResult rtn = new LoadKeyResult(aErr, aErr == ErrorCode.CMD_SUCCESS);

    return rtn;
  }

  @Override
  public OpenResult openDevice(String info)
  {
    OpenResult aRtn;
    // In mode 1, info goes straight to the controller's openDevice and no device id is returned.
    if (communicationMode == 1)
    {
      boolean bRtn = this.core
              .openDevice(info);
      if (bRtn)
      {
        aRtn = new OpenResult(ErrorCode.CMD_SUCCESS, null, true, 1);
      }
      else {
        aRtn = new OpenResult(ErrorCode.CMD_FAILED, null, false, 1);
      }

    }
    else
    {
      // Other modes read the transport's open reply and take the device id from it.
      byte[] aDeviceInfo = this.core.readOpenInfo();

      if (aDeviceInfo == null)
      {
          aRtn = new OpenResult(ErrorCode.CMD_FAILED, null, false, 0);
      }
      else
      {
        // device id: BCD digits from offset 13, length given in BCD at offset 11
        String deviceIdInfo = ByteUtils.getBCDString(aDeviceInfo, 13, 13 + ByteUtils.Bcdtodecimal(aDeviceInfo, 11) - 1);
        // Example: if Bcdtodecimal at offset 11 returns 8, the end argument is 13 + 8 - 1 = 20.
        aRtn = new OpenResult(ErrorCode.CMD_SUCCESS, deviceIdInfo, true, 0);
      }
    }

    return aRtn;
  }

  @Override
  public void setCommunication(int mode)
  {
    communicationMode = mode;
    this.core.setCommunication(mode);
  }

  @Override
  public void setUserOperateListener(UserOperateListener aOperateListener)
  {
    this.core.setListener(aOperateListener);
  }

  @Override
  public void startRecord(String aTellPhoneModule)
  {
    this.core.startRecord(aTellPhoneModule);
  }

  @Override
  public void startUserOperate(OperateRequest aRequest)
  {
    // Mode 0 swipes, 1 starts PIN entry and 2 starts the automatic operation with mode 1. The
    // trace number is passed in the phone-number position, and any other mode does nothing.
    switch (aRequest.mode)
    {
    case 0:
      this.core.startSwipe(aRequest.swipeTimeout, aRequest.traceNo, "", "");
      break;
    case 1:
      this.core.startPinInput(aRequest.inputMaxLen, aRequest.pinInputTimeout, aRequest.pan, aRequest.traceNo, "", "");
      break;
    case 2:
      this.core.startAutoDone(aRequest.amt, aRequest.traceNo, aRequest.swipeTimeout, 1, "", "");
    }
  }

  @Override
  public void stopRecord()
  {
    this.core.stopRecord();
  }

  /**
   * Stopping is done by sending a cancel-consume command through a newly created module.
   */
  @Override
  public ErrorCode stopUserOperate()
  {
    return this.core.cancelConsume();
  }
}
