/*
 * Reloads flex field definitions from the party info service and shares them with the rest of the
 * app. The run is always allowed. executeTask fetches the whole list and sets FINISH or ERROR.
 * afterExecuteTask stores a non-null list in both the app context and the dynamic field helper,
 * sends a fixed-code message, and reports a task event in every case.
 */
package me.andpay.apos.lam.task;

import android.util.Log;

import com.google.inject.Inject;

import java.util.List;

import me.andpay.ac.term.api.base.FlexFieldDefine;
import me.andpay.ac.term.api.cif.PartyInfoService;
import me.andpay.apos.common.util.DynamicFieldHelper;
import me.andpay.apos.common.util.MessageUtil;
import me.andpay.mobile.task.constant.TaskStatus;
import me.andpay.mobile.task.constant.TaskType;
import me.andpay.timobileframework.util.LogUtil;

/**
 * 刷新flex field定义
 */
public class RefreshFlexFieldDefinesTask extends AposLoginTask<List<FlexFieldDefine>> {

    private static final String taskTag = RefreshFlexFieldDefinesTask.class.getName();

    private PartyInfoService partyInfoService;

    @Inject
    private DynamicFieldHelper dynamicFieldHelper;

    public RefreshFlexFieldDefinesTask() {
        super(taskTag, TaskType.PARALLEL, TaskStatus.WAITING);
    }

    @Override
    public boolean canExecuteTask() {
        // Always allowed; only the task name is adjusted first.
        this.addPartyIdToTaskName();
        return true;
    }

    public void beforeExecuteTask() {
        super.beforeExecuteTask();

    }

    @Override
    public List<FlexFieldDefine> executeTask() {

        List<FlexFieldDefine> fieldDefines = null;

        try {

            // The full definition list is fetched on each run, with no incremental check.
            fieldDefines = partyInfoService.getFlexFieldDefines();
            this.setTaskStatus(TaskStatus.FINISH);

        } catch (Throwable e) {
            this.setTaskStatus(TaskStatus.ERROR);
        }
        return fieldDefines;
    }

    @Override
    public void afterExecuteTask(List<FlexFieldDefine> fieldDefineList) {

        super.afterExecuteTask(fieldDefineList);

        // An empty but non-null list still replaces both the stored attribute and the helper's
        // definitions. A cancelled task leaves both unchanged.
        if (fieldDefineList != null && this.taskStatus != TaskStatus.CANCEL) {
            this.aposContext.getAppContext().setAttribute("field_define", fieldDefineList);
            dynamicFieldHelper.setFieldDefines(fieldDefineList);
            MessageUtil.getInstance().sendMessage(16711714);
        }

        // Reported whether or not the definitions were stored.
        taskManager.dealWithTaskEvent(generateTaskEvent());
        LogUtil.d(taskTag, "has finished");

        Log.e(taskTag, "afterExecuteTask: RefreshFlexFieldDefinesTask has finished!" );
    }
}
