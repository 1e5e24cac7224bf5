package me.andpay.apos.common.otto.event;

/**
 * 商户信息已刷新，页面据此更新
 */
public class RefreshPartyEvent {

}
