package me.andpay.ma.mposdriver.api.util;

/**
 * Define is can input kay data and cardreader data
 */
public class DeviceKeyboardType {
    /**
     * 0 selects keyboard input and 1 card reader input; no other values exist.
     */
    public static final int INPUT_KEY_BOARD = 0;
    public static final int INPUT_CARD_READER = 1;
}
