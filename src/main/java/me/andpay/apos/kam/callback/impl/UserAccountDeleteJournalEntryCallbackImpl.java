/*
 * Handles the result of deleting a journal entry on the account detail screen. On success it
 * re-queries the screen, applies the returned account if there is one, and toasts the result
 * message.
 */
package me.andpay.apos.kam.callback.impl;

import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.dao.model.UserAccount;
import me.andpay.apos.kam.activity.UserAccountDetailActivity;
import me.andpay.apos.kam.callback.UserAccountDeleteJournalEntryCallback;
import me.andpay.apos.kam.service.OperateResult;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class UserAccountDeleteJournalEntryCallbackImpl implements UserAccountDeleteJournalEntryCallback {

    private UserAccountDetailActivity activity;

    public UserAccountDeleteJournalEntryCallbackImpl(UserAccountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void deleteResult(OperateResult result, UserAccount extData) {
        // A failed deletion returns here with no toast; only success shows the message.
        if (activity == null || activity.isFinishing() || !result.isSuccess()) {
            return;
        }

        activity.queryAll();
        // extData may be null, in which case the re-query still runs and only the account update
        // is skipped.
        if (extData != null) {
            activity.updateUserAccount(extData);
        }

        ToastTools.centerToast(activity, result.getMessage());
    }
}
