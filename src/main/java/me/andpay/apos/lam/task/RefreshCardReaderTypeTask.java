/*
 * Looks up magnetic card reader info on the server when nothing about the reader is cached
 * locally, and derives a reader type from the returned KSN. canExecuteTask always allows the run.
 * executeTask reads the cached reader type and KSN from app config and queries only if both are
 * missing. afterExecuteTask writes a reader type derived from the first result's KSN back to the
 * same config key and broadcasts a message. Every path ends with a task event sent to the task
 * manager.
 */
package me.andpay.apos.lam.task;

import com.google.inject.Inject;

import java.util.List;

import me.andpay.ac.term.api.cif.MsrInfo;
import me.andpay.ac.term.api.cif.PartyInfoService;
import me.andpay.ac.term.api.cif.QueryMsrInfoCond;
import me.andpay.apos.cardreader.util.AposCardReaderUtil;
import me.andpay.apos.common.util.MessageUtil;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.mobile.task.constant.TaskStatus;
import me.andpay.mobile.task.constant.TaskType;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.util.LogUtil;

public class RefreshCardReaderTypeTask extends AposLoginTask<List<MsrInfo>> {

    private static final String taskTag = RefreshCardReaderTypeTask.class.getName();

    @Inject
    private TiApplication tiApplication;

    private PartyInfoService partyInfoService;

    @Inject
    private CardReaderManager cardReaderManager;

    public RefreshCardReaderTypeTask() {
        super(taskTag, TaskType.PARALLEL, TaskStatus.WAITING);
    }

    @Override
    public boolean canExecuteTask() {
        // The run is always allowed; the task name is adjusted first.
        this.addPartyIdToTaskName();
        return true;
    }

    public void beforeExecuteTask() {
        super.beforeExecuteTask();

    }

    @Override
    public List<MsrInfo> executeTask() {

        List<MsrInfo> msrInfoList = null;

        try {
            // 仅在本地没有读卡器类型和ksn时查询
            int rtPrivilege = 0;
            Object rtprivilegeCache = this.aposContext.getAppConfig().getAttribute("card_reader_type");
            if (rtprivilegeCache != null && StringUtil.isNotBlank(rtprivilegeCache.toString()))
                rtPrivilege = Integer.valueOf(rtprivilegeCache.toString());

            String ksn = (String) this.aposContext.getAppConfig().getAttribute("card_reader_ksn");
            // Example: a cached type of "2" gives rtPrivilege 2, so no query runs and null is
            // returned. afterExecuteTask then only reports the event.
            if (rtPrivilege == 0 && StringUtil.isEmpty(ksn)) {
                QueryMsrInfoCond cond = new QueryMsrInfoCond();
                // Only the first element of this list is read in afterExecuteTask.
                msrInfoList = partyInfoService.queryMsrInfos(cond, 0L, 1);
            }

            // FINISH is also recorded when the query was skipped.
            this.setTaskStatus(TaskStatus.FINISH);

        } catch (Throwable e) {
            this.setTaskStatus(TaskStatus.ERROR);
        }

        return msrInfoList;
    }

    @Override
    public void afterExecuteTask(List<MsrInfo> msrInfoList) {

        super.afterExecuteTask(msrInfoList);

        // Only the first entry is used, and a cancelled task writes nothing.
        if (msrInfoList != null && msrInfoList.size() > 0 && this.taskStatus != TaskStatus.CANCEL) {
            String ksn = msrInfoList.get(0).getKsn();
            if (StringUtil.isNotEmpty(ksn)) {
                // 只处理16位的ksn
                if (ksn.length() == 16) {

                    // The cached type is read again here because its presence decides whether to
                    // overwrite it.
                    Object rtTypeObject = this.aposContext.getAppConfig().getAttribute("card_reader_type");
                    int communicationMode = cardReaderManager.getCommunicationMode();
                    // A cached type is kept only while the reader reports a positive communication
                    // mode. Otherwise, or when no type is cached, the type derived from the KSN
                    // replaces it.
                    if (communicationMode <= 0 || rtTypeObject == null || StringUtil.isBlank(rtTypeObject.toString())) {
                        this.aposContext.getAppConfig().setAttribute("card_reader_type",
                                AposCardReaderUtil.ksnConvertToCardReadType(ksn));
                        // The fixed message code is sent only after the new type has been stored.
                        MessageUtil.getInstance().sendMessage(16711683);
                    }
                }
            }
        }

        // This runs on every path, including errors and skipped queries, so the task manager
        // always learns the task ended.
        taskManager.dealWithTaskEvent(generateTaskEvent());
        LogUtil.d(taskTag, "has finished");
    }
}
