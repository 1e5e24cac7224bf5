package me.andpay.apos.opm.adapter;

public class OrderPayListAdapter {
}
