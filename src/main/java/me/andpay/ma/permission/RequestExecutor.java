package me.andpay.ma.permission;

/**
 * A paused request that a {@link Rationale} resumes or ends.
 */
public interface RequestExecutor {

    /**
     * Goes on with the request.
     */
    void execute();

    /**
     * Ends the request as denied.
     */
    void cancel();
}
