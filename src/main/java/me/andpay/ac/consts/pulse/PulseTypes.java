/*
 * Pulse type names, each a hyphenated prefix, a dot, then an event name, e.g. ac-agw.PayTxnDone.
 */
package me.andpay.ac.consts.pulse;

/**
 * 脉冲类型
 * 
 */
public class PulseTypes {

    public static final String AGW_PAY_TXN_DONE       = "ac-agw.PayTxnDone";

    public static final String PBOC_GW_ENC_PWD_DONE   = "ac-pboc-gw.EncPasswordDone";

    public static final String AGW_WEB_HOOK_SEND_CALLBACK   = "ac-agw.webHookSendCallback";

}
