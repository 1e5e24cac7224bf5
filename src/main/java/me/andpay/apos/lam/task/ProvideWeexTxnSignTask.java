/*
 * Reads the cached Weex payment snapshot string and sends it to "taskMessageHandler".
 * canExecuteTask approves the task only while the terminal parameter newRetrieveFlagAndroid equals
 * "1". When it does not, the check itself deletes the cached snapshot.
 */
package me.andpay.apos.lam.task;

import com.google.inject.Inject;

import me.andpay.apos.common.service.WeexExceptionTxnSnapshotHelper;
import me.andpay.apos.common.util.MessageUtil;
import me.andpay.apos.common.util.TermParamsUtil;
import me.andpay.apos.lam.constant.TaskConstant;
import me.andpay.mobile.task.constant.TaskStatus;
import me.andpay.mobile.task.constant.TaskType;
import me.andpay.timobileframework.mvc.support.TiApplication;

public class ProvideWeexTxnSignTask extends AposLoginTask<String> {
	
	private static final String taskTag = ProvideWeexTxnSignTask.class.getName();
	
	@Inject
	private TiApplication tiApplication;
	
	public ProvideWeexTxnSignTask(){
		super(taskTag, TaskType.SERIAL, TaskStatus.WAITING);
	}
	
	@Override
	public boolean canExecuteTask() {
		addPartyIdToTaskName();
		// 判断配置项的值  newRetrieveFlagAndroid ，为1时允许检索weex收款结果
		boolean isEnable = "1".equals(TermParamsUtil.getTermParaValue(tiApplication, "newRetrieveFlagAndroid"));
		// "1".equals tolerates a missing parameter, which counts as disabled and clears the cache.
		if(!isEnable){
			//不允许，移除weex缓存
			WeexExceptionTxnSnapshotHelper.removeWeexTxnPaySnapshot(tiApplication);
		}
		return isEnable;
	}
	
	@Override
	public void beforeExecuteTask() {
		super.beforeExecuteTask();
		aposContext.getAppContext().setAttribute("lastRunnerTaskName", taskName);
	}

	@Override
	public String executeTask() {
		String rlt = null;
		try {
			// rlt stays null if the read throws.
			rlt = WeexExceptionTxnSnapshotHelper.getWeexTxnPaySnapshot(tiApplication);
			setTaskStatus(TaskStatus.FINISH);
		} catch (Throwable e) {
			setTaskStatus(TaskStatus.ERROR);
		}
		return rlt;
	}

	@Override
	public void afterExecuteTask(String result) {
		super.afterExecuteTask(result);

		// Sent on every run whatever the result or status, so the handler receives null after an
		// error. This method reports no task event itself.
		MessageUtil.getInstance().sendMessage("taskMessageHandler", TaskConstant.MESSAGE_WEEX_PROVIDE_TXN_SIGN, result);
		
	}


}
