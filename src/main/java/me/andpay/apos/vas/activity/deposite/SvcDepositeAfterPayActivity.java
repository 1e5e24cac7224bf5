package me.andpay.apos.vas.activity.deposite;

import me.andpay.apos.common.activity.AposBaseActivity;

public class SvcDepositeAfterPayActivity extends AposBaseActivity {
}
