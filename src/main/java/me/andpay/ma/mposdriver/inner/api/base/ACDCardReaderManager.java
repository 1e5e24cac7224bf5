/*
 * Declares the card reader operations callers use: loading and unloading a driver for an integer
 * reader type, opening and closing the device, running swipe and second-issuance flows, driving
 * the LCD, loading IC parameters and keys, MAC calculation, and capability and state queries. The
 * swipe and open flows return nothing and report through the ACDDriverOperateListener or
 * ACDDriverOpenDeviceListener passed in. Key, IC parameter and MAC operations return result
 * objects directly.
 */
package me.andpay.ma.mposdriver.inner.api.base;

import android.content.Context;

import java.util.List;

import me.andpay.ma.mposdriver.api.base.ACDDriverOpenDeviceListener;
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
import me.andpay.ma.mposdriver.api.model.ACDOperateRequest;
import me.andpay.ma.mposdriver.api.model.ACDSecondIssuanceRequest;

/**
 * card reader manager
 * 
 */
public interface ACDCardReaderManager {

  /**
   * The reader type is given as an int here; ACDDriverController.loadDirver takes an
   * ACDDriverConnectListener in its place.
   */
  void loadCardreaderDriver(Context context, int cardReaderType);
  void unLoadCardReaderDriver();
  void startRecord(String outputFilePath);
  void stopRecord();
  void startSwiper(ACDOperateRequest operateRequest, ACDDriverOperateListener listener);
  void stopSwiper(ACDDriverOperateListener listener);
  void closeDevice();
  /**
   * The device is chosen by its Bluetooth name, and the outcome goes to the listener because the
   * method returns nothing.
   */
  void asynOpenDevice(String bluetoothName, ACDDriverOpenDeviceListener listener);
  void addSearchResultWithPeripherals(List<String> bluetoothNameList);
  /**
   * Second-issuance results arrive through the listener, not as a return value.
   */
  void secondIssuance(ACDSecondIssuanceRequest secondIssuanceRequest, ACDDriverOperateListener listener);
  void showLCD(String message, int timeOut);
  void clearScreen();
  ACDBaseResult loadIcPublicKey(ACDICPublicKey acdicPublicKey);
  ACDBaseResult loadIcAppPara(ACDICAppPara acdicAppPara);
  ACDMacResult calculateMac(ACDCalculateMacRequest acdCalculateMacRequest);
  ACDLoadkeyResult loadKey(ACDLoadkeyRequest masterKey);
  String fetchEncryptSecTrackInfo(String userID);
  int getCardReaderType();
  int getCommunicationMode();
  boolean isCanRecord();
  boolean isSupportDolby();
  String getCardReadEnName();
  String getCardReadCnName();
  ACDCardReaderManager shareInstance();
  ACDCardReaderInfo getDeviceInfo();
  String getBluetoothNamePrefix();
  boolean isSupportIC();
  boolean isNeedUpdateKey();
  boolean isNeedUpdateMacKey();
  boolean isICParamsInit();
  boolean isSupportAchievePower();
  ACDDevicePower achievePower();
  boolean hasDevicePower();
  int getPinpadType();
  boolean isDeviceConnect();
  boolean isSupportStorageICVersion();

}
