/*
 * Initialises the page-router store: each run builds a request with the fixed app code "APOS" and
 * this device's local DUID and passes it to PageRouterDbStore.initRouteStore. It is a parallel
 * PollingTask with a 60-second interval. It does not override afterExecuteTask, so the status it
 * sets decides what PollingTask does next.
 */
package me.andpay.apos.lam.task;

import android.app.Application;
import android.util.Log;

import javax.inject.Inject;

import me.andpay.component.duid.DUIDManager;
import me.andpay.ma.pagerouter.api.model.RouterStoreUpdateReq;
import me.andpay.ma.pagerouter.loader.db.PageRouterDbStore;
import me.andpay.mobile.task.constant.TaskStatus;
import me.andpay.mobile.task.constant.TaskType;

public class PagerRouterLoaderTask extends PollingTask{

	@Inject
	private Application application;
	
	@Inject
	private PageRouterDbStore pageRouterDbStore;
	
	public PagerRouterLoaderTask(){
		// An interval of 60 means a 60,000 ms wait on the normal reschedule path and 60 × 5 × 60 ×
		// 1000 = 18,000,000 ms on the delayed-error path.
		super(PagerRouterLoaderTask.class.getSimpleName(), TaskType.PARALLEL, TaskStatus.WAITING, 60);
	}
	
	@Override
	public boolean canExecuteTask() {
		return true;
	}
	
	@Override
	public void beforeExecuteTask() {
		
	}

	@Override
	public Object executeTask() {
		Log.e(this.getClass().getSimpleName(), "pagerRouteLoaderTask load start");
		
		try{
			RouterStoreUpdateReq routerStoreUpdateReq = new RouterStoreUpdateReq();
			routerStoreUpdateReq.setAppCode("APOS");
			routerStoreUpdateReq.setDuid(DUIDManager.getInstance(application).getLocalDUID());
			pageRouterDbStore.initRouteStore(routerStoreUpdateReq);
			
			// Success sets CANCEL, not FINISH; PollingTask reports either status as a task event
			// and schedules no timer.
			taskStatus = TaskStatus.CANCEL;
		}catch(Exception e ){
			taskStatus = TaskStatus.ERROR;
		}
		
		return null;
	}

}
