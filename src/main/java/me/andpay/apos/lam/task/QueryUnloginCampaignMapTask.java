/*
 * Fetches campaign lists for the logged-out state and hands them to the campaign dispatcher.
 * canExecuteTask lets the task run only while no user is logged in. executeTask asks the campaign
 * service for four before-login scenarios and records FINISH or ERROR in the inherited taskStatus
 * field. afterExecuteTask reads that status, stores the result in the app context, dispatches it
 * if the user is still logged out and the query succeeded, logs it, and then calls the polling
 * base class.
 */
package me.andpay.apos.lam.task;

import com.google.inject.Inject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import me.andpay.ac.term.api.cms.CampaignListInfo;
import me.andpay.ac.term.api.cms.CampaignService;
import me.andpay.ac.term.api.cms.QueryCampaignRequest;
import me.andpay.apos.campaign.CampaignDispatcher;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.repository.AppStateRepository;
import me.andpay.mobile.task.constant.TaskStatus;
import me.andpay.mobile.task.constant.TaskType;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.util.LogUtil;

public class QueryUnloginCampaignMapTask extends PollingTask<Map<String, CampaignListInfo>> {

    /**
     * Serves as both the task name passed to the base class and the log tag.
     */
    private static final String taskTag = QueryUnloginCampaignMapTask.class.getName();

    @Inject
    private TiApplication tiApplication;

    @Inject
    private AposContext aposContext;

    @Inject
    private AppStateRepository appStateRepository;

    @Inject
    private CampaignDispatcher campaignDispatcher;

    private CampaignService campaignService;

    public QueryUnloginCampaignMapTask() {
        super(taskTag, TaskType.PARALLEL, TaskStatus.WAITING);


    }

    @Override
    public boolean canExecuteTask() {
        return !appStateRepository.isLogin();

    }

    @Override
    public Map<String, CampaignListInfo> executeTask() {

        LogUtil.i(taskTag, "query unlogin campaign map start");

        try {

            QueryCampaignRequest request = new QueryCampaignRequest();
            request.setShowNums(-1);
            Set<String> scenarios = new HashSet<String>();
            scenarios.add("bannerBeforeLogin");
            scenarios.add("xytBeforeLogin");
            scenarios.add("campCenterBeforeLogin");
            scenarios.add("newHomeFloatButtonBeforeLogin");
            request.setScenarios(scenarios);
            request.setBrandCode("APOS");


            // FINISH is set before the remote call; if the call throws, the catch overwrites it
            // with ERROR, so afterExecuteTask sees ERROR for any failed query.
            taskStatus = TaskStatus.FINISH;

            return this.campaignService.getValidCampMapNoLogin(request);
        }

        catch (Exception e) {
            taskStatus = TaskStatus.ERROR;
            // On failure the result is null, and afterExecuteTask still stores this null under the
            // context attribute.
            return null;
        }
    }

    @Override
    public void afterExecuteTask(Map<String, CampaignListInfo> campaignMap) {

        // This is stored before any status check, so a failed query replaces an earlier campaign
        // map with null.
        aposContext.getAppContext().setAttribute("unlogin_campaign_map", campaignMap);

        // Login state is checked again here, so a login that completes while the query runs stops
        // the dispatch.
        if (!this.appStateRepository.isLogin() && taskStatus != TaskStatus.ERROR) {
            campaignDispatcher.dispatchUnLoginCampaign(campaignMap);
        }

        LogUtil.i(taskTag, "query unlogin campaign map finish:" + taskStatus);
        LogUtil.i(taskTag, "query unlogin campaign map finish:\n" + JacksonSerializer.newPrettySerializer().serializeAsString(campaignMap));

        // The base class hook runs last, after dispatch and logging.
        super.afterExecuteTask(campaignMap);
    }
}
