package me.andpay.mobile.task.core;

import me.andpay.mobile.task.constant.TaskStatus;

/**
 * A task's report to {@link TaskManager}: the task and the status it ended with.
 */
public class TaskEvent {

	private final Task task;

	private final TaskStatus taskStatus;

	public TaskEvent(Task task, TaskStatus taskStatus) {
		this.task = task;
		this.taskStatus = taskStatus;
	}

	public Task getTask() {
		return task;
	}

	public TaskStatus getTaskStatus() {
		return taskStatus;
	}
}
