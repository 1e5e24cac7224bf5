/*
 * Fetches personal credit report advertising info for the logged-in user and keeps it in the app
 * context. canExecuteTask first clears any earlier info, then allows the run only for a party
 * holding one privilege key. executeTask queries by the saved login name and sets FINISH or ERROR.
 * afterExecuteTask stores a non-null result under a key built from the user and the selected
 * party, and always reports a task event.
 */
package me.andpay.apos.lam.task;

import me.andpay.ac.term.api.pcr.PCRAdvInfo;
import me.andpay.ac.term.api.pcr.PCRService;
import me.andpay.ac.term.api.pcr.QueryPCRSimpleBasicInfoCond;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.util.CreditUtil;
import me.andpay.mobile.task.constant.TaskStatus;
import me.andpay.mobile.task.constant.TaskType;
import me.andpay.timobileframework.util.LogUtil;

/**
 * 查询征信报告查询信息
 */
public class SaveCreditReportStatusTask extends AposLoginTask<PCRAdvInfo> {

    private static final String taskTag = SaveCreditReportStatusTask.class.getName();

    private PCRService pcrService;

    public SaveCreditReportStatusTask() {
        super(taskTag, TaskType.PARALLEL, TaskStatus.WAITING);
    }

    @Override
    public boolean canExecuteTask() {
        this.addPartyIdToTaskName();

        // 清理上次的个人征信信息
        CreditUtil.removePcrAdvInfo(aposContext);
        // Clearing happens before the gate, so earlier info is gone even when the run is refused.
        PartyInfo partyInfo = (PartyInfo) this.aposContext.getAppContext().getAttribute("party");
        if (partyInfo == null) {
            return false;
        }
        // The run is allowed only when the party holds the privilege key checked here.
        if (partyInfo.getPrivileges().containsKey("B7")) {
            return true;
        }
        return false;
    }

    public void beforeExecuteTask() {
        super.beforeExecuteTask();

    }

    @Override
    public PCRAdvInfo executeTask() {
        PCRAdvInfo pcrAdvInfo = null;
        try {

            // The login name comes from the saved history user in app config, not from the party
            // info.
            String hisUser = (String) this.aposContext.getAppConfig().getAttribute("login_his_user");
            QueryPCRSimpleBasicInfoCond cond = new QueryPCRSimpleBasicInfoCond();
            cond.setLoginName(hisUser);
            pcrAdvInfo = pcrService.getPCRAdvInfo(cond);

            this.setTaskStatus(TaskStatus.FINISH);
        } catch (Throwable e) {
            this.setTaskStatus(TaskStatus.ERROR);
        }

        return pcrAdvInfo;
    }

    @Override
    public void afterExecuteTask(PCRAdvInfo pcrAdvInfo) {

        super.afterExecuteTask(pcrAdvInfo);

        // The result is stored whenever it is non-null, without checking the task status. It goes
        // in the app context, with no separator in the key: user "u1" and party "p9" give
        // "u1p9show_credit_adv".
        if (pcrAdvInfo != null) {
            String hisUser = (String) this.aposContext.getAppConfig().getAttribute("login_his_user");
            String selectPartyId = (String) this.aposContext.getAppConfig().getAttribute("login_select_party_id");

            this.aposContext.getAppContext().setAttribute(hisUser + selectPartyId + "show_credit_adv", pcrAdvInfo);
        }

        // Reported whether or not info was stored.
        taskManager.dealWithTaskEvent(generateTaskEvent());
        LogUtil.d(taskTag, "has finished");
    }
}
