/*
 * Fetches the view display configuration from the server through ViewDisplayConfigHelper while
 * none is held in the in-memory app context. It then saves it, hands it to the UI layer and
 * reports its final status to the task manager. executeTask records ERROR or FINISH in taskStatus,
 * and afterExecuteTask reads that status to decide whether to dispatch.
 */
package me.andpay.apos.lam.task;

import com.google.inject.Inject;

import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.accs.model.ViewDisplayResponse;
import me.andpay.apos.lam.task.vcfg.ViewDisplayConfigHelper;
import me.andpay.mobile.task.constant.TaskStatus;
import me.andpay.mobile.task.constant.TaskType;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.util.LogUtil;

public class ViewDisplayConfigTask extends PollingTask<ViewDisplayResponse> {

    private static final String TAG = "ViewDisplayConfigTask";

    private static final String taskTag = ViewDisplayConfigTask.class.getName();

    @Inject
    private TiApplication tiApplication;

    @Inject
    private ViewDisplayConfigHelper mViewDisplayConfigHelper;


    public ViewDisplayConfigTask() {
                super(taskTag, TaskType.PARALLEL, TaskStatus.WAITING);
    }

    @Override
    public boolean canExecuteTask() {
        return !mViewDisplayConfigHelper.hasViewDisplayConfig();
    }

    @Override
    public void beforeExecuteTask() {
        // Puts the task back to WAITING before the base class runs whenever no config is held, so
        // an earlier ERROR or FINISH does not stay in effect while a fetch is still needed.
        if (canExecuteTask()) {
            taskStatus = TaskStatus.WAITING;
        }
        super.beforeExecuteTask();
    }

    @Override
    public ViewDisplayResponse executeTask() {
        ViewDisplayResponse viewDisplayResponse = mViewDisplayConfigHelper.queryDisplayConfig();
        // A null response is how the helper reports a failed query.
        if (viewDisplayResponse == null) {
            taskStatus = TaskStatus.ERROR;
        } else {
            mViewDisplayConfigHelper.updateViewConfigs(viewDisplayResponse);
            taskStatus = TaskStatus.FINISH;
        }

        return viewDisplayResponse;
    }

    @Override
    public void afterExecuteTask(ViewDisplayResponse result) {
        if (taskStatus != TaskStatus.ERROR && result != null) {
            Map<String, List<Map<String, String>>> viewConfigs = result.getViewInfos();
            // 查询成功后，立即向ui层发送消息
            mViewDisplayConfigHelper.dispatchViewDisplayConfigs(viewConfigs);
        }
        super.afterExecuteTask(result);

        taskManager.dealWithTaskEvent(generateTaskEvent());
        LogUtil.d(taskTag, "has finished");
    }

}
