/*
 * Runs the injected cleanup service's cleanTxn as a parallel login task and marks it FINISH or
 * ERROR. A task event is always sent afterwards, even when the base party check cancels the task.
 */
package me.andpay.apos.lam.task;

import com.google.inject.Inject;

import me.andpay.apos.common.service.CleanDataService;
import me.andpay.mobile.task.constant.TaskStatus;
import me.andpay.mobile.task.constant.TaskType;
import me.andpay.timobileframework.util.LogUtil;

public class CleanPayTxnInfoTask extends AposLoginTask<Void> {
	
	private static final String taskTag = CleanPayTxnInfoTask.class.getName();
	@Inject
	private CleanDataService clearCleanPayTxnInfoService;
	
	public CleanPayTxnInfoTask() {
		super(taskTag, TaskType.PARALLEL, TaskStatus.WAITING);
	}

	@Override
	public boolean canExecuteTask() {
		addPartyIdToTaskName();
		return true;
	}

	@Override
	public void beforeExecuteTask() {
		super.beforeExecuteTask();
	}

	/**
	 * Both paths return null because the output type is Void; only the status differs.
	 */
	@Override
	public Void executeTask() {
		try {
			clearCleanPayTxnInfoService.cleanTxn();
			setTaskStatus(TaskStatus.FINISH);
			return null;
		}catch(Throwable e){
			setTaskStatus(TaskStatus.ERROR);
		}
		return null;
	}

	@Override
	public void afterExecuteTask(Void outputValue ) {
		super.afterExecuteTask(outputValue);
		taskManager.dealWithTaskEvent(generateTaskEvent());
		LogUtil.d(taskTag, "has finished");
	}
	
}
