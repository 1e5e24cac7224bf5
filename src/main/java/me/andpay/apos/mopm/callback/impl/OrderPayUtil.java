package me.andpay.apos.mopm.callback.impl;

public class OrderPayUtil {
}
