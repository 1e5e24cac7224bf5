/*
 * Shows the settlement rules page until a marker key exists in the "FirstLogin" shared
 * preferences. canExecuteTask lets the task run only while the key is absent, executeTask writes
 * the key, and afterExecuteTask posts MESSAGE_SHOW_SETTLE_RULES when the write succeeded and the
 * task was not cancelled; otherwise it dispatches the task event.
 */
package me.andpay.apos.lam.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.inject.Inject;

import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.common.util.MessageUtil;
import me.andpay.apos.lam.constant.TaskConstant;
import me.andpay.mobile.task.constant.TaskStatus;
import me.andpay.mobile.task.constant.TaskType;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.util.LogUtil;

public class ShowSettleRulesPageTask extends AposLoginTask<Boolean> {

	private static final String taskTag = ShowSettleRulesPageTask.class.getName();
	/**
	 * The marker key is the HomePageActivity class name followed by "_first".
	 */
	private static final String keyName = HomePageActivity.class.getName() + "_first";
	
	@Inject
	private TiApplication tiApplication;
	
	private static final String preferenceName = "FirstLogin";	

	public ShowSettleRulesPageTask() {
		super(taskTag, TaskType.SERIAL, TaskStatus.WAITING);
	}

	@Override
	public boolean canExecuteTask() {

		
		SharedPreferences sp = tiApplication.getSharedPreferences(preferenceName,
				Context.MODE_PRIVATE);
		if (sp == null) {
			return true;
		}
		// Only presence matters; the stored false value is never read here.
		boolean isFirst = !sp.contains(keyName);
		return isFirst;
		
		
	}

	@Override
	public void beforeExecuteTask() {
		super.beforeExecuteTask();	
		aposContext.getAppContext().setAttribute("lastRunnerTaskName", taskName);
	}

	@Override
	public Boolean executeTask() {
		
		boolean returnValue = false;
		
		try {		
			
			Editor editor = tiApplication.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).edit();
			
			editor.putBoolean(keyName, false);
			
			editor.commit();
			
			// Set only after commit, so an exception anywhere before leaves false and ERROR
			// status.
			returnValue = true;
			
			setTaskStatus(TaskStatus.FINISH);
			
		} catch(Throwable e){
			setTaskStatus(TaskStatus.ERROR);
		}		
		
		return Boolean.valueOf(returnValue);
	}

	@Override
	public void afterExecuteTask(Boolean result) {
		
		super.afterExecuteTask(result);
		
		// executeTask always returns Boolean.valueOf, so result is never null and unboxing here
		// cannot throw.
		if (result && taskStatus != TaskStatus.CANCEL) {
			MessageUtil.getInstance().sendMessage("taskMessageHandler", TaskConstant.MESSAGE_SHOW_SETTLE_RULES);
		} else {
			taskManager.dealWithTaskEvent(generateTaskEvent());
		}

		LogUtil.d(taskTag, "has finished");
	}

}
