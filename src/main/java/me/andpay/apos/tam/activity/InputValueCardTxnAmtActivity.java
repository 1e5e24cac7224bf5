package me.andpay.apos.tam.activity;

public class InputValueCardTxnAmtActivity extends me.andpay.apos.common.activity.AposBaseActivity {
}
