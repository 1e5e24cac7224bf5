package me.andpay.apos.cfc.common.adapter;

public class PopupMenuAdapter {
}
