package me.andpay.apos.tam.activity;

public class SelectFastPayTxnModeActivity extends me.andpay.apos.common.activity.AposBaseActivity {
}
