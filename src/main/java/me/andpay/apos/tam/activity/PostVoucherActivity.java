package me.andpay.apos.tam.activity;

public class PostVoucherActivity extends me.andpay.apos.common.activity.AposBaseActivity {
}
