/*
 * Three-digit mode codes; swipe-and-password "011" sets both the digit of swipe "001" and the
 * digit of password "010".
 */
package me.andpay.ma.mposdriver.api.util;

/**
 * Define swiper card mode
 */
public class SwiperOperateMode {

    public static final String OP_MODE_SWIPE = "001";
    public static final String OP_MODE_PASSWORD = "010";
    public static final String OP_MODE_SWIPE_AND_PASSWORD = "011";
}
