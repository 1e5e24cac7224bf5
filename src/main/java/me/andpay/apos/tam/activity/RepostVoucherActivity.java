package me.andpay.apos.tam.activity;

public class RepostVoucherActivity extends me.andpay.apos.common.activity.AposBaseActivity {
}
