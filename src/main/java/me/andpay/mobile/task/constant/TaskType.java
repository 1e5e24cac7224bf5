package me.andpay.mobile.task.constant;

/**
 * PARALLEL tasks run as soon as they are added; SERIAL tasks run one at a time, in the order
 * added.
 */
public enum TaskType {

	PARALLEL,

	SERIAL
}
