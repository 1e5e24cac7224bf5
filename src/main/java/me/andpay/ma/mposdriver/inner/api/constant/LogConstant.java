/*
 * Holds a compile-time flag; false keeps log output guarded by it switched off.
 */
package me.andpay.ma.mposdriver.inner.api.constant;

public class LogConstant {
	public static final boolean isShowLog = false;

}
