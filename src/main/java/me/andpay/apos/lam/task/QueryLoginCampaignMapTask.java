/*
 * After login, fetches the valid campaign map for a fixed set of scenario codes, then stores and
 * dispatches it. It polls through PollingTask at the default 900-second interval, and
 * canExecuteTask requires AppStateRepository to report a login. executeTask publishes a start
 * event carrying the RPC session id before the remote call, and a failed event on exception.
 * afterExecuteTask saves the result as "login_campaign_map" and publishes a success event. It then
 * hands the map to CampaignDispatcher unless the run failed, and finally lets PollingTask report
 * or reschedule.
 */
package me.andpay.apos.lam.task;

import com.google.inject.Inject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import me.andpay.ac.term.api.cms.CampaignListInfo;
import me.andpay.ac.term.api.cms.CampaignService;
import me.andpay.ac.term.api.cms.QueryCampaignRequest;
import me.andpay.apos.campaign.CampaignDispatcher;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.repository.AppStateRepository;
import me.andpay.apos.common.util.AppUtil;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.ma.module.ModuleManager;
import me.andpay.ma.rpc.api.RpcModule;
import me.andpay.mobile.task.constant.TaskStatus;
import me.andpay.mobile.task.constant.TaskType;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.LogUtil;

public class QueryLoginCampaignMapTask extends PollingTask<Map<String, CampaignListInfo>> {
	
	private static final String taskTag = QueryLoginCampaignMapTask.class.getName();
	
	private CampaignService campaignService;

	@Inject
	private TiApplication tiApplication;
	
	@Inject
	private AposContext aposContext;
	
	@Inject
	private CampaignDispatcher campaignDispatcher;
	
	@Inject
	private AppStateRepository appStateRepository;
	
	public QueryLoginCampaignMapTask() {
		super(taskTag, TaskType.PARALLEL, TaskStatus.WAITING);
	}
	
	@Override
	public boolean canExecuteTask() {
		return appStateRepository.isLogin();
	}
	
	@Override
	public Map<String, CampaignListInfo> executeTask() {
		LogUtil.i(taskTag, "query login campaign map start");
		// Fetched outside the try so that the catch can still add the session id to the failure
		// event.
		RpcModule rpcModule = ModuleManager.getModule(RpcModule.class);
		try {
			QueryCampaignRequest request = new QueryCampaignRequest();
			request.setShowNums(-1); //默认查全量
			/*
			 * activityList 场景码集合
			 * banner 移动支付
			 * xytAfterLogin 分期
			 * campCenter 任务宝推广活动集合
			 * afterLogin 活动
			 * orderSuccessAfterLogin 创业
			 * floatButton 大屏浮标（浮窗） 跟newHomeFloatButtonAfterLogin一样，只显示第一条
			 * homeSingleBanner 单uiKey 页面的浮标
			 * newHomeFloatButtonAfterLogin 首页浮标
			 * homeSwipeCardCollectTip 首页底部活动
			 */
			Set<String> scenarios = new HashSet<String>();
			scenarios.add("banner");
			scenarios.add("xytAfterLogin");
			scenarios.add("campCenter");
			scenarios.add("afterLogin");
			scenarios.add("orderSuccessAfterLogin");
			scenarios.add("floatButton");
			scenarios.add("homeSingleBanner");
			scenarios.add("newHomeFloatButtonAfterLogin");
            scenarios.add("homeSwipeCardCollectTip");
			request.setScenarios(scenarios);
			request.setBrandCode(AppUtil.getAppCode(tiApplication.getApplicationContext()));
			
			// FINISH is set before the remote call; if getValidCampMap throws, the catch
			// overwrites it with ERROR, so FINISH survives only a call that returns.
			taskStatus = TaskStatus.FINISH;
			Map<String, String> sessionIdMap = new HashMap<String, String>();
			sessionIdMap.put("serverSessionId", rpcModule.getSessionId());
			EventPublisherManager
					.getInstance()
					.publishOriginalEvent(
							"u_queryLoginCampaignMap_start",
							sessionIdMap);
			return campaignService.getValidCampMap(request);
		} catch (Exception e) {
			taskStatus = TaskStatus.ERROR;
			
			String errorMsg = ErrorMsgUtil.parseError(tiApplication.getApplicationContext(), e);
			Map<String, String> params = new HashMap<String, String>();
			params.put("errorMessage", errorMsg);
			params.put("serverSessionId", rpcModule.getSessionId());
			EventPublisherManager.getInstance().publishOriginalEvent("u_queryLoginCampaignMap_failed", params);
			
			return null;
		} 
	}

	@Override
	public void afterExecuteTask(Map<String, CampaignListInfo> result) {
		// Stored even when null, so a failed run replaces any earlier map with null.
		aposContext.getAppContext().setAttribute("login_campaign_map", result);
		Map<String, String> params = new HashMap<String, String>();
		
		// The success event is published on every run, including failed ones. campaignScenarioSum
		// is added only when a map came back; four entries give "4".
		if(result != null){
			params.put("campaignScenarioSum", String.valueOf(result.size()));
		}
		
		params.put("serverSessionId", ModuleManager.getModule(RpcModule.class).getSessionId());
		EventPublisherManager.getInstance().publishOriginalEvent("u_queryLoginCampaignMap_success", params);
		
		// Login is checked again, since it may have ended during the remote call. A FINISH run
		// whose service returned null still passes null to the dispatcher.
		if(appStateRepository.isLogin() && taskStatus != TaskStatus.ERROR){
			campaignDispatcher.dispatchLoginCampaign(result);
		}
		
		LogUtil.i(taskTag, "query login campaign map finish:" + taskStatus);
		
		// Called last, so storing and dispatching finish before PollingTask reports or starts its
		// timer. PollingTask also switches the status to CANCEL if the user is no longer logged
		// in.
		super.afterExecuteTask(result);
	}

}
