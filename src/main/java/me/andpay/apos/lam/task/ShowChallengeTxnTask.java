/*
 * Fetches transaction collect data from the risk service and, when a list comes back, hands it to
 * "taskMessageHandler" with MESSAGE_SHOW_CHALLENGE_TXN instead of finishing through the task
 * manager. It is SERIAL and records its name as "lastRunnerTaskName" before running. A null list,
 * a failure or a cancellation dispatches the task event directly.
 */
package me.andpay.apos.lam.task;

import java.util.List;

import me.andpay.ac.term.api.rcs.GetTxnCollectDataListRequest;
import me.andpay.ac.term.api.rcs.RcsService;
import me.andpay.ac.term.api.rcs.TxnCollectData;
import me.andpay.apos.common.util.MessageUtil;
import me.andpay.apos.lam.constant.TaskConstant;
import me.andpay.mobile.task.constant.TaskStatus;
import me.andpay.mobile.task.constant.TaskType;
import me.andpay.timobileframework.util.LogUtil;

public class ShowChallengeTxnTask extends AposLoginTask<List<TxnCollectData>> {

	public static final String taskTag = ShowChallengeTxnTask.class.getName();

	private RcsService rcsService;

	public ShowChallengeTxnTask() {
		super(taskTag, TaskType.SERIAL, TaskStatus.WAITING);
	}

	@Override
	public boolean canExecuteTask() {
		addPartyIdToTaskName();
		return true;
	}

	@Override
	public void beforeExecuteTask() {
		super.beforeExecuteTask();
		aposContext.getAppContext().setAttribute("lastRunnerTaskName", taskName);
	}

	@Override
	public List<TxnCollectData> executeTask() {
		
		List<TxnCollectData> result=null;	
		
		try {
			
			GetTxnCollectDataListRequest request = new GetTxnCollectDataListRequest();
			
			result = rcsService.getTxnCollectDataList(request);
			
			setTaskStatus(TaskStatus.FINISH);
			
		} catch(Throwable e){
			setTaskStatus(TaskStatus.ERROR);
		}	
		
		return result;
	}

	@Override
	public void afterExecuteTask(List<TxnCollectData> result) {
		super.afterExecuteTask(result);
		// An empty but non-null list still takes the message branch, since only null is checked.
		if (result != null && taskStatus != TaskStatus.CANCEL) {
			MessageUtil.getInstance().sendMessage("taskMessageHandler", TaskConstant.MESSAGE_SHOW_CHALLENGE_TXN, result);
		} else {
			// Only this branch dispatches the task event; the message branch above does not.
			taskManager.dealWithTaskEvent(generateTaskEvent());
		}

		LogUtil.d(taskTag, "has finished");
	}

}
