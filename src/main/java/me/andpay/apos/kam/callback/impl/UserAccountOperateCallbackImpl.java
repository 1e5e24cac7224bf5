/*
 * Turns the results of account add, edit, hide, show and delete operations into screen actions,
 * picking the action by the runtime type of the activity that created the callback. On the three
 * add/edit screens a success usually closes the screen, and an edit also returns the updated
 * account to the caller. The list screens re-query instead. Hide and delete from an edit screen
 * also close the screen beneath it on the activity stack.
 */
package me.andpay.apos.kam.callback.impl;

import android.app.Activity;
import android.content.Intent;

import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.dao.model.UserAccount;
import me.andpay.apos.kam.activity.AddNetAccountActivity;
import me.andpay.apos.kam.activity.AddUserCardAccountActivity;
import me.andpay.apos.kam.activity.AddUserCashAccountActivity;
import me.andpay.apos.kam.activity.HiddenUserAccountListActivity;
import me.andpay.apos.kam.activity.UserAccountDetailActivity;
import me.andpay.apos.kam.activity.UserAccountListActivity;
import me.andpay.apos.kam.callback.UserAccountOperateCallback;
import me.andpay.apos.kam.service.OperateResult;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.runtime.TiAndroidRuntimeInfo;

@CallBackHandler
public class UserAccountOperateCallbackImpl implements UserAccountOperateCallback {
    /**
     * One instance serves whichever screen created it; a screen that matches no branch of a method
     * gets no action, except the toast at the end of hide and delete.
     */
    private TiActivity commonActivity;

    public UserAccountOperateCallbackImpl(TiActivity activity) {
        this.commonActivity = activity;
    }

    @Override
    public void addUserAccount(OperateResult operateResult) {
        if (commonActivity == null || commonActivity.isFinishing()) {
            return;
        }

        // The three add branches are identical except for the activity type: on failure the screen
        // stays open, and on success it closes and toasts.
        if (commonActivity instanceof AddUserCardAccountActivity) {
            AddUserCardAccountActivity cardActivity = (AddUserCardAccountActivity) commonActivity;
            if (cardActivity == null || cardActivity.isFinishing() || !operateResult.isSuccess()) {
                // An ext attribute equal to "ERRORCODE_1" opens the screen's prompt dialog with
                // the whole result; any other failure only toasts the message.
                if (StringUtil.isNotBlank(operateResult.getExtAttr()) && operateResult.getExtAttr().equals("ERRORCODE_1")) {
                    cardActivity.showPromptDialog(operateResult);
                } else {
                    ToastTools.centerToast(commonActivity, operateResult.getMessage());
                }
                return;
            }

            // The toast is shown after finish, using the finishing activity as its context.
            cardActivity.finish();
            ToastTools.centerToast(commonActivity, operateResult.getMessage());
        } else if (commonActivity instanceof AddUserCashAccountActivity) {
            AddUserCashAccountActivity cashActivity = (AddUserCashAccountActivity) commonActivity;
            if (cashActivity == null || cashActivity.isFinishing() || !operateResult.isSuccess()) {
                if (StringUtil.isNotBlank(operateResult.getExtAttr()) && operateResult.getExtAttr().equals("ERRORCODE_1")) {
                    cashActivity.showPromptDialog(operateResult);
                } else {
                    ToastTools.centerToast(commonActivity, operateResult.getMessage());
                }
                return;
            }

            cashActivity.finish();
            ToastTools.centerToast(commonActivity, operateResult.getMessage());
        } else if (commonActivity instanceof AddNetAccountActivity) {
            AddNetAccountActivity netActivity = (AddNetAccountActivity) commonActivity;
            if (netActivity == null || netActivity.isFinishing() || !operateResult.isSuccess()) {
                if (StringUtil.isNotBlank(operateResult.getExtAttr()) && operateResult.getExtAttr().equals("ERRORCODE_1")) {
                    netActivity.showPromptDialog(operateResult);
                } else {
                    ToastTools.centerToast(commonActivity, operateResult.getMessage());
                }
                return;
            }

            netActivity.finish();
            ToastTools.centerToast(commonActivity, operateResult.getMessage());
        }
    }

    /**
     * For the three edit screens, a success puts the updated account as JSON under the
     * "userAccount" extra, sets RESULT_OK, and closes the screen. A failure toasts and keeps the
     * screen open.
     */
    @Override
    public void updateUserAccount(OperateResult<UserAccount> operateResult) {
        if (commonActivity == null || commonActivity.isFinishing()) {
            return;
        }

        if (commonActivity instanceof AddUserCardAccountActivity) {
            AddUserCardAccountActivity cardActivity = (AddUserCardAccountActivity) commonActivity;
            if (cardActivity == null || cardActivity.isFinishing() || !operateResult.isSuccess()) {
                ToastTools.centerToast(commonActivity, operateResult.getMessage());
                return;
            }
            Intent data = new Intent();
            data.putExtra("userAccount", JacksonSerializer.newPrettySerializer().serialize(operateResult.getExtData()));
            cardActivity.setResult(cardActivity.RESULT_OK, data);

            cardActivity.finish();
            ToastTools.centerToast(commonActivity, operateResult.getMessage());
        } else if (commonActivity instanceof AddUserCashAccountActivity) {
            AddUserCashAccountActivity cashActivity = (AddUserCashAccountActivity) commonActivity;
            if (cashActivity == null || cashActivity.isFinishing() || !operateResult.isSuccess()) {
                ToastTools.centerToast(commonActivity, operateResult.getMessage());
                return;
            }
            Intent data = new Intent();
            data.putExtra("userAccount", JacksonSerializer.newPrettySerializer().serialize(operateResult.getExtData()));
            cashActivity.setResult(cashActivity.RESULT_OK, data);

            cashActivity.finish();
            ToastTools.centerToast(commonActivity, operateResult.getMessage());
        } else if (commonActivity instanceof AddNetAccountActivity) {
            AddNetAccountActivity netActivity = (AddNetAccountActivity) commonActivity;
            if (netActivity == null || netActivity.isFinishing() || !operateResult.isSuccess()) {
                ToastTools.centerToast(commonActivity, operateResult.getMessage());
                return;
            }

            Intent data = new Intent();
            // Only this branch passes UserAccount.class to the serializer; the other two pass just
            // the object.
            data.putExtra("userAccount", JacksonSerializer.newPrettySerializer().serialize(UserAccount.class, operateResult.getExtData()));
            netActivity.setResult(netActivity.RESULT_OK, data);

            netActivity.finish();
            ToastTools.centerToast(commonActivity, operateResult.getMessage());
        } else if (commonActivity instanceof UserAccountDetailActivity) {
            UserAccountDetailActivity userAccountDetailActivity = (UserAccountDetailActivity) commonActivity;
            if (!operateResult.isSuccess()) {
                ToastTools.centerToast(commonActivity, operateResult.getMessage());
                return;
            }
            userAccountDetailActivity.setUserAccount(operateResult.getExtData());
            userAccountDetailActivity.queryAll();
        }
    }

    /**
     * The result's success flag is not checked here: a list screen re-queries, an edit screen
     * closes itself and the screen beneath it, and the toast always follows.
     */
    @Override
    public void hiddenUserAccount(OperateResult operateResult) {
        if (commonActivity == null || commonActivity.isFinishing()) {
            return;
        }

        if (commonActivity instanceof UserAccountListActivity) {
            UserAccountListActivity listActivity = (UserAccountListActivity) commonActivity;
            listActivity.queryAll();
        } else if (commonActivity instanceof AddUserCashAccountActivity
                || commonActivity instanceof AddUserCardAccountActivity
                || commonActivity instanceof AddNetAccountActivity) {

            // The screen beneath this one is read before anything finishes, so the stack needs at
            // least two entries at this point.
            Activity editActivity = TiAndroidRuntimeInfo.getActivityStack()
                    .get(TiAndroidRuntimeInfo.getActivityStack().size() - 2);

            commonActivity.finish();

            // Closing both screens also takes the user past the one the edit screen was opened
            // from, which would otherwise show the hidden account.
            editActivity.finish();
        }

        // The toast uses the callback's own activity even when it was just finished above.
        ToastTools.centerToast(commonActivity, operateResult.getMessage());
    }

    /**
     * The hidden-account list re-queries and toasts whatever the result. The edit screens close
     * silently on success and stay open silently on failure.
     */
    @Override
    public void showUserAccount(OperateResult operateResult) {
        if (commonActivity == null || commonActivity.isFinishing()) {
            return;
        }

        if (commonActivity instanceof HiddenUserAccountListActivity) {
            HiddenUserAccountListActivity hiddenUserAccountListActivity = (HiddenUserAccountListActivity) commonActivity;
            hiddenUserAccountListActivity.queryAll();
            ToastTools.centerToast(commonActivity, operateResult.getMessage());
        } else if (commonActivity instanceof AddUserCardAccountActivity) {
            AddUserCardAccountActivity cardActivity = (AddUserCardAccountActivity) commonActivity;
            if (cardActivity == null || cardActivity.isFinishing() || !operateResult.isSuccess()) {
                return;
            }

            cardActivity.finish();
        } else if (commonActivity instanceof AddUserCashAccountActivity) {
            AddUserCashAccountActivity cashActivity = (AddUserCashAccountActivity) commonActivity;
            if (cashActivity == null || cashActivity.isFinishing() || !operateResult.isSuccess()) {
                return;
            }

            cashActivity.finish();
        } else if (commonActivity instanceof AddNetAccountActivity) {
            AddNetAccountActivity netActivity = (AddNetAccountActivity) commonActivity;
            if (netActivity == null || netActivity.isFinishing() || !operateResult.isSuccess()) {
                return;
            }

            netActivity.finish();
        }

    }

    /**
     * Follows the same flow as hiddenUserAccount: there is no success check, list screens
     * re-query, edit screens close together with the screen beneath, and the message is always
     * toasted.
     */
    @Override
    public void deleteUserAccount(OperateResult operateResult) {
        if (commonActivity == null || commonActivity.isFinishing()) {
            return;
        }

        if (commonActivity instanceof UserAccountListActivity) {
            UserAccountListActivity listActivity = (UserAccountListActivity) commonActivity;
            listActivity.queryAll();
        } else if (commonActivity instanceof AddUserCashAccountActivity
                || commonActivity instanceof AddUserCardAccountActivity
                || commonActivity instanceof AddNetAccountActivity) {

            // This needs at least two entries on the activity stack, like the hide path.
            Activity editActivity = TiAndroidRuntimeInfo.getActivityStack()
                    .get(TiAndroidRuntimeInfo.getActivityStack().size() - 2);

            commonActivity.finish();

            editActivity.finish();
        }

        ToastTools.centerToast(commonActivity, operateResult.getMessage());
    }
}
