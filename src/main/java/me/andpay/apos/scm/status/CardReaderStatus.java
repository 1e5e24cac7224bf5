/*
 * Holds the string keys for each card-reader setup screen state. ScmCardReaderSetControl looks up
 * handlers by these values, and handlers bind to them through @HandlerStatus; a key with no
 * registered handler is published as an event instead.
 */
package me.andpay.apos.scm.status;

/**
 * 刷卡器设置状态
 */
public class CardReaderStatus {
    public static final String SEARCHING              = "searching"             ;    //正在搜索设备
    public static final String SEARCH_SUCCESS         = "search_succes"         ;    //搜索成功
    public static final String SEARCH_FAILED          = "search_failed"         ;    //搜索失败
    
    
    public static final String AUDIO_MATCH_FAILED     = "audio_match_failed"    ;    //音频接口匹配失败
    public static final String BLUETOOTH_MATCH_FAILED = "bluetooth_match_failed";    //蓝牙接口匹配失败
    public static final String MATCHING               = "matching"              ;    //正在匹配
    public static final String MATCH_SUCCESS          = "match_success"         ;    //匹配成功
    public static final String CURRENT_DEVICE         = "current_device"        ;    //当前设备
    public static final String LAST_MATCH = "last_match";   // 上次匹配
    
}
