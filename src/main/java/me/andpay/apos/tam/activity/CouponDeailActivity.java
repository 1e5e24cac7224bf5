package me.andpay.apos.tam.activity;

public class CouponDeailActivity extends me.andpay.apos.common.activity.AposBaseActivity {
}
