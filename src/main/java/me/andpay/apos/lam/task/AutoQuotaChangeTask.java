/*
 * Fetches review results for the current party as a parallel login task and sets a per-record flag
 * in app config for each qualifying result. On any exception, the output stays null and the status
 * becomes ERROR.
 */
package me.andpay.apos.lam.task;

import java.util.List;

import me.andpay.ac.term.api.base.ReviewResult;
import me.andpay.ac.term.api.cif.PartyInfoService;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.mobile.task.constant.TaskStatus;
import me.andpay.mobile.task.constant.TaskType;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.util.StringUtil;

public class AutoQuotaChangeTask extends AposLoginTask<List<ReviewResult>> {

	public static final String taskTag = AutoQuotaChangeTask.class.getName();
	private PartyInfoService partyInfoService;

	public AutoQuotaChangeTask() {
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
		// Records this task's party-prefixed name as the last runner in the app context.
		aposContext.getAppContext().setAttribute("lastRunnerTaskName", taskName);
	}

	@Override
	public List<ReviewResult> executeTask()  {
		List<ReviewResult> reviewResult = null;
		try{
			reviewResult = partyInfoService.queryReviewResult();
			setTaskStatus(TaskStatus.FINISH);
		}catch(AppBizException e){
			setTaskStatus(TaskStatus.ERROR);
		}catch(Throwable e){
			setTaskStatus(TaskStatus.ERROR);
		}
		return reviewResult;
	}

	@Override
	public void afterExecuteTask(List<ReviewResult> outputValue) {
		super.afterExecuteTask(outputValue);
		// Proceeds only when results arrived and the base party check did not cancel the task.
		if (outputValue != null && taskStatus != TaskStatus.CANCEL) {
			Object partyObject = (PartyInfo) aposContext.getAppContext().getAttribute(
					"party");
			if (partyObject == null
					|| StringUtil.isBlank(((PartyInfo) partyObject).getPartyId())) {
				return;
			}
			for(ReviewResult result : outputValue){
				// The key is "apply_auto_t0" + recordId + partyId; record "7" with party "P1"
				// gives "apply_auto_t07P1". A non-blank result sets that key to "true" only if it
				// is not already "true".
				if("RT01".equals(result.getType())){
					if (!"true"
							.equals((String) aposContext.getAppConfig().getAttribute(
									"apply_auto_t0" + result.getRecordId()
											+ ((PartyInfo) partyObject).getPartyId()))
							&& StringUtil.isNotBlank(result.getResult())) {
						aposContext.getAppConfig().setAttribute(
								"apply_auto_t0" + result.getRecordId()
										+ ((PartyInfo) partyObject).getPartyId(), "true");
					}
				}
			}
		}else{
			// The task event is sent only on this branch, when the output is null or the task was
			// cancelled; a run that delivered results does not call dealWithTaskEvent here.
			taskManager.dealWithTaskEvent(generateTaskEvent());
		}
	}
}
