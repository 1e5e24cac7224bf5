/*
 * Base class for tasks tied to the logged-in party. Before running, it records the party id from
 * the app context's "party" attribute. After running, it cancels the task if the party has changed
 * since then. Subclasses call super in their before and after hooks to keep this check.
 */
package me.andpay.apos.lam.task;

import com.google.inject.Inject;

import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.mobile.task.constant.TaskStatus;
import me.andpay.mobile.task.constant.TaskType;
import me.andpay.mobile.task.core.BaseTask;
import me.andpay.mobile.task.core.TaskManager;
import me.andpay.ti.util.StringUtil;

public abstract class AposLoginTask<T> extends BaseTask<T>{
	
	@Inject
	protected TaskManager taskManager;
	@Inject
	protected AposContext aposContext;

	protected String partyId;
	
	/**
	 * Prefixes the task name with the party id: party "P1" and name "X" give "P1:X". With no
	 * party, the name stays unchanged.
	 */
	protected void addPartyIdToTaskName() {
		PartyInfo partyInfo = (PartyInfo) aposContext.getAppContext().getAttribute("party"); 
		if(partyInfo != null){
			this.taskName = partyInfo.getPartyId() + ":" + taskName;
		}
	}

	@Override
	public void beforeExecuteTask() {
		PartyInfo partyInfo = (PartyInfo) aposContext.getAppContext().getAttribute("party");
		if (partyInfo != null) {
			partyId = partyInfo.getPartyId();
		}
	}

	@Override
	public void afterExecuteTask(T outputValue) {
		PartyInfo partyInfo = (PartyInfo) aposContext.getAppContext().getAttribute("party");
		boolean same = comparePartyId(partyInfo);
		if(!same){
			setTaskStatus(TaskStatus.CANCEL);
		}
	}

	/**
	 * Counts as the same party only when both sides are absent, or both are present with equal
	 * ids. A blank stored id with a present party, or the reverse, counts as changed.
	 */
	private boolean comparePartyId(PartyInfo partyInfo) {
		boolean same = false;
		if(StringUtil.isBlank(this.partyId) && partyInfo == null){
			same = true;
		}else if(StringUtil.isNotBlank(this.partyId) && partyInfo != null) {
			same = this.partyId.equals(partyInfo.getPartyId());
		}
		return same;
	}

	public AposLoginTask(String taskName, TaskType taskType, TaskStatus taskStatus) {
		this.taskType = taskType;
		this.taskStatus = taskStatus;
		this.currentRetryCount = 0;
		this.taskName = taskName;
	}
}
