package me.andpay.apos.tam.activity;

public class ScanCodeTxnConfirmActivity extends me.andpay.apos.common.activity.AposBaseActivity {
}
