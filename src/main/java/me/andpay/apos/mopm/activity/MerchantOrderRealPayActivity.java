package me.andpay.apos.mopm.activity;

public class MerchantOrderRealPayActivity {
}
