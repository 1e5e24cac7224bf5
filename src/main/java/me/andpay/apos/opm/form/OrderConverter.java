package me.andpay.apos.opm.form;

public class OrderConverter {
}
