/*
 * Message codes for device matching, each offset from one base value so the three codes are
 * consecutive and distinct.
 */
package me.andpay.ma.mposdriver.api.util;

public class DeviceMessageConstants {
    public static final int BASE_MSG = 0x00FF1111;
    public static final int DEVICE_MATCH_MESSAGE_CODE = BASE_MSG + 1;
    public static final int DEVICE_MATCH_SUCCESS_MESSAGE_CODE = BASE_MSG + 2;
    public static final int DEVICE_MATCH_FAILED_MESSAGE_CODE = BASE_MSG + 3;

}
