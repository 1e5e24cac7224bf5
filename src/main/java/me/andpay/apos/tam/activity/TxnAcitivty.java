package me.andpay.apos.tam.activity;

public class TxnAcitivty extends me.andpay.apos.common.activity.AposBaseActivity {
}
