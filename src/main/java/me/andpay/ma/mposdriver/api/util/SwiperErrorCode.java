/*
 * String codes reported by card reader operations, covering device, swipe, data-send and second
 * issuance failures, and swipe progress states such as waiting for a card.
 */
package me.andpay.ma.mposdriver.api.util;

/**
 * Define mathod error info
 */
public class SwiperErrorCode {
    public static String DEVICE_ERROR = "device_error";
    public static String SWIPER_ERROR = "swiper_error";
    public static String RECEIVE_DATA_START = "receive_data_start";
    public static String WAITING_FOR_CARDSWIPE = "waiting_for_cardswiper";
    public static String CONTINUE_SWIPER = "continue_swiper";
    public static String SECOND_ISSUANCE_ERROR = "second_issuance_error";
    public static String SEND_DATA_ERROR = "send_data_error";

}
