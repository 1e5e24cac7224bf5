package me.andpay.apos.cfc.common.message.model;

public class NotificationPushMessage {
}
