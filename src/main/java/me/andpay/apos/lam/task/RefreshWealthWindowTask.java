/*
 * Syncs the financial instrument apps a party follows with a local store. The run is gated on a
 * party holding one privilege key. executeTask sends the party's last saved update time to the
 * service and keeps the party id in a field for the next step. afterExecuteTask saves a new update
 * time, then adds or updates each followed app and deletes each unfollowed app together with its
 * stored messages. It finishes by setting a refresh marker attribute and reporting a task event.
 */
package me.andpay.apos.lam.task;

import com.google.inject.Inject;

import java.util.Date;
import java.util.List;

import me.andpay.ac.term.api.cfc.CFCApp;
import me.andpay.ac.term.api.cfc.CFCAppService;
import me.andpay.af.consts.CFCAttentionStatuses;
import me.andpay.af.consts.PushBizTypes;
import me.andpay.apos.cfc.common.message.engine.MessageStorageCenter;
import me.andpay.apos.cfc.common.model.CfcInstrumentModel;
import me.andpay.apos.cfc.common.util.CfcUtil;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.service.CfcInstrumentInfoService;
import me.andpay.mobile.task.constant.TaskStatus;
import me.andpay.mobile.task.constant.TaskType;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.util.LogUtil;

/**
 * 刷新理财窗口
 */
public class RefreshWealthWindowTask extends AposLoginTask<List<CFCApp>> {

    private static final String taskTag = RefreshWealthWindowTask.class.getName();

    @Inject
    private TiApplication tiApplication;

    private CFCAppService cfcAppService;

    @Inject
    private CfcInstrumentInfoService cfcInstrumentInfoService;

    /**
     * Set in executeTask and read in afterExecuteTask. It carries the party id between the two
     * calls and stays null if executeTask failed before assigning it.
     */
    private String partyId;


    @Inject
    private MessageStorageCenter messageStorageCenter;

    public RefreshWealthWindowTask() {
        super(taskTag, TaskType.PARALLEL, TaskStatus.WAITING);
    }

    @Override
    public boolean canExecuteTask() {
        this.addPartyIdToTaskName();
        // The task runs only when a party is present and holds the privilege key checked below.
        PartyInfo partyInfo = (PartyInfo) this.aposContext.getAppContext().getAttribute("party");
        if (partyInfo == null) {
            return false;
        }

        if (partyInfo.getPrivileges().containsKey("A5")) {
            return true;
        }

        return false;
    }

    public void beforeExecuteTask() {
        super.beforeExecuteTask();

    }

    @Override
    public List<CFCApp> executeTask() {
        List<CFCApp> cfcappList = null;
        try {
            // The party is read again here. If it has been removed since the gate, the cast result
            // is null, and the resulting exception is caught as ERROR.
            PartyInfo partyInfo = (PartyInfo) this.aposContext.getAppContext().getAttribute("party");
            partyId = partyInfo.getPartyId();
            // The update time saved for this party on an earlier run is sent with the request.
            Date lastUpdateTime = CfcUtil.getCfcInstrumentListUpdateTime(partyId, this.aposContext.getAppConfig());
            cfcappList = cfcAppService.getAttentionCFCApps(lastUpdateTime);

            this.setTaskStatus(TaskStatus.FINISH);

        } catch (Throwable e) {
            this.setTaskStatus(TaskStatus.ERROR);
        }
        return cfcappList;
    }

    @Override
    public void afterExecuteTask(List<CFCApp> cfcApps) {

        super.afterExecuteTask(cfcApps);

        if (cfcApps != null && cfcApps.size() > 0 && this.taskStatus != TaskStatus.CANCEL) {
            // save cfc instrument list update time
            CfcUtil.setCfcInstrumentListUpdateTime(partyId, this.aposContext.getAppConfig());
            // Each app is handled by its status: followed apps are added or updated, unfollowed
            // apps are removed, and any other status is skipped.
            for (CFCApp cfcApp : cfcApps) {
                CfcInstrumentModel cfcInstrumentModel = new CfcInstrumentModel();
                cfcInstrumentModel.setPartyId(partyId);
                cfcInstrumentModel.setCfcApp(cfcApp);
                if (cfcApp.getStatus().equals(CFCAttentionStatuses.STATUS_ATTENTION)) {
                    CfcUtil.addOrUpdateInstrumentModel(cfcInstrumentInfoService, cfcInstrumentModel);
                } else if (cfcApp.getStatus().equals(CFCAttentionStatuses.STATUS_CANCEL_ATTENTION)) {
                    // The app id serves as the instrument id when its stored messages are deleted.
                    // Messages are deleted before the instrument model itself.
                    String instrumentId = cfcInstrumentModel.getCfcApp().getAppId();
                    messageStorageCenter.deleteInstrumentMessages(PushBizTypes.BIZ_CFC, instrumentId);
                    CfcUtil.deleteInstrumentModel(cfcInstrumentInfoService, cfcInstrumentModel);
                }
            }
        }

        // This marker is set on every path, including failed and cancelled runs.
        this.aposContext.getAppContext().setAttribute("cfc_refresh_instruments", "changeMerchant");
        taskManager.dealWithTaskEvent(generateTaskEvent());
        LogUtil.d(taskTag, "has finished");
    }
}
