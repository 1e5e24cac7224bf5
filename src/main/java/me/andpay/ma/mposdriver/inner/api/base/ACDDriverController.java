/*
 * Declares the per-driver hardware contract. It is loaded with a Context and an
 * ACDDriverConnectListener, then drives swiping, second issuance, the LCD, key and IC parameter
 * loading, MAC calculation and capability queries. It mirrors most of ACDCardReaderManager, but
 * has no reader-type argument, no shareInstance and no connection query. It opens a device from a
 * single string and returns an ACDOpenDeviceResult instead of reporting to a listener.
 */
package me.andpay.ma.mposdriver.inner.api.base;

import android.content.Context;

import java.util.List;

import me.andpay.ma.mposdriver.api.base.ACDDriverOperateListener;
import me.andpay.ma.mposdriver.api.model.ACDBaseResult;
import me.andpay.ma.mposdriver.api.model.ACDCalculateMacRequest;
import me.andpay.ma.mposdriver.api.model.ACDCardReaderInfo;
import me.andpay.ma.mposdriver.api.model.ACDDevicePower;
import me.andpay.ma.mposdriver.api.model.ACDICAppPara;
import me.andpay.ma.mposdriver.api.model.ACDICPublicKey;
import me.andpay.ma.mposdriver.api.model.ACDLoadkeyRequest;
import me.andpay.ma.mposdriver.api.model.ACDLoadkeyResult;
import me.andpay.ma.mposdriver.api.model.ACDMacResult;
import me.andpay.ma.mposdriver.api.model.ACDOpenDeviceResult;
import me.andpay.ma.mposdriver.api.model.ACDOperateRequest;
import me.andpay.ma.mposdriver.api.model.ACDSecondIssuanceRequest;

/**
 * 硬件驱动接口
 * 
 */
public interface ACDDriverController {

  /**
   * The connectListener receives onDeviceConnect and onDeviceDisConnect, the only connection
   * signals this interface offers, since it has no isDeviceConnect.
   */
  public void loadDirver(Context context, ACDDriverConnectListener connectListener);

  public void unLoadDriver();

  public void startRecord(String outputFilePath);

  public void stopRecord();

  /**
   * Swipe progress and results go to operateListener; nothing is returned.
   */
  public void startSwiper(ACDOperateRequest operateRequest, ACDDriverOperateListener operateListener);

  /**
   * Stopping also takes a listener, so the stop outcome can be reported through the same callback
   * type as the swipe.
   */
  public void stopSwiper(ACDDriverOperateListener operateListener);

  public void closeDevice();

  /**
   * Returns the open result to the caller, unlike the listener-based variant in
   * ACDCardReaderManager.
   */
  public ACDOpenDeviceResult asynOpenDevice(String cardReaderPeripheralAddition);

  public void addSearchResultWithPeripherals(List<String> bluetoothList);

  public void secondIssuance(ACDSecondIssuanceRequest secondIssuanceRequest, ACDDriverOperateListener listener);

  public void showLCD(String text, int timeOut);

  public void clearScreen();

  public boolean isCanRecord();

  public boolean isSupportDolby();

  public String getCardReadEnName();

  public String getCardReadCnName();

  public int getCardReaderType();

  public ACDCardReaderInfo getDeviceInfo();

  public String getBluetoothNamePrefix();

  public boolean isSupportIC();

  public boolean isNeedUpdateKey();

  public boolean isNeedUpdateMacKey();

  public boolean isICParamsInit();

  public ACDBaseResult loadIcPublicKey(ACDICPublicKey acdicPublicKey);

  public ACDBaseResult loadIcAppPara(ACDICAppPara acdicAppPara);

  public ACDMacResult calculateMac(ACDCalculateMacRequest acdCalculateMacRequest);

  public ACDLoadkeyResult loadKey(ACDLoadkeyRequest masterKey);

  public String fetchEncryptSecTrackInfo(String userId);

  public boolean isSupportAchievePower();

  public ACDDevicePower achievePower();

  public boolean hasDevicePower();

  public int getPinpadType();

  public int getCommunicationMode();

  public boolean isSupportStorageICVersion();

}
