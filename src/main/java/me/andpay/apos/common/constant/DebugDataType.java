/*
 * The values are the Chinese labels themselves, so editing a label changes the category string.
 */
package me.andpay.apos.common.constant;

/**
 * 
 * @ClassName DebugDataType
 * @Description 导出日志分类显示
 */
public class DebugDataType {
    public static final String CatchPhoto="自助展业拍照";
    public static final String DeviceMatch ="读卡器设置流程";
    public static final String Location ="高德定位流程";
    public static final String Purchase ="刷卡消费流程";
}
