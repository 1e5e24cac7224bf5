/*
 * Fetches terminal parameters through the call that needs no login and caches them in app config
 * under the fixed keys "term_params" and "term_data_version", independent of user and party. It
 * extends BaseTask directly, so it gets AposContext and TaskManager by its own injection and adds
 * no party id to its name. The stored version is sent back on the next run so the server can
 * compare it.
 */
package me.andpay.apos.lam.task;

import com.google.inject.Inject;

import me.andpay.ac.term.api.info.GetTermParaSetReq;
import me.andpay.ac.term.api.info.TermParaService;
import me.andpay.ac.term.api.info.TermParaSet;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.mobile.task.constant.TaskStatus;
import me.andpay.mobile.task.constant.TaskType;
import me.andpay.mobile.task.core.BaseTask;
import me.andpay.mobile.task.core.TaskManager;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.LogUtil;

public class SaveUnLoginTermParamsTask extends BaseTask<TermParaSet>{
	
	
	
	private static final String taskTag = SaveUnLoginTermParamsTask.class.getName();
	
	@Inject
	protected AposContext aposContext;
	@Inject
	protected TaskManager taskManager;

	
	private TermParaService termParaService;
	
	private String userName;
	
	public SaveUnLoginTermParamsTask(){
		super(taskTag, TaskType.PARALLEL, TaskStatus.WAITING);
	}
	
	@Override
	public TermParaSet executeTask() {	
		
		TermParaSet result = null;
		
		try {
			
			// A blank or absent stored version means the request goes out without a version.
			String versionInStorage = (String)aposContext.getAppConfig().getAttribute("term_data_version");
		
			GetTermParaSetReq paraSetReq = new GetTermParaSetReq();
			
			if(StringUtil.isNotBlank(versionInStorage))
				paraSetReq.setTermParaVersion(versionInStorage);
			
			result = termParaService.getTermParaSetWithoutLogin(paraSetReq);

			setTaskStatus(TaskStatus.FINISH);
			
		} catch(Throwable e){		
			setTaskStatus(TaskStatus.ERROR);
		}	
		
		return result;
	}

	@Override
	public void afterExecuteTask(TermParaSet result) {
		
		// The cache is written only when the result carries both a non-blank config version and a
		// parameter map and the task was not cancelled; otherwise the old JSON and version stay as
		// they are.
		if (result != null && StringUtil.isNotBlank(result.getConfigVersion()) && taskStatus != TaskStatus.CANCEL
				&& result.getTermParas() != null) {
			
			JacksonSerializer jacksonSerializer = JacksonSerializer.newPrettySerializer();
			
			String splitTermParas = jacksonSerializer.serializeAsString(result);

			aposContext.getAppConfig().setAttribute("term_params", splitTermParas);		
			
			aposContext.getAppConfig().setAttribute("term_data_version", result.getConfigVersion());
			
		}
		
		// The event is sent in every case, so the task manager also hears about failed or
		// cancelled runs.
		taskManager.dealWithTaskEvent(generateTaskEvent());

		LogUtil.d(taskTag, "has finished");
	}

	@Override
	public boolean canExecuteTask() {
		return true;
	}

	@Override
	public void beforeExecuteTask() {

	}

}
