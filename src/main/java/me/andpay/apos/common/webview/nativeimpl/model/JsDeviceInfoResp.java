package me.andpay.apos.common.webview.nativeimpl.model;

import me.andpay.apos.common.contextdata.DeviceInfo;

public class JsDeviceInfoResp extends JsBaseResp {

    private DeviceInfo deviceInfo;

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
