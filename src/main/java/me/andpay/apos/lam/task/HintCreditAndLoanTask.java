/*
 * Serial task that decides after login whether to show the credit and loan hint. canExecuteTask
 * lets it run only for a party with privilege "L1" or "B7" whose "once_guide_page_shown" plus
 * party id flag in app config is not "YES". executeTask returns true for "L1". For "B7" alone it
 * returns the "first_run" value from the "APOS" shared preferences, and once that value is false
 * it sets the flag, so the task stops running for that party. afterExecuteTask sends
 * MESSAGE_LOAN_CREDIT_HINT to "taskMessageHandler" on a true, uncancelled result, and otherwise
 * reports the task event itself.
 */
package me.andpay.apos.lam.task;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.inject.Inject;

import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.util.MessageUtil;
import me.andpay.apos.lam.constant.TaskConstant;
import me.andpay.mobile.task.constant.TaskStatus;
import me.andpay.mobile.task.constant.TaskType;
import me.andpay.timobileframework.mvc.context.TiContext;
import me.andpay.timobileframework.util.LogUtil;

public class HintCreditAndLoanTask extends AposLoginTask<Boolean> {
    @Inject
    private Application application;

    private final static String taskTag = HintCreditAndLoanTask.class.getName();

    @Inject
    private AposContext aposContext;

    public HintCreditAndLoanTask() {
        super(taskTag, TaskType.SERIAL, TaskStatus.WAITING);
    }

    @Override
    public boolean canExecuteTask() {
        PartyInfo partyInfo = (PartyInfo)aposContext.getAppContext().getAttribute("party");
        if (partyInfo == null) {
            return false;
        }

        String once = (String) aposContext.getAppConfig().getAttribute("once_guide_page_shown"
                + partyInfo.getPartyId());
        // Compared case-insensitively, so "yes" also blocks the task.
        if ("YES".equalsIgnoreCase(once)) {
            return false;
        }

        if (partyInfo.getPrivileges().containsKey("L1")
                || partyInfo.getPrivileges().containsKey("B7")){
            return true;
        }

        return false;
    }

    @Override
    public void beforeExecuteTask() {
        super.beforeExecuteTask();

        // Records this task as the most recently started one in the app context under
        // "lastRunnerTaskName".
        aposContext.getAppContext().setAttribute("lastRunnerTaskName", this.taskName);
    }

    @Override
    public Boolean executeTask() {
        boolean ret = false;
        try {
            PartyInfo partyInfo = (PartyInfo)aposContext.getAppContext().getAttribute("party");

            TiContext tiContext = aposContext.getAppConfig();

            // "L1" is checked first, so a party holding both privileges always gets the hint and
            // never has the flag set here.
            if (partyInfo.getPrivileges().containsKey("L1")) {
                ret = true;

            } else {
                if (partyInfo.getPrivileges().containsKey("B7")) {

                    SharedPreferences pref = application.getSharedPreferences("APOS", Context.MODE_PRIVATE);
                    // Defaults to true when the key was never written, so a party with only "B7"
                    // gets the hint until "first_run" is stored as false.
                    boolean firstRun = pref.getBoolean("first_run", true);
                    if (!firstRun) {
                        tiContext.setAttribute("once_guide_page_shown"
                                + partyInfo.getPartyId(), "YES");
                    }
                    ret = firstRun;
                }

            }

            setTaskStatus(TaskStatus.FINISH);
        } catch (Throwable e) {
            // Any Throwable leaves ret false, so no hint is sent and the task event is reported
            // instead.
            setTaskStatus(TaskStatus.ERROR);
        }

        return ret;
    }

    @Override
    public void afterExecuteTask(Boolean showHint) {
        super.afterExecuteTask(showHint);

        // showHint is unboxed here; executeTask always returns a non-null value. On the message
        // path this method does not report the task event.
        if (showHint && taskStatus != TaskStatus.CANCEL) {
            MessageUtil.getInstance().sendMessage(
                    "taskMessageHandler", TaskConstant.MESSAGE_LOAN_CREDIT_HINT);
        } else {
            taskManager.dealWithTaskEvent(generateTaskEvent());
        }

        LogUtil.d(taskTag, "has finished");
    }
}
