/*
 * Fetches the transaction PIN public key from the terminal security service and keeps it in the
 * app context under "public_key". It runs in parallel with the other login tasks, is always
 * allowed to run, and signals the task manager on completion even when the fetch failed.
 */
package me.andpay.apos.lam.task;

import me.andpay.ac.term.api.sec.PublicKey;
import me.andpay.ac.term.api.sec.TermSecurityService;
import me.andpay.mobile.task.constant.TaskStatus;
import me.andpay.mobile.task.constant.TaskType;
import me.andpay.timobileframework.util.LogUtil;

public class SavePublicPinKeyTask extends AposLoginTask<PublicKey>{

	private static final String taskTag = SavePublicPinKeyTask.class.getName();
	
	private TermSecurityService termSecurityService;
	
	public SavePublicPinKeyTask(){
		super(taskTag, TaskType.PARALLEL, TaskStatus.WAITING);
	}
	
	@Override
	public PublicKey executeTask() {
		
		PublicKey publicKey = null;
		
		try {
			publicKey = termSecurityService.getTxnPinPublicKey();
			
			setTaskStatus(TaskStatus.FINISH);
		} catch(Throwable e){
			setTaskStatus(TaskStatus.ERROR);
		}		
		return publicKey;
	}

	@Override
	public void afterExecuteTask(PublicKey result) {
		super.afterExecuteTask(result);
		// A cancelled task or failed fetch leaves any earlier "public_key" value in place rather
		// than clearing it.
		if (result != null && taskStatus != TaskStatus.CANCEL) {
			aposContext.getAppContext().setAttribute("public_key", result);
		}
		
		
		taskManager.dealWithTaskEvent(generateTaskEvent());
		LogUtil.d(taskTag, "has finished");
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
}
