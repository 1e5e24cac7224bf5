/*
 * Fetches the newest credit report summary for the remembered login user and records its credit id
 * and report time in app config under keys scoped to that user and party. executeTask queries the
 * PCR service, and afterExecuteTask stores the result and then hands the task event to the task
 * manager, with or without a report. canExecuteTask limits the task to parties whose privilege map
 * holds the key "B7".
 */
package me.andpay.apos.lam.task;

import java.util.List;

import me.andpay.ac.term.api.pcr.PCRService;
import me.andpay.ac.term.api.pcr.PCRSimpleBasicInfo;
import me.andpay.ac.term.api.pcr.QueryPCRSimpleBasicInfoCond;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.mobile.task.constant.TaskStatus;
import me.andpay.mobile.task.constant.TaskType;
import me.andpay.timobileframework.util.LogUtil;

public class SavePcrReportTask extends AposLoginTask<PCRSimpleBasicInfo>{
	
	private static final String taskTag = SavePcrReportTask.class.getName();
	
	
	private PCRService pcrService;
	
	public SavePcrReportTask() {
		super(taskTag, TaskType.PARALLEL, TaskStatus.WAITING);
	}
	@Override
	public PCRSimpleBasicInfo executeTask() {
		PCRSimpleBasicInfo simpleBasicInfo = null;
		try {
			

			String uid = (String)aposContext.getAppConfig().getAttribute("login_his_user");
			

			QueryPCRSimpleBasicInfoCond cond = new QueryPCRSimpleBasicInfoCond();
			cond.setLoginName(uid);
			
			// Offset 0 and size 1 ask for a single row, so only the first match is kept; a null or
			// empty list leaves the result null.
			List<PCRSimpleBasicInfo> simpleResults = pcrService.queryPCRBasicInfo(cond, 0L, 1);
			if(simpleResults!=null && !simpleResults.isEmpty()){
				
				simpleBasicInfo = simpleResults.get(0);
				
			}
			
			
			setTaskStatus(TaskStatus.FINISH);
			
		} catch (Throwable e) {

			// Any failure also returns null, which afterExecuteTask handles the same way as no
			// report found.
			setTaskStatus(TaskStatus.ERROR);
		}
		
		return simpleBasicInfo;	
	}

	@Override
	public void afterExecuteTask(PCRSimpleBasicInfo pcrSimpleInfo) {
		
		super.afterExecuteTask(pcrSimpleInfo);
		
		// A null result dispatches the task event and returns without storing anything.
		if(pcrSimpleInfo==null){
			taskManager.dealWithTaskEvent(generateTaskEvent());
			return;
		}
		
		String uid = (String)aposContext.getAppConfig().getAttribute("login_his_user");
		String partyId = (String)aposContext.getAppConfig().getAttribute("login_select_party_id");
		
		
		// Keys join user, party and a suffix, e.g. user "u1" and party "p9" give
		// "u1p9once_report_credit_id", so each user and party pair keeps its own record; the time
		// is stored as the long from getTime().
		aposContext.getAppConfig().setAttribute(uid+partyId+"once_report_credit_id", pcrSimpleInfo.getCreditId());
		aposContext.getAppConfig().setAttribute(uid+partyId+"once_get_report_time", Long.valueOf(pcrSimpleInfo.getReportTime().getTime()));
		
		
		taskManager.dealWithTaskEvent(generateTaskEvent());

		LogUtil.d(taskTag, "has finished");


	}

	@Override
	public boolean canExecuteTask() {
		addPartyIdToTaskName();
		
		PartyInfo partyInfo = (PartyInfo) aposContext.getAppContext().getAttribute(
				"party");
		// Without party info in the app context the task does not run.
		if (partyInfo == null) {
			return false;
		}
		return partyInfo.getPrivileges().containsKey("B7");
		
	}

	@Override
	public void beforeExecuteTask() {
		super.beforeExecuteTask();	
	}
}
