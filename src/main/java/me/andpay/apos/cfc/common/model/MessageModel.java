package me.andpay.apos.cfc.common.model;

public class MessageModel {
}
