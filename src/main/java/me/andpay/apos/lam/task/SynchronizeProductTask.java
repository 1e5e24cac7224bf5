/*
 * Runs a product synchronization through ProductSynchroner for the application, in parallel with
 * the other login tasks. It has no result; success or failure shows only in the task status, and
 * the task event is always dispatched afterward.
 */
package me.andpay.apos.lam.task;

import com.google.inject.Inject;

import me.andpay.apos.common.service.ProductSynchroner;
import me.andpay.mobile.task.constant.TaskStatus;
import me.andpay.mobile.task.constant.TaskType;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.util.LogUtil;

public class SynchronizeProductTask extends AposLoginTask<Void> {

	private static final String taskTag = SynchronizeProductTask.class.getName();

	@Inject
	private TiApplication tiApplication;

	@Inject
	private ProductSynchroner productSynchroner;

	public SynchronizeProductTask() {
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

	@Override
	public Void executeTask() {

		try {

			productSynchroner.sync(tiApplication, true);

			setTaskStatus(TaskStatus.FINISH);

		} catch (Throwable e) {

			// Any exception from the sync becomes ERROR status, so afterExecuteTask still runs its
			// dispatch.
			setTaskStatus(TaskStatus.ERROR);
		}

		return null;
	}

	@Override
	public void afterExecuteTask(Void result) {

		super.afterExecuteTask(result);

		taskManager.dealWithTaskEvent(generateTaskEvent());
		LogUtil.d(taskTag, "has finished");
	}

}
