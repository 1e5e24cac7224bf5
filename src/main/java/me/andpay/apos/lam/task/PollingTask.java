/*
 * Base for tasks that re-queue themselves. After each run, afterExecuteTask either reports the
 * task's event to the injected TaskManager at once or starts a one-shot Timer. When that Timer
 * fires it reports a CANCEL event and adds the same instance back to the manager as WAITING with
 * its retry count reset. Subclasses set taskStatus in executeTask, and that value picks the
 * branch.
 */
package me.andpay.apos.lam.task;

import com.google.inject.Inject;

import java.util.Timer;
import java.util.TimerTask;

import me.andpay.mobile.task.constant.TaskStatus;
import me.andpay.mobile.task.constant.TaskType;
import me.andpay.mobile.task.core.BaseTask;
import me.andpay.mobile.task.core.TaskManager;

/**
 * 轮询类型的任务, 无论何时调用afterExecuteTask, 都会在一定时间间隔再调度一次, 除非canExecuteTask返回false.
 * @param <T>
 */
public abstract class PollingTask<T> extends BaseTask<T>{
	
	@Inject
	protected TaskManager taskManager;
	
	/**
	 * In seconds: the default of 900 gives a 900,000 ms wait on the non-error path.
	 */
	private long interval = 15 * 60; //查询间隔
	
	public PollingTask(String taskName, TaskType taskType, TaskStatus taskStatus){
		this.taskType = taskType;
		this.taskStatus = taskStatus;
		this.currentRetryCount = 0;
		this.taskName = taskName;
	}
	
	public PollingTask(String taskName, TaskType taskType, TaskStatus taskStatus, long interval){
		this.taskType = taskType;
		this.taskStatus = taskStatus;
		this.currentRetryCount = 0;
		this.taskName = taskName;
		this.interval = interval;
	}
	
	@Override
	public void afterExecuteTask(T result) {

		// If the task may not run or the manager has stopped, any status becomes CANCEL, so the
		// task is reported and no timer is started.
		if(!canExecuteTask() || !taskManager.isRunning()){
			this.taskStatus = TaskStatus.CANCEL;
		}
		
		if(taskStatus == TaskStatus.FINISH){
			taskManager.dealWithTaskEvent(generateTaskEvent());
		}else if (taskStatus == TaskStatus.CANCEL){
			taskManager.dealWithTaskEvent(generateTaskEvent());
		}else if (taskStatus == TaskStatus.ERROR && currentRetryCount <= 3){
			taskManager.dealWithTaskEvent(generateTaskEvent());
		}else {
			
			long timeout = 0L;
			if(taskStatus == TaskStatus.ERROR){
				// The error delay is interval × 300 seconds: with the default 900 that is
				// 270,000,000 ms, and with 60 it is 18,000,000 ms.
				timeout = interval * 5 * 60 * 1000;
			}else{
				timeout = interval * 1000;
			}
			
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
					@Override 
					public void run() { 
						// Runs on the Timer's own thread; cancelling it ends that thread, since
						// each reschedule creates a new Timer.
						timer.cancel();
						taskStatus = TaskStatus.CANCEL;
						taskManager.dealWithTaskEvent(generateTaskEvent());
						poll();
					}
				}, timeout); 
		}
	}
	
	@Override
	public void beforeExecuteTask() {
		
	}
	
	private void poll(){
		// Re-adding is skipped once the manager has stopped, which ends the polling cycle.
		if(taskManager.isRunning()){
			this.currentRetryCount = 0;
			this.taskStatus = TaskStatus.WAITING;
			taskManager.addTask(this);
		}
	}
}
