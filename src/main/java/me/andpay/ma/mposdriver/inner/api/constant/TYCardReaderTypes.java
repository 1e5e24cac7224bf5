/*
 * Integer codes for two reader models, numbered from one.
 */
package me.andpay.ma.mposdriver.inner.api.constant;

public class TYCardReaderTypes {
    /*天喻读卡器型号*/
    public static final int TYPE_EIGHT = 1; //八方读卡器
    public static final int TYPE_EIGHT_S = 2; //八方读卡器升级版
}
