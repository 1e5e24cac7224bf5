/*
 * Downloads the terminal parameter set for the logged-in user and selected party, caches it as
 * JSON in app config, and remembers its config version so the next request can send it.
 * executeTask sets the userName field that afterExecuteTask later uses in its keys, so the two
 * must run in that order. When the download yields nothing, a set obtained through TermParamsUtil
 * is used instead to derive the per-user debug flag in the app context.
 */
package me.andpay.apos.lam.task;

import me.andpay.ac.term.api.info.GetTermParaSetReq;
import me.andpay.ac.term.api.info.TermParaService;
import me.andpay.ac.term.api.info.TermParaSet;
import me.andpay.apos.common.util.TermParamsUtil;
import me.andpay.mobile.task.constant.TaskStatus;
import me.andpay.mobile.task.constant.TaskType;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.util.LogUtil;

public class SaveTermParamsTask extends AposLoginTask<TermParaSet>{
	
	private static final String taskTag = SaveTermParamsTask.class.getName();
	
	private TermParaService termParaService;
	
	private String userName;
	
	public SaveTermParamsTask(){
		super(taskTag, TaskType.PARALLEL, TaskStatus.WAITING);
	}
	
	@Override
	public TermParaSet executeTask() {	
		
		TermParaSet result = null;
		
		try {
		
			userName = (String)aposContext.getAppConfig().getAttribute("login_his_user");
			
			String partyId = (String)aposContext.getAppConfig().getAttribute("login_select_party_id");
			
			// The key joins user, party and suffix, e.g. "u1" and "p9" give
			// "u1p9_term_data_version"; a blank stored version sends the request without one.
			String versionInStorage = (String)aposContext.getAppConfig().getAttribute(userName+partyId+"_term_data_version");
			
			GetTermParaSetReq paraSetReq = new GetTermParaSetReq();
			
			if(StringUtil.isNotBlank(versionInStorage))
				paraSetReq.setTermParaVersion(versionInStorage);
			
			result = termParaService.getTermParaSet(paraSetReq);

			setTaskStatus(TaskStatus.FINISH);
			
		} catch(Throwable e){		
			setTaskStatus(TaskStatus.ERROR);
		}	
		
		return result;
	}

	@Override
	public void afterExecuteTask(TermParaSet result) {
		
		super.afterExecuteTask(result);
		
		// Only a non-cancelled result with a parameter map is written; the version is replaced
		// only when the server supplied a non-blank one, so a blank version keeps the old stored
		// value.
		if (result != null && taskStatus != TaskStatus.CANCEL && result.getTermParas() != null) {
			
			String partyId = (String)aposContext.getAppConfig().getAttribute("login_select_party_id");
			
			JacksonSerializer jacksonSerializer = JacksonSerializer.newPrettySerializer();
			
			String splitTermParas = jacksonSerializer.serializeAsString(result);

			aposContext.getAppConfig().setAttribute(userName+partyId+"_term_params", splitTermParas);		
			
			if(StringUtil.isNotBlank(result.getConfigVersion())) {

				aposContext.getAppConfig().setAttribute(userName+partyId+"_term_data_version", result.getConfigVersion());
			}
						
		} 
		
		// With no downloaded result, fall back to the parameters from TermParamsUtil so the debug
		// flag can still be set.
		if (result == null) {
			
			result = TermParamsUtil.getTermParaSet((TiApplication)aposContext
					.getApplication());
		}
		
		if ((result != null) && (result.getTermParas() != null)) {
			Object debugParam = result.getTermParas().get("DEBUG");
			
			// Only the exact string "1" turns the flag on; any other value, including a non-string
			// one, stores "0". If neither source has a parameter map, the flag is left untouched.
			if("1".equals(debugParam))
				aposContext.getAppContext().setAttribute(userName+"_term_debug_data_threshold", "1");
			
			else
				aposContext.getAppContext().setAttribute(userName+"_term_debug_data_threshold", "0");
		}
		
		taskManager.dealWithTaskEvent(generateTaskEvent());

		LogUtil.d(taskTag, "has finished");
	}

	@Override
	public boolean canExecuteTask() {
		addPartyIdToTaskName();
		return true;
	}

	@Override
	public void beforeExecuteTask() {
		super.beforeExecuteTask();
	}
}
