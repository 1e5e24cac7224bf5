package me.andpay.apos.tam.activity;

public class SignActivity extends me.andpay.apos.common.activity.AposBaseActivity {
}
