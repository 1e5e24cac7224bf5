/*
 * Finds one pending exceptional payment transaction for the current party and either clears it or
 * passes it on. executeTask queries the local ExceptionPayTxnInfoDao for records with status "0"
 * or "1" that belong to the party stored under "party" in the app context. afterExecuteTask takes
 * the first record. If that record is already challenged, it is removed through
 * ExceptionPayTxnInfoService; otherwise it is sent to "taskMessageHandler". The task event is
 * reported to the task manager on every path except the message one.
 */
package me.andpay.apos.lam.task;

import com.google.inject.Inject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.service.ExceptionPayTxnInfoService;
import me.andpay.apos.common.util.MessageUtil;
import me.andpay.apos.dao.ExceptionPayTxnInfoDao;
import me.andpay.apos.dao.model.ExceptionPayTxnInfo;
import me.andpay.apos.dao.model.QueryExceptionPayTxnInfoCond;
import me.andpay.apos.lam.constant.TaskConstant;
import me.andpay.mobile.task.constant.TaskStatus;
import me.andpay.mobile.task.constant.TaskType;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.util.LogUtil;
import me.andpay.timobileframework.util.RoboGuiceUtil;

public class ProvideTxnSignTask extends AposLoginTask<List<ExceptionPayTxnInfo>>{
	
	private static final String taskTag = ProvideTxnSignTask.class.getName();
	
	@Inject
	private ExceptionPayTxnInfoDao exceptionPayTxnInfoDao;
	
	@Inject
	private TiApplication tiApplication;
	
	public ProvideTxnSignTask(){
		super(taskTag, TaskType.SERIAL, TaskStatus.WAITING);
	}
	
	@Override
	public boolean canExecuteTask() {
		addPartyIdToTaskName();
		// Always approved; a missing party is handled inside executeTask instead.
		return true;		
	}
	
	@Override
	public void beforeExecuteTask() {
		super.beforeExecuteTask();
		aposContext.getAppContext().setAttribute("lastRunnerTaskName", taskName);
	}

	@Override
	public List<ExceptionPayTxnInfo> executeTask() {
		List<ExceptionPayTxnInfo> rlt = null;
		try {
			// If no party is stored, getPartyId throws, and the catch below turns that into ERROR
			// with a null result.
			PartyInfo partyInfo = (PartyInfo) aposContext.getAppContext().getAttribute("party");	
			QueryExceptionPayTxnInfoCond queryExceptionPayTxnInfoCond = new QueryExceptionPayTxnInfoCond();
			Set<String> statuses = new HashSet<String>();
			statuses.add("0");//0表示未处理
			statuses.add("1");//1表示已处理，但未进行挑战
			queryExceptionPayTxnInfoCond.setExpcetionStatuses(statuses);
			queryExceptionPayTxnInfoCond.setTxnPartyId(partyInfo.getPartyId());
			rlt = exceptionPayTxnInfoDao.query(queryExceptionPayTxnInfoCond, 0, -1);
			setTaskStatus(TaskStatus.FINISH);
		} catch (Throwable e) {
			setTaskStatus(TaskStatus.ERROR);
		}
		return rlt;
	}

	@Override
	public void afterExecuteTask(List<ExceptionPayTxnInfo> result) {
		super.afterExecuteTask(result);
		
		// A null or empty result, a CANCEL status or a missing DAO takes the else branch, which
		// only reports the task event.
		if(exceptionPayTxnInfoDao != null && result != null  && result.size() != 0 
				&& taskStatus != TaskStatus.CANCEL){
			//获取一条异常记录就OK了
			ExceptionPayTxnInfo exceptionPayTxnInfo = result.get(0);
			// Only the first record is examined; with three pending records, the other two are
			// ignored in this run. An unchallenged record goes to the message handler, and no
			// event is reported here.
			if(exceptionPayTxnInfo.getChallengeFlag()){
				//已挑战，移除异常交易
				ExceptionPayTxnInfoService exceptionTxnInfoService = RoboGuiceUtil.getInjectObject(
						ExceptionPayTxnInfoService.class, tiApplication);
				// The service is looked up through RoboGuice on each call; if the lookup yields
				// null, the record stays, but the event is still reported.
				if (exceptionTxnInfoService != null) {
					exceptionTxnInfoService.removeExceptionTxn(exceptionPayTxnInfo.getTermTraceNo(), exceptionPayTxnInfo.getTermTxnTime());
				}
				
				taskManager.dealWithTaskEvent(generateTaskEvent());
			}else {
				//提供异常交易数据进行处理
				MessageUtil.getInstance().sendMessage("taskMessageHandler", TaskConstant.MESSAGE_PROVIDE_TXN_SIGN, exceptionPayTxnInfo);
			}
			
		}else{
			taskManager.dealWithTaskEvent(generateTaskEvent());
		}	
		LogUtil.d(taskTag, "has finished");
	}


}
