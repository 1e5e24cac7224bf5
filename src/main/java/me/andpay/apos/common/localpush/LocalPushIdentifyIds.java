package me.andpay.apos.common.localpush;

/**
 * 本地通知的业务场景标示id
 */
public class LocalPushIdentifyIds {

    /** 用于标记信用卡查询的本地通知 */
    public static final String CREDIT_LOCAL_PUSH_IDENTIFY_ID = "_ci_js_local_push_";
}
