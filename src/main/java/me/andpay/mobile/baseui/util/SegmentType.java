/*
 * Integer codes that SegmentStringFactory maps to grouping positions; NONE has no mapping.
 */
package me.andpay.mobile.baseui.util;

/**
 * 特殊字符串(分段)类型
 *
 */
public class SegmentType {

	public static final int NONE = 0;
	
	public static final int PHONE = 1; // 手机显示格式"123 4567 8901"
	
	public static final int ID_CARD = 2; // 身份证格式"123456 12345678 1234"
	
	public static final int BACK_CARD = 3; // 银行卡格式"2345 3456 4567 4321"

}
