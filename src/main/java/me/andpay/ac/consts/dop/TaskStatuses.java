/*
 * One-letter status codes for data-ops tasks: waiting, running, success and failure.
 */
package me.andpay.ac.consts.dop;

public final class TaskStatuses {
    /**
     * The private constructor keeps this constant holder from being instantiated.
     */
    private TaskStatuses() {}

    public static final String WAITING = "W"; //waiting
    public static final String RUNNING = "R"; //running
    public static final String SUCC = "S"; //succ
    public static final String FAIL = "F";
}
