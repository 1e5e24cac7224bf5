/*
 * Fetches the current party's settlement info. When a result comes back and the task was not
 * cancelled, it stores the info in the app context as "partySettleInfo" and sends it to the scm
 * main fragment. The party id is appended to the task name before the task runs. A failed call
 * leaves the result null, so neither the context nor the fragment is touched, but the task event
 * is still reported.
 */
package me.andpay.apos.lam.task;

import me.andpay.ac.term.api.cif.PartyInfoService;
import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.apos.common.util.MessageUtil;
import me.andpay.apos.lam.constant.TaskConstant;
import me.andpay.apos.scm.fragment.MyScmMainFragment;
import me.andpay.mobile.task.constant.TaskStatus;
import me.andpay.mobile.task.constant.TaskType;
import me.andpay.timobileframework.util.LogUtil;

/**
 * 获取商户结算信息
 */
public class GetPartySettleInfoTask extends AposLoginTask<PartySettleInfo> {

    private final static String taskTag = GetPartySettleInfoTask.class.getName();

    private PartyInfoService partyInfoService;

    public GetPartySettleInfoTask() {
        super(taskTag, TaskType.PARALLEL, TaskStatus.WAITING);
    }

    @Override
    public boolean canExecuteTask() {
        // Always allows the run; the only work here is tagging the task name with the party id.
        addPartyIdToTaskName();
        return true;
    }

    @Override
    public void beforeExecuteTask() {
        super.beforeExecuteTask();
    }

    @Override
    public PartySettleInfo executeTask() {

        PartySettleInfo partySettleInfo = null;
        try {
            // The call passes no party id; any Throwable leaves partySettleInfo null and marks the
            // task ERROR.
            partySettleInfo = partyInfoService.getPartySettleInfo();
            setTaskStatus(TaskStatus.FINISH);
        } catch (Throwable e) {
            setTaskStatus(TaskStatus.ERROR);
        }

        return partySettleInfo;
    }

    @Override
    public void afterExecuteTask(PartySettleInfo partySettleInfo) {
        super.afterExecuteTask(partySettleInfo);

        // A null result or a cancelled task keeps whatever settle info the app context already
        // holds.
        if(partySettleInfo != null && taskStatus != TaskStatus.CANCEL){
            aposContext.getAppContext().
                    setAttribute("partySettleInfo", partySettleInfo);

            MessageUtil.getInstance().
                    sendMessage(MyScmMainFragment.class.getName(), TaskConstant.MESSAGE_UPDATE_SETTLE_INFO, partySettleInfo);
        }

        taskManager.dealWithTaskEvent(generateTaskEvent());
        LogUtil.d(taskTag, "has finished");
    }
}
