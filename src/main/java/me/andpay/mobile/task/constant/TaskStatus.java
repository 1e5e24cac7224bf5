package me.andpay.mobile.task.constant;

/**
 * State of a task: queued, done, failed (may be retried) or dropped.
 */
public enum TaskStatus {

	WAITING,

	FINISH,

	ERROR,

	CANCEL
}
