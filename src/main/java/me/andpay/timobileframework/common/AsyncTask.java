package me.andpay.timobileframework.common;

/**
 * 框架里的后台任务基类，用法同 android.os.AsyncTask。
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
