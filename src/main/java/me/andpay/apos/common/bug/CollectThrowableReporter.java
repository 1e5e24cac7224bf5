package me.andpay.apos.common.bug;

import java.util.Map;

import me.andpay.timobileframework.exce.ExceptionCollectorManager;

/**
 * Hands the reported errors to the framework's exception collector.
 */
public class CollectThrowableReporter implements ThrowableReporter {

    public void submitError(String paramString, Map<String, String> extra) {
        ExceptionCollectorManager.getInstance().collectException(new RuntimeException(paramString), extra);
    }

    public void submitError(Throwable paramThrowable) {
        ExceptionCollectorManager.getInstance().collectException(paramThrowable, null);
    }

    public void submitError(Throwable paramThrowable, Object paramObject) {
        ExceptionCollectorManager.getInstance().collectException(paramThrowable, paramObject);
    }
}
