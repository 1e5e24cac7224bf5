/*
 * Asks AgreementService for an acquiring-agreement sign upload item and sends it to the
 * "taskMessageHandler" handler. This serial AposLoginTask's canExecuteTask approves it only when
 * the app context holds a party whose privileges include "A9". When nothing comes back, the task
 * event is reported straight to the task manager instead.
 */
package me.andpay.apos.lam.task;

import me.andpay.ac.term.api.cif.AgreementService;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.util.MessageUtil;
import me.andpay.apos.lam.constant.TaskConstant;
import me.andpay.mobile.task.constant.TaskStatus;
import me.andpay.mobile.task.constant.TaskType;
import me.andpay.ti.util.AttachmentItem;
import me.andpay.timobileframework.util.LogUtil;

public class ProvideAgreementSignTask extends AposLoginTask<AttachmentItem> {
	
	private static final String taskTag = ProvideAgreementSignTask.class.getName();
	
	private AgreementService agreementService;
	
	public ProvideAgreementSignTask() {
		super(taskTag, TaskType.SERIAL, TaskStatus.WAITING);
	}
	
	@Override
	public boolean canExecuteTask() {
		// Runs before the party checks, so it happens even when this method returns false.
		addPartyIdToTaskName();
		if (aposContext.getAppContext().getAttribute("party") == null) {
			return false;
		}	
		return ((PartyInfo)aposContext.getAppContext().getAttribute("party")).getPrivileges().containsKey("A9");		
	}
	
	@Override
	public void beforeExecuteTask() {
		super.beforeExecuteTask();
		// Records this task's name as the last runner in the shared app context.
		aposContext.getAppContext().setAttribute("lastRunnerTaskName", taskName);
	}

	@Override
	public AttachmentItem executeTask() {
		AttachmentItem attachmentItem = null;
		try {
			attachmentItem = agreementService.applyAcqAgreementSignUpload();
			setTaskStatus(TaskStatus.FINISH);
		} catch (Throwable e) {
			setTaskStatus(TaskStatus.ERROR);
		}
		return attachmentItem;
	}

	@Override
	public void afterExecuteTask(AttachmentItem result) {
		super.afterExecuteTask(result);
		// taskStatus is read after super.afterExecuteTask has run, so any change made there
		// counts. On the message path this method reports no task event itself.
		if (result != null && taskStatus != TaskStatus.CANCEL) {
			MessageUtil.getInstance().sendMessage("taskMessageHandler", TaskConstant.MESSAGE_PROVIDE_AGREEMENT_SIGN, result);
		}else{
			taskManager.dealWithTaskEvent(generateTaskEvent());
		}	
		LogUtil.d(taskTag, "has finished");
	}

}
