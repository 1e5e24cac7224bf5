/*
 * As a polling task that can always run, this calls the remote time service. Once that call
 * returns without throwing, it posts a SessionUpdateEvent carrying the current RPC session id on
 * the default event bus. Any exception is logged at debug level and swallowed, and the task result
 * is always null.
 */
package me.andpay.apos.lam.task;

import android.util.Log;

import me.andpay.ac.term.api.info.TimeService;
import me.andpay.apos.common.otto.event.SessionUpdateEvent;
import me.andpay.ma.module.ModuleManager;
import me.andpay.ma.rpc.api.RpcModule;
import me.andpay.mobile.eventbus.AMEventBusFactory;
import me.andpay.mobile.task.constant.TaskStatus;
import me.andpay.mobile.task.constant.TaskType;

public class TimeServiceTask extends PollingTask{
	
	private static final String TAG = "TimeServiceTask";
	
	private TimeService timeService;
	
	public TimeServiceTask(){
		super(TimeServiceTask.class.getSimpleName(), TaskType.PARALLEL, TaskStatus.WAITING, 5 * 60);
	}
	
	public Object executeTask() {
		try{
			timeService.getTime();
			SessionUpdateEvent sessionEvent = new SessionUpdateEvent();
			RpcModule rpcModule = ModuleManager.getModule(RpcModule.class);
			String sid = rpcModule.getSessionId();
			sessionEvent.setSessionId(sid);
			AMEventBusFactory.getDefaultEeventBus().post(sessionEvent);
		}
		catch(Exception e){
			Log.d(TAG, "timeServiceError", e);
		}
		return null;
	}
	@Override
	public boolean canExecuteTask() {
		return true;
	}
	
}
