/*
 * AsyncTask base class that holds its target only through a WeakReference, so a running task does
 * not keep the target alive. Each final AsyncTask step first fetches the target. If it has been
 * collected, the step is skipped and doInBackground returns null; otherwise the step calls the
 * overload that receives the target. Subclasses implement doInBackground(target, params) and may
 * override the two other hooks.
 */
package me.andpay.apos.common.task;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

public abstract class WeakAsyncTask<Params, Progress, Result, WeakTarget>
        extends AsyncTask<Params, Progress, Result> {

    protected WeakReference<WeakTarget> mTarget;

    public WeakAsyncTask(WeakTarget target) {
        mTarget = new WeakReference<WeakTarget>(target);
    }

    @Override
    protected final void onPreExecute() {
        WeakTarget target = mTarget.get();
        if (target == null) {
            return;
        }
        onPreExecute(target);
    }

    protected void onPreExecute(WeakTarget target) {
    }

    @Override
    protected final Result doInBackground(Params... params) {
        WeakTarget target = mTarget.get();
        if (target == null) {
            return null;
        }
        return doInBackground(target, params);
    }

    protected abstract Result doInBackground(WeakTarget target, Params... params);

    @Override
    protected final void onPostExecute(Result result) {
        WeakTarget target = mTarget.get();
        if (target == null) {
            return;
        }
        onPostExecute(target, result);
    }

    protected void onPostExecute(WeakTarget target, Result result) {
    }

}
