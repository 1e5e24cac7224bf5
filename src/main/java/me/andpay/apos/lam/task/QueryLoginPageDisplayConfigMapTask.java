/*
 * After login, fetches page display configurations for three UI keys, stores them in the app
 * context and passes them to PageDisplayDispatcher. Unlike the polling tasks, it extends BaseTask
 * directly: afterExecuteTask always reports one task event to the injected TaskManager and never
 * re-adds the task. canExecuteTask requires a login. Analytics events carrying the RPC session id
 * mark failure in executeTask and completion in afterExecuteTask.
 */
package me.andpay.apos.lam.task;

import com.google.inject.Inject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import me.andpay.ac.term.api.accs.PageDisplayConfigTermService;
import me.andpay.ac.term.api.accs.model.PageDisplayConfigList;
import me.andpay.ac.term.api.accs.model.QueryPageDisplayConfigReq;
import me.andpay.apos.campaign.PageDisplayDispatcher;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.repository.AppStateRepository;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.tam.helper.PageDisplayConfigHelper;
import me.andpay.ma.module.ModuleManager;
import me.andpay.ma.rpc.api.RpcModule;
import me.andpay.mobile.task.constant.TaskStatus;
import me.andpay.mobile.task.constant.TaskType;
import me.andpay.mobile.task.core.BaseTask;
import me.andpay.mobile.task.core.TaskManager;
import me.andpay.ti.util.MapUtil;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.LogUtil;

public class QueryLoginPageDisplayConfigMapTask extends BaseTask<Map<String, PageDisplayConfigList>> {
	
	private static final String taskTag = QueryLoginPageDisplayConfigMapTask.class.getName();
	
	private PageDisplayConfigTermService disPlayConfigService;

	@Inject
	private TiApplication tiApplication;
	
	@Inject
	private AposContext aposContext;
	
	@Inject
	private PageDisplayDispatcher pageDisplayDispatcher;
	
	@Inject
	protected TaskManager taskManager;
	
	@Inject
	private AppStateRepository appStateRepository;
	
	public QueryLoginPageDisplayConfigMapTask() {
		super(taskTag, TaskType.PARALLEL, TaskStatus.WAITING);
	}
	
	@Override
	public boolean canExecuteTask() {
		return appStateRepository.isLogin();
	}
	
	@Override
	public void beforeExecuteTask() {
	}
	
	@Override
	public Map<String, PageDisplayConfigList> executeTask() {
		LogUtil.i(taskTag, "query login pageDisplay map start");
		// Obtained before the try so that the catch can include its session id.
		RpcModule rpcModule = ModuleManager.getModule(RpcModule.class);
		try {
			/*
			 * homeMenusAfterLogin 首页顶部头像下面的菜单
			 * meItemsAfterLogin 我的tab页
			 * homeUnderMenusAfterLogin 首页中间流水版面下面的菜单
			 */
			
			Set<String> uiKeys = new HashSet<String>();
			uiKeys.add("homeMenusAfterLogin");
			uiKeys.add("meItemsAfterLogin");
			uiKeys.add("homeUnderMenusAfterLogin");

			QueryPageDisplayConfigReq queryPageDisplayConfigReq = PageDisplayConfigHelper.buildQueryPageDisplayConfig(uiKeys,aposContext);

			
			// Set before the call; if queryPageDisplayConfigMap throws, the catch replaces it with
			// ERROR and returns null.
			taskStatus = TaskStatus.FINISH;
			return disPlayConfigService.queryPageDisplayConfigMap(queryPageDisplayConfigReq);
		} catch (Exception e) {
			taskStatus = TaskStatus.ERROR;
			
			String errorMsg = ErrorMsgUtil.parseError(tiApplication.getApplicationContext(), e);
			Map<String, String> params = new HashMap<String, String>();
			params.put("errorMessage", errorMsg);
			params.put("serverSessionId", rpcModule.getSessionId());
			EventPublisherManager.getInstance().publishOriginalEvent("u_queryLoginPageDisplayConfigMap_failed", params);
			
			return null;
		} 
	}

	@Override
	public void afterExecuteTask(Map<String, PageDisplayConfigList> result) {
		// The completion event is published on every run, with pageDisplayScenarioSum added only
		// when a map came back.
		Map<String, String> params = new HashMap<String, String>();
		
		if(result != null){
			params.put("pageDisplayScenarioSum", String.valueOf(result.size()));
		}
		
		params.put("serverSessionId", ModuleManager.getModule(RpcModule.class).getSessionId());
		EventPublisherManager.getInstance().publishOriginalEvent("u_queryLoginPageDisplayConfigMap_success", params);
		
		if(appStateRepository.isLogin() && taskStatus != TaskStatus.ERROR){
			// An empty map dispatches nothing and leaves any previously stored map in place; only
			// a logged-out or failed run removes it.
			if(!MapUtil.isEmpty(result)){
				aposContext.getAppContext().setAttribute("login_page_display_map", result);
				pageDisplayDispatcher.dispatchLoginPageDisplay(result);
			}
		}else{
			aposContext.getAppContext().removeAttribute("login_page_display_map");
		}
		
		// Reported on every path, after the attribute has been updated, removed or left alone.
		taskManager.dealWithTaskEvent(generateTaskEvent());
		LogUtil.i(taskTag, "query login pageDisplay map finish:" + taskStatus);
	}

	
	
}
