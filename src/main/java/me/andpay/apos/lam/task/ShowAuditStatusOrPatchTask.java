/*
 * Loads the party's apply info, stores it in the app context as "partyApplyInfo", and decides
 * whether the login flow pauses to show audit information. As a SERIAL task it records its name as
 * "lastRunnerTaskName" before running. For apply status "3" or "0" it posts
 * MESSAGE_SHOW_AUDIT_INFO to "taskMessageHandler" instead of dispatching the task event; every
 * other outcome dispatches the event at once.
 */
package me.andpay.apos.lam.task;

import me.andpay.ac.term.api.cif.PartyApplyInfo;
import me.andpay.ac.term.api.cif.PartyInfoService;
import me.andpay.apos.common.util.MessageUtil;
import me.andpay.apos.lam.constant.TaskConstant;
import me.andpay.mobile.task.constant.TaskStatus;
import me.andpay.mobile.task.constant.TaskType;
import me.andpay.timobileframework.util.LogUtil;

public class ShowAuditStatusOrPatchTask extends AposLoginTask<PartyApplyInfo> {

	private static final String taskTag = ShowAuditStatusOrPatchTask.class.getName();

	private PartyInfoService partyInfoService;

	public ShowAuditStatusOrPatchTask() {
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
		// Set before executeTask, so the name is already in the app context while this task runs.
		aposContext.getAppContext().setAttribute("lastRunnerTaskName", taskName);
	}

	@Override
	public PartyApplyInfo executeTask() {

		PartyApplyInfo partyApplyInfo = null;
		
		try {			
			
			partyApplyInfo = partyInfoService.getPartyApplyInfo();			
			
			setTaskStatus(TaskStatus.FINISH);
			
		} catch(Throwable e){
			
			setTaskStatus(TaskStatus.ERROR);		
		}
		
		return partyApplyInfo;
	}

	@Override
	public void afterExecuteTask(PartyApplyInfo result) {
		
		super.afterExecuteTask(result);
		
		if (result != null && taskStatus != TaskStatus.CANCEL) {
			
			aposContext.getAppContext().setAttribute("partyApplyInfo", result);
			
			String status = result.getApplyStatus();
			
			// need patch  || need show audit status page
			if (("3".equals(status)) || ("0".equals(status))) {
				
				// No task event is dispatched in this branch; only the message is posted, carrying
				// the apply info.
				MessageUtil.getInstance().sendMessage("taskMessageHandler", TaskConstant.MESSAGE_SHOW_AUDIT_INFO, result);
				
			} else {
				
				taskManager.dealWithTaskEvent(generateTaskEvent());
			}
			
		} else {
			// A null result, failure or cancellation skips storing and goes straight to the event.
			taskManager.dealWithTaskEvent(generateTaskEvent());
		}

		LogUtil.d(taskTag, "has finished");
	}

}
