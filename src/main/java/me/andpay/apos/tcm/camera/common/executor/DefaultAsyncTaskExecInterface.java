/*
 * Starts the task with AsyncTask.execute, forwarding the given arguments unchanged to that call.
 */
package me.andpay.apos.tcm.camera.common.executor;

import android.os.AsyncTask;

public final class DefaultAsyncTaskExecInterface implements AsyncTaskExecInterface {
    @Override
    public <T> void execute(AsyncTask<T, ?, ?> task, T... args) {
        task.execute(args);
    }
}
