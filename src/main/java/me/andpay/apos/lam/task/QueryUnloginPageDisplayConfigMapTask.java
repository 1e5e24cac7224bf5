/*
 * Loads page display settings for the logged-out home and profile screens and publishes them
 * through the page display dispatcher. The task runs only while no user is logged in. executeTask
 * builds a request for three page codes and records FINISH or ERROR in taskStatus.
 * afterExecuteTask reads that status and the login state. It then either stores and dispatches a
 * non-empty map, or removes the stored map. Finally it reports a task event to the task manager
 * and logs each returned entry.
 */
package me.andpay.apos.lam.task;

import com.google.inject.Inject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import me.andpay.ac.term.api.accs.PageDisplayConfigTermService;
import me.andpay.ac.term.api.accs.model.PageDisplayConfigList;
import me.andpay.ac.term.api.accs.model.QueryPageDisplayConfigReq;
import me.andpay.apos.campaign.PageDisplayDispatcher;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.repository.AppStateRepository;
import me.andpay.apos.tam.helper.PageDisplayConfigHelper;
import me.andpay.mobile.task.constant.TaskStatus;
import me.andpay.mobile.task.constant.TaskType;
import me.andpay.mobile.task.core.BaseTask;
import me.andpay.mobile.task.core.TaskManager;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.MapUtil;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.util.LogUtil;

public class QueryUnloginPageDisplayConfigMapTask extends BaseTask<Map<String, PageDisplayConfigList>> {

    private static final String taskTag = QueryUnloginPageDisplayConfigMapTask.class.getName();

    @Inject
    private TiApplication tiApplication;

    @Inject
    private AposContext aposContext;

    /**
     * Receives the task event raised at the end of afterExecuteTask.
     */
    @Inject
    protected TaskManager taskManager;

    @Inject
    private AppStateRepository appStateRepository;

    @Inject
    private PageDisplayDispatcher pageDisplayDispatcher;

    private PageDisplayConfigTermService pageDisPlayConfigService;

    public QueryUnloginPageDisplayConfigMapTask() {
        super(taskTag, TaskType.PARALLEL, TaskStatus.WAITING);
    }

    @Override
    public boolean canExecuteTask() {
        return !appStateRepository.isLogin();

    }

    /**
     * Left empty, so nothing is prepared before executeTask runs.
     */
    @Override
    public void beforeExecuteTask() {
    }

    @Override
    public Map<String, PageDisplayConfigList> executeTask() {

        LogUtil.i(taskTag, "query unlogin page display config map start");

        try {

            Set<String> pageDisplayConfigCodes = new HashSet<String>();
            pageDisplayConfigCodes.add("homeMenusBeforeLogin");
            pageDisplayConfigCodes.add("meItemsBeforeLogin");
            pageDisplayConfigCodes.add("homeUnderMenusBeforeLogin");

            // The helper fills the rest of the request from the app context, around the given code
            // set.
            QueryPageDisplayConfigReq pageDisplayconfigReq = PageDisplayConfigHelper.buildQueryPageDisplayConfig(
                    pageDisplayConfigCodes, aposContext);

            // FINISH is set before the call, and the catch replaces it with ERROR if the service
            // throws.
            taskStatus = TaskStatus.FINISH;

            return this.pageDisPlayConfigService.queryPageDisplayConfigMapNoLogin(pageDisplayconfigReq);
        }

        catch (Exception e) {
            taskStatus = TaskStatus.ERROR;
            return null;
        }
    }

    @Override
    public void afterExecuteTask(Map<String, PageDisplayConfigList> pageDisplayMap) {

        // Both conditions are needed to store and dispatch. A successful but empty or null map
        // leaves any previously stored map unchanged.
        if (!this.appStateRepository.isLogin() && taskStatus != TaskStatus.ERROR) {
            if (!MapUtil.isEmpty(pageDisplayMap)) {
                aposContext.getAppContext().setAttribute("unlogin_page_display_map", pageDisplayMap);
                pageDisplayDispatcher.dispatchUnLoginPageDisplay(pageDisplayMap);
            }
        } else {
            // Reached when a user has logged in or the query failed, so a stale logged-out map is
            // dropped.
            aposContext.getAppContext().removeAttribute("unlogin_page_display_map");
        }

        // The event is raised after the context attribute is updated, so handlers see its final
        // state.
        taskManager.dealWithTaskEvent(generateTaskEvent());

        LogUtil.i(taskTag, "query unlogin page display config map finish:" + taskStatus);
        // Each entry is serialized and logged on its own; nothing is logged when the query
        // returned null.
        if (pageDisplayMap != null) {
            for (String key : pageDisplayMap.keySet()) {
                LogUtil.i(taskTag, "key:  " + key + ":\n"
                        + JacksonSerializer.newPrettySerializer().serializeAsString(pageDisplayMap.get(key)));
            }
        }

    }
}
