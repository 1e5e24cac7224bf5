package me.andpay.timobileframework.bugsense;

/**
 * 处理某一类异常
 */
public interface ThrowableHandler {

	boolean isSupport(Thread t, Throwable ex);

	void processThrowable(ThrowableInfo info);
}
