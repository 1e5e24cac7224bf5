package me.andpay.mobile.task.core;

import me.andpay.mobile.task.constant.TaskStatus;
import me.andpay.mobile.task.constant.TaskType;

/**
 * A unit of work run by {@link TaskManager}.
 */
public interface Task {

	String getTaskName();

	TaskType getTaskType();

	TaskStatus getTaskStatus();

	void setTaskStatus(TaskStatus taskStatus);

	int getCurrentRetryCount();

	void setCurrentRetryCount(int currentRetryCount);

	/**
	 * Whether the task is to run now; a task that may not run is dropped as CANCEL.
	 */
	boolean canExecuteTask();

	/**
	 * Runs the task on the calling thread.
	 */
	void execute();
}
