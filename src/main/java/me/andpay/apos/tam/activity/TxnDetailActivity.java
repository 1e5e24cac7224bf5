package me.andpay.apos.tam.activity;

public class TxnDetailActivity extends me.andpay.apos.common.activity.AposBaseActivity {
}
