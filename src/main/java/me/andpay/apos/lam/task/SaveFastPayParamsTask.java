/*
 * Loads the fast pay parameter set for users allowed to see fast pay, and keeps it in the app
 * context. canExecuteTask uses a privilege check on the application as the gate. executeTask
 * requests the set with a fixed settle type and sets FINISH or ERROR. afterExecuteTask stores a
 * non-null, non-cancelled result, and always reports a task event.
 */
package me.andpay.apos.lam.task;

import me.andpay.ac.term.api.base.BizParaSet;
import me.andpay.ac.term.api.txn.fastpay.FastPayBindCardService;
import me.andpay.ac.term.api.txn.fastpay.GetFastPayParaSetRequest;
import me.andpay.apos.common.util.PrivillegeUtil;
import me.andpay.mobile.task.constant.TaskStatus;
import me.andpay.mobile.task.constant.TaskType;
import me.andpay.timobileframework.util.LogUtil;

public class SaveFastPayParamsTask extends AposLoginTask<BizParaSet> {
	
	private static final String taskTag = SaveFastPayParamsTask.class
			.getName();

	private FastPayBindCardService mFastPayBindCardService;
	
	public SaveFastPayParamsTask() {
		super(taskTag, TaskType.PARALLEL, TaskStatus.WAITING);
	}

	@Override
	public boolean canExecuteTask() {
		this.addPartyIdToTaskName();
		// The task name is adjusted before the privilege check decides whether the task runs.
		return PrivillegeUtil.showFastPay(this.aposContext.getApplication());
	}
	
	@Override
	public void beforeExecuteTask() {
	    super.beforeExecuteTask();
	}

	@Override
	public BizParaSet executeTask() {
		BizParaSet pfoParaSetResponse = null;
		
		try {
			GetFastPayParaSetRequest request = new GetFastPayParaSetRequest();
			// The settle type is always "0"; no other value is requested here.
			request.setSettleType("0");
			pfoParaSetResponse= mFastPayBindCardService.getFastPayParaSet(request);
			setTaskStatus(TaskStatus.FINISH);
		} catch (Throwable e) {
			setTaskStatus(TaskStatus.ERROR);
		}

		return pfoParaSetResponse;
	}

	@Override
	public void afterExecuteTask(BizParaSet pfoParaSetResponse) {
		super.afterExecuteTask(pfoParaSetResponse);

		// A null result or a cancelled task leaves any earlier parameter set in place.
		if (pfoParaSetResponse != null && taskStatus != TaskStatus.CANCEL) {
			aposContext.getAppContext().setAttribute("fastPayBizParaSet", pfoParaSetResponse);
		}
		
		// Reported on every path so the task manager sees the task end.
		taskManager.dealWithTaskEvent(generateTaskEvent());
		LogUtil.d(taskTag, "has finished");
	}
}
