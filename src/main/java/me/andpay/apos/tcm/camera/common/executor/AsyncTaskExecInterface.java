/*
 * Abstraction for starting an AsyncTask with its typed parameters.
 */
package me.andpay.apos.tcm.camera.common.executor;

import android.os.AsyncTask;

public interface AsyncTaskExecInterface {
    <T> void execute(AsyncTask<T, ?, ?> eyecatchedDecodeTaskAsyncTask,  T... anObject);
}
