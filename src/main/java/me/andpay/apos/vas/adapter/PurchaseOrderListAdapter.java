package me.andpay.apos.vas.adapter;

public class PurchaseOrderListAdapter {
}
