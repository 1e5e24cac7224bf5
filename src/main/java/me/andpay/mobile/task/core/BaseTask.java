package me.andpay.mobile.task.core;

import me.andpay.mobile.task.constant.TaskStatus;
import me.andpay.mobile.task.constant.TaskType;

/**
 * A task in three steps: beforeExecuteTask, executeTask (whose result goes to afterExecuteTask)
 * and afterExecuteTask. executeTask sets the status; afterExecuteTask reports it to the
 * TaskManager with {@link #generateTaskEvent()}.
 *
 * @param <T> the result of executeTask
 */
public abstract class BaseTask<T> implements Task {

	protected String taskName;

	protected TaskType taskType;

	protected volatile TaskStatus taskStatus;

	protected int currentRetryCount;

	public BaseTask() {
	}

	public BaseTask(String taskName, TaskType taskType, TaskStatus taskStatus) {
		this.taskName = taskName;
		this.taskType = taskType;
		this.taskStatus = taskStatus;
	}

	public abstract void beforeExecuteTask();

	public abstract T executeTask();

	public abstract void afterExecuteTask(T outputValue);

	@Override
	public void execute() {
		beforeExecuteTask();
		T outputValue = executeTask();
		afterExecuteTask(outputValue);
	}

	/**
	 * The event that reports this task with its current status.
	 */
	public TaskEvent generateTaskEvent() {
		return new TaskEvent(this, taskStatus);
	}

	@Override
	public String getTaskName() {
		return taskName;
	}

	@Override
	public TaskType getTaskType() {
		return taskType;
	}

	@Override
	public TaskStatus getTaskStatus() {
		return taskStatus;
	}

	@Override
	public void setTaskStatus(TaskStatus taskStatus) {
		this.taskStatus = taskStatus;
	}

	@Override
	public int getCurrentRetryCount() {
		return currentRetryCount;
	}

	@Override
	public void setCurrentRetryCount(int currentRetryCount) {
		this.currentRetryCount = currentRetryCount;
	}
}
