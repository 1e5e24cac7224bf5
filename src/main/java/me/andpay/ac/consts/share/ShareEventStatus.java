/*
 * Share event status codes "0" to "3", held as strings and compared with equals, not ==.
 */
package me.andpay.ac.consts.share;

/**
 *  分享状态
 *   0：开始
 *   1：成功
 *   2：失败
 *   3：已取消
 */
public interface ShareEventStatus {

    public static final String BEGIN = "0";

    public static final String SUCCESS = "1";

    public static final String FAILED = "2";

    public static final String CANCEL = "3";

}
