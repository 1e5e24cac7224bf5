/*
 * Fetches, from the MSR repair record service, the MSR records of the party selected at login. It
 * stores a Boolean in the app context saying whether any came back, keyed by user and party.
 * canExecuteTask appends the party id to the task name and lets the task run only when a party
 * with a non-blank id is in the app context. afterExecuteTask builds its key from
 * "login_his_user", "login_select_party_id" and "has_bound_msr", then reports the task event.
 */
package me.andpay.apos.lam.task;

import java.util.ArrayList;
import java.util.List;

import me.andpay.ac.term.api.cif.MSRRepairRecordInfoService;
import me.andpay.ac.term.api.cif.PartyMSRInfo;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.mobile.task.constant.TaskStatus;
import me.andpay.mobile.task.constant.TaskType;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.LogUtil;

public class GetPartyMSRTask  extends AposLoginTask<List<PartyMSRInfo>> {

    private final static String taskTag = GetPartyMSRTask.class.getName();

    private MSRRepairRecordInfoService mMSRRepairRecordInfoService;

    public GetPartyMSRTask() {
        super(taskTag, TaskType.PARALLEL, TaskStatus.WAITING);
    }

    @Override
    public boolean canExecuteTask() {
        // Done before the checks, so the task name carries the party id even when the task is then
        // skipped.
        addPartyIdToTaskName();
        PartyInfo partyInfo = (PartyInfo)aposContext.getAppContext().getAttribute("party");
        if (partyInfo == null) {
            return false;
        }
        return StringUtil.isNotBlank(partyInfo.getPartyId());
    }

    @Override
    public void beforeExecuteTask() {
        super.beforeExecuteTask();

    }

    @Override
    public List<PartyMSRInfo> executeTask() {
        List<PartyMSRInfo> psamList = new ArrayList<PartyMSRInfo>();
        try {
            // The id comes from the login selection in app config, not from the party in the app
            // context that canExecuteTask checked.
            String parytId = (String) aposContext.getAppConfig().getAttribute(
                    "login_select_party_id");
            psamList = mMSRRepairRecordInfoService.getPartyMSR(parytId);
            setTaskStatus(TaskStatus.FINISH);
        } catch (Throwable e) {
            setTaskStatus(TaskStatus.ERROR);
        }
        // After a failure this is still the empty list created above, so the stored flag becomes
        // false.
        return psamList;
    }

    @Override
    public void afterExecuteTask(List<PartyMSRInfo> result) {
        super.afterExecuteTask(result);

        String userNme = (String) aposContext.getAppConfig().getAttribute("login_his_user");
        String parytId = (String) aposContext.getAppConfig().getAttribute("login_select_party_id");
        // Example: user "u1" and party "p9" give the key "u1p9has_bound_msr". A null or empty
        // result stores false, and any other result stores true.
        aposContext.getAppContext().setAttribute(userNme+parytId+"has_bound_msr", CollectionUtil.isNotEmpty(result));
        taskManager.dealWithTaskEvent(generateTaskEvent());
        LogUtil.d(taskTag, "has finished");
    }
}
