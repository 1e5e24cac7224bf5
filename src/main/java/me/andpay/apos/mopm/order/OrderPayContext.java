package me.andpay.apos.mopm.order;

public class OrderPayContext {
}
