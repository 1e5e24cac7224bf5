/*
 * Refreshes the account detail screen through queryAll when a balance change succeeds.
 */
package me.andpay.apos.kam.callback.impl;

import me.andpay.apos.kam.activity.UserAccountDetailActivity;
import me.andpay.apos.kam.callback.UserAccountChangeBalanceCallback;
import me.andpay.apos.kam.service.OperateResult;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class UserAccountChangeBalanceCallbackImpl implements UserAccountChangeBalanceCallback {

    private UserAccountDetailActivity activity;

    public UserAccountChangeBalanceCallbackImpl(UserAccountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accountChangeBalance(OperateResult operateResult) {
        // Nothing happens if the screen is gone or finishing, or if the change failed; a failed
        // change shows no message.
        if (activity == null || activity.isFinishing() || !operateResult.isSuccess()) {
            return;
        }

        activity.queryAll();

    }
}
