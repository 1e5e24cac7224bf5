package me.andpay.apos.tam.activity;

public class TxnFaildActivity extends me.andpay.apos.common.activity.AposBaseActivity {
}
