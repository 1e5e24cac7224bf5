package me.andpay.apos.tam.activity;

public class BindCardTxnActivity extends me.andpay.apos.common.activity.AposBaseActivity {
}
