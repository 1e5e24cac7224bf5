/*
 * Loads the scan-code business parameter set and publishes it in the app context as
 * "scanCodeBizParaSet". The task runs only when PrivillegeUtil.showScanCode allows it for the
 * application, and after the fetch, successful or not, the task event goes to the task manager.
 */
package me.andpay.apos.lam.task;

import me.andpay.ac.term.api.base.BizParaSet;
import me.andpay.ac.term.api.txn.scancode.ScanCodeOrderService;
import me.andpay.ac.term.api.txn.scancode.ScanCodeParaRequest;
import me.andpay.apos.common.util.PrivillegeUtil;
import me.andpay.mobile.task.constant.TaskStatus;
import me.andpay.mobile.task.constant.TaskType;
import me.andpay.timobileframework.util.LogUtil;

public class SaveScanCodeParamsTask extends AposLoginTask<BizParaSet> {

	private static final String taskTag = SaveScanCodeParamsTask.class.getName();

	private ScanCodeOrderService scanCodeOrderService;

	private String userName;

	public SaveScanCodeParamsTask() {
		super(taskTag, TaskType.PARALLEL, TaskStatus.WAITING);
	}

	@Override
	public BizParaSet executeTask() {		
		
		BizParaSet result = null;

		try {
			userName = (String)aposContext.getAppConfig().getAttribute("login_his_user");
			// The request is sent with no fields set on it here.
			ScanCodeParaRequest paraRequest = new ScanCodeParaRequest();	
			
			result = scanCodeOrderService.getScanCodeParaSet(paraRequest);
			setTaskStatus(TaskStatus.FINISH);

		} catch(Throwable e){
			// A failure leaves result null, so afterExecuteTask stores nothing and only dispatches
			// the event.
			setTaskStatus(TaskStatus.ERROR);
		}

		return result;
	}

	@Override
	public void afterExecuteTask(BizParaSet result) {
		super.afterExecuteTask(result);

		// Cancellation wins over a fetched result: with CANCEL status the set is dropped and any
		// earlier value stays.
		if (result != null && taskStatus != TaskStatus.CANCEL) {
			aposContext.getAppContext().setAttribute("scanCodeBizParaSet", result);
		}	
		
		taskManager.dealWithTaskEvent(generateTaskEvent());
		LogUtil.d(taskTag, "has finished");
	}

	@Override
	public boolean canExecuteTask() {	
		addPartyIdToTaskName();
		return PrivillegeUtil.showScanCode(aposContext.getApplication());
	}

	@Override
	public void beforeExecuteTask() {
		super.beforeExecuteTask();
	}

}
