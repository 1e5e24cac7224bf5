/*
 * Queries MSR records for the current party and stores in the app context, under
 * "buy_device_state", whether that party has none. Runs as a parallel login task and sends its
 * task event after every run.
 */
package me.andpay.apos.lam.task;

import java.util.ArrayList;
import java.util.List;

import me.andpay.ac.term.api.cif.MSRRepairRecordInfoService;
import me.andpay.ac.term.api.cif.PartyMSRInfo;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.mobile.task.constant.TaskStatus;
import me.andpay.mobile.task.constant.TaskType;
import me.andpay.timobileframework.util.LogUtil;

public class GetBuyDeviceStateTask extends AposLoginTask<Boolean> {

	private static final String taskTag = GetBuyDeviceStateTask.class
			.getName();
	private MSRRepairRecordInfoService mMSRRepairRecordInfoService;

	public GetBuyDeviceStateTask() {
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
		// Records the party-prefixed task name as the last runner, as AutoQuotaChangeTask does.
		aposContext.getAppContext().setAttribute(
				"lastRunnerTaskName", taskName);
	}

	@Override
	public Boolean executeTask() {
		// Starts as false, so a failed call still returns false rather than null.
		Boolean result = false;
		List<PartyMSRInfo> partyMSRInfos = new ArrayList<PartyMSRInfo>();
		PartyInfo partyInfo = (PartyInfo) aposContext.getAppContext()
				.getAttribute("party");
		try {
			partyMSRInfos = mMSRRepairRecordInfoService.getPartyMSR(partyInfo
					.getPartyId());
			// True means no records: a null or empty list gives true, and one or more records give
			// false.
			if (partyMSRInfos != null && partyMSRInfos.size() != 0) {
				result = false;
			} else {
				result = true;
			}

			setTaskStatus(TaskStatus.FINISH);
		} catch (Throwable e) {
			setTaskStatus(TaskStatus.ERROR);
		}
		return result;
	}

	@Override
	public void afterExecuteTask(Boolean outputValue) {
		super.afterExecuteTask(outputValue);
		// executeTask never returns null, so the value is stored unless the party check cancelled
		// the task. An ERROR run therefore stores false.
		if (outputValue != null && taskStatus != TaskStatus.CANCEL) {
			aposContext.getAppContext().setAttribute(
					"buy_device_state", outputValue);
		}
		// Unlike AutoQuotaChangeTask, this task sends the event after every run, whatever its
		// status.
		taskManager.dealWithTaskEvent(generateTaskEvent());
		LogUtil.d(taskTag, "has finished");
	}

}
