package me.andpay.apos.cfc.common.message.model;

/**
 * push消息回调点标识
 */
public enum MessageCallbackType {

    /**
     * 静默
     */
    SILENT,

    /**
     * 点击
     */
    CLICK,

    /**
     * 到达
     */
    ARRIVED;
}
