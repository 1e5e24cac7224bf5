package com.newland.andpay.common;

/**
 * 设备型号：ME11 音频口，ME15 与 ME3X 蓝牙
 */
public enum DeviceType {
    ME11, ME15, ME3X
}
