package me.andpay.apos.cfc.common.message.engine;

public class MessageDispatchCenter {
}
