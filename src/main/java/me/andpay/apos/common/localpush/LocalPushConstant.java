/*
 * Constants for local push; the extra key carries the JSON-serialised LocalPushInfo from scheduler
 * to receiver.
 */
package me.andpay.apos.common.localpush;

/**
 * 本地通知常量类
 */
public class LocalPushConstant {

    public static final String LOCAL_PUSH_ALARM_MANAGER_RECEIVER_ACTION = "local.push.alarmmanager.receiver";
    /**
     * LocalPushInfo json数据的传递标示字符串
     */
    public static final String LOCAL_PUSH_INFO_DATA_INTENT_KEY = "localPushInfo";


}
