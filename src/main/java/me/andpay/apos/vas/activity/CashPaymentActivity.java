package me.andpay.apos.vas.activity;

import me.andpay.apos.common.activity.AposBaseActivity;

public class CashPaymentActivity extends AposBaseActivity {
}
