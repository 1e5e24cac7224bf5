package com.newland.andpay.controller;

import android.content.Context;

import com.BrisaZo.API.Hefu.DeviceInfo;
import com.BrisaZo.API.Hefu.DevicePowerDataInfo;
import com.BrisaZo.API.Hefu.LoadKeyResult;
import com.BrisaZo.API.Hefu.MacDataResult;
import com.BrisaZo.API.Hefu.OpenResult;
import com.BrisaZo.API.Hefu.OperateRequest;
import com.BrisaZo.API.Hefu.UserOperateListener;
import com.BrisaZo.Data.ErrorCode;
import com.BrisaZo.Model.AddICAppParamRequest;
import com.BrisaZo.Model.AddICAppParamResult;
import com.BrisaZo.Model.AddPublicKeyRequest;
import com.BrisaZo.Model.AddPublicKeyResult;
import com.newland.andpay.common.DeviceType;

/**
 * 刷卡器命令入口。setCommunication 选定设备型号：0 与 7 为音频口 ME11，1 为蓝牙 ME3X，2 为蓝牙 ME15；
 * 之后的命令都交给该型号的 DeviceControllerImpl。
 */
public class SwiperCommandController {

    private Context context;

    private DeviceControllerImpl controller;

    public SwiperCommandController(Context context) {
        this.context = context;
    }

    public void setCommunication(int communication) {
        DeviceType deviceType;
        if (communication == 1) {
            deviceType = DeviceType.ME3X;
        } else if (communication == 2) {
            deviceType = DeviceType.ME15;
        } else {
            deviceType = DeviceType.ME11;
        }
        controller = DeviceControllerImpl.getInstance(context, deviceType);
        controller.setCommunication(communication);
    }

    public void setUserOperateListener(UserOperateListener listener) {
        controller.setUserOperateListener(listener);
    }

    public OpenResult openDevice(String address) {
        return controller.openDevice(address);
    }

    public void closeDevice() {
        controller.closeDevice();
    }

    public DeviceInfo getDeviceInfo() {
        return controller.getDeviceInfo();
    }

    public DevicePowerDataInfo fetchDevicePower() {
        return controller.fetchDevicePower();
    }

    public LoadKeyResult loadKey(int keyType, byte[] keyData, byte[] checkValue) {
        return controller.loadKey(keyType, keyData, checkValue);
    }

    public AddICAppParamResult addICAppParam(AddICAppParamRequest request) {
        return controller.addAID(request);
    }

    public AddPublicKeyResult addICPublicKey(AddPublicKeyRequest request) {
        return controller.addCAPublicKey(request);
    }

    public MacDataResult calculateMac(String macMethod, String data) {
        return controller.calculateMac(macMethod, data);
    }

    public byte[] fetchEncryptSecTrackInfo(String showInfo) {
        return controller.fetchTrackText(showInfo);
    }

    public void showLCD(String msg, int time) {
        controller.showMessageWithinTime(msg, time);
    }

    public void clearScreen() {
        controller.clearScreen();
    }

    public void startUserOperate(OperateRequest request) {
        controller.startUserOperate(request);
    }

    public ErrorCode stopUserOperate() {
        return controller.stopUserOperate();
    }
}
