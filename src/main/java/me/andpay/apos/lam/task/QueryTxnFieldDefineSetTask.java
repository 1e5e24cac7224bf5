/*
 * Polls for the transaction field definitions of categories "0" and "1" and keeps the latest
 * response in the app context as "txn_field_define_set". canExecuteTask requires a login, and the
 * task uses PollingTask's default 900-second interval.
 */
package me.andpay.apos.lam.task;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import me.andpay.ac.term.api.txn.data.GetTxnFieldDefineSetRequest;
import me.andpay.ac.term.api.txn.data.GetTxnFieldDefineSetResponse;
import me.andpay.ac.term.api.txn.data.TxnDataService;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.repository.AppStateRepository;
import me.andpay.mobile.task.constant.TaskStatus;
import me.andpay.mobile.task.constant.TaskType;
import me.andpay.ti.util.JSON;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.util.LogUtil;

public class QueryTxnFieldDefineSetTask extends PollingTask<GetTxnFieldDefineSetResponse>{
	
	private static final String taskTag = QueryTxnFieldDefineSetTask.class.getName();
	
	private TxnDataService txnDataService;

	@Inject
	private TiApplication tiApplication;
	
	@Inject
	private AposContext aposContext;

	
	@Inject
	private AppStateRepository appStateRepository;

	public QueryTxnFieldDefineSetTask() {
		super(taskTag, TaskType.PARALLEL, TaskStatus.WAITING);
	}
	
	@Override
	public boolean canExecuteTask() {
		return appStateRepository.isLogin();
	}
	

	@Override
	public GetTxnFieldDefineSetResponse executeTask() {
		try {
			GetTxnFieldDefineSetRequest request = new  GetTxnFieldDefineSetRequest();
			List<String> categories = new ArrayList<String>();
			categories.add("0");
			categories.add("1");
			request.setCategories(categories );
			// Set before the call; if getTxnFieldDefineSet throws, the catch replaces it with
			// ERROR and returns null.
			taskStatus = TaskStatus.FINISH;
			return txnDataService.getTxnFieldDefineSet(request);
		} catch (Exception e) {
			taskStatus = TaskStatus.ERROR;
			return null;
		} 
	}

	@Override
	public void afterExecuteTask(GetTxnFieldDefineSetResponse result) {
		// Runs first, so the CANCEL it sets when the login has ended or the manager has stopped
		// keeps the response from being stored.
		super.afterExecuteTask(result);
		LogUtil.e(taskTag, JSON.getDefault().toJSONString(result));
		if(result != null && taskStatus != TaskStatus.CANCEL){
			// A null or cancelled result leaves the previously stored response in place.
			aposContext.getAppContext().setAttribute("txn_field_define_set", result);
		}
		// Reported after storage on every path, in addition to whatever super.afterExecuteTask
		// already reported.
		taskManager.dealWithTaskEvent(generateTaskEvent());
		LogUtil.d(taskTag, "has finished");
	}

}
