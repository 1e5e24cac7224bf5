/*
 * Fetches the campaign scene rate parameter and saves it in app config under a key tied to the
 * logged-in user and selected party. The run is always allowed. executeTask returns the raw string
 * and sets FINISH or ERROR. afterExecuteTask stores a non-blank value unless the task was
 * cancelled, and always reports a task event.
 */
package me.andpay.apos.lam.task;

import me.andpay.ac.term.api.info.TermParaService;
import me.andpay.mobile.task.constant.TaskStatus;
import me.andpay.mobile.task.constant.TaskType;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.LogUtil;

/**
 * 查询场景触发率参数
 */
public class SaveCampaignRateParamsTask extends AposLoginTask<String> {

    private static final String taskTag = SaveCampaignRateParamsTask.class.getName();

    private TermParaService termParaService;


    public SaveCampaignRateParamsTask() {
        super(taskTag, TaskType.PARALLEL, TaskStatus.WAITING);
    }

    @Override
    public boolean canExecuteTask() {
        this.addPartyIdToTaskName();
        return true;
    }

    public void beforeExecuteTask() {
        super.beforeExecuteTask();

    }

    @Override
    public String executeTask() {
        String getBizParaValResponse = null;
        try {

            // The service returns the parameter as a single string, which is stored unchanged.
            getBizParaValResponse = this.termParaService.getCampaignSceneRateParaValue();
            this.setTaskStatus(TaskStatus.FINISH);
        } catch (Throwable e) {
            this.setTaskStatus(TaskStatus.ERROR);
        }

        return getBizParaValResponse;
    }

    @Override
    public void afterExecuteTask(String getBizParaValResponse) {

        super.afterExecuteTask(getBizParaValResponse);

        // Blank or null values and cancelled runs store nothing.
        if (StringUtil.isNotBlank(getBizParaValResponse) && this.taskStatus != TaskStatus.CANCEL) {
            String hisUser = (String) this.aposContext.getAppConfig().getAttribute("login_his_user");
            String selectPartyId = (String) this.aposContext.getAppConfig().getAttribute("login_select_party_id");
            // Example: user "u1" and party "p9" give the key "u1p9_campaign_occur_rate". A null
            // attribute becomes the text "null" in the key.
            this.aposContext.getAppConfig().setAttribute(hisUser + selectPartyId + "_campaign_occur_rate",
                    getBizParaValResponse);
        }

        // Reported whether or not a value was saved.
        taskManager.dealWithTaskEvent(generateTaskEvent());
        LogUtil.d(taskTag, "has finished");
    }
}
