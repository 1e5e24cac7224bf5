package me.andpay.apos.tqm.model;

/**
 * 从卡包进入的页面关闭时经 EventBus 发出的消息，不带数据
 */
public class CardBagMessage {

}
