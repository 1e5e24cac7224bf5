package me.andpay.apos.tam.activity;

public class SettlementRulesActivity extends me.andpay.apos.common.activity.AposBaseActivity {
}
