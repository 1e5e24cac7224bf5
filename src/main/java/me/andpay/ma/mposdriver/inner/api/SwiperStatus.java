/*
 * Holds the swiper state codes as int constants, from 0 for idle through 3 for decoding.
 */
package me.andpay.ma.mposdriver.inner.api;

/**
 * swiper status
 * 
 */
public class SwiperStatus {

  public SwiperStatus() {
    super();
  }

  public static final int STATE_IDLE = 0;

  public static final int STATE_WAITING_FOR_DEVICE = 1;

  public static final int STATE_RECORDING = 2;

  public static final int STATE_DECODING = 3;

}
