/*
 * Login-time counterpart of the polling config task: it extends AposLoginTask and runs only while
 * no view display config is held in memory. On success it logs the response as pretty-printed
 * JSON, saves it through the helper and marks FINISH; a null response marks ERROR.
 * afterExecuteTask sends only non-error, non-null results to the UI, then passes the generated
 * task event to the task manager.
 */
package me.andpay.apos.lam.task;

import com.google.inject.Inject;

import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.accs.model.ViewDisplayResponse;
import me.andpay.apos.lam.task.vcfg.ViewDisplayConfigHelper;
import me.andpay.mobile.task.constant.TaskStatus;
import me.andpay.mobile.task.constant.TaskType;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.util.LogUtil;

public class ViewLoginDisplayConfigTask extends AposLoginTask<ViewDisplayResponse> {

    private static final String TAG = "ViewDisplayConfigTask";

    private static final String taskTag = ViewLoginDisplayConfigTask.class.getName();

    @Inject
    private TiApplication tiApplication;

    @Inject
    private ViewDisplayConfigHelper mViewDisplayConfigHelper;


    public ViewLoginDisplayConfigTask() {
                super(taskTag, TaskType.PARALLEL, TaskStatus.WAITING);
    }

    @Override
    public boolean canExecuteTask() {
        return !mViewDisplayConfigHelper.hasViewDisplayConfig();
    }

    @Override
    public void beforeExecuteTask() {
        // Unlike the polling task, no status reset happens here; the base class handling is used
        // unchanged.
        super.beforeExecuteTask();
    }

    @Override
    public ViewDisplayResponse executeTask() {
        ViewDisplayResponse viewDisplayResponse = mViewDisplayConfigHelper.queryDisplayConfig();
        if (viewDisplayResponse == null) {
            taskStatus = TaskStatus.ERROR;
        } else {
            LogUtil.d(TAG, "viewDisplayResponse: \n" + JacksonSerializer.newPrettySerializer().serializeAsString(viewDisplayResponse));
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

        // Called last, after executeTask has set taskStatus and the base class has finished its
        // own handling.
        taskManager.dealWithTaskEvent(generateTaskEvent());
        LogUtil.d(taskTag, "has finished");
    }

}
