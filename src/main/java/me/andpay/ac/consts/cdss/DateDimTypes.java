package me.andpay.ac.consts.cdss;

/**
 * 时间维度, 已废弃不再使用
 */
@Deprecated
public class DateDimTypes {
    
    /** 年 */
    public static final String DATE_DIM_YEAR = "year";
    
    /** 月 */
    public static final String DATE_DIM_MONTH = "month";
    
    /** 日 */
    public static final String DATE_DIM_DAY = "day";

}
