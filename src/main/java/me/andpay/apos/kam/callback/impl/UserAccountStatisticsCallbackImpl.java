/*
 * Shows the total balance of the user's accounts in the header of the account list screen, unless
 * that screen is gone or finishing.
 */
package me.andpay.apos.kam.callback.impl;

import java.math.BigDecimal;

import me.andpay.apos.kam.activity.UserAccountListActivity;
import me.andpay.apos.kam.callback.UserAccountStatisticsCallback;
import me.andpay.apos.kam.service.UserAccountsStatistics;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class UserAccountStatisticsCallbackImpl implements UserAccountStatisticsCallback {

    private UserAccountListActivity activity;

    public UserAccountStatisticsCallbackImpl(UserAccountListActivity userAccountListActivity){
        this.activity = userAccountListActivity;
    }

    @Override
    public void statistics(UserAccountsStatistics statistics) {
        if (activity == null || activity.isFinishing()) {
            return;
        }


        // The total is rounded half-up to two decimals before display, so 12.345 shows as "12.35"
        // and 12.3 as "12.30".
        activity.kam_user_account_list_header_amt_tv.setText(statistics.getTotalBalance().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
    }
}
