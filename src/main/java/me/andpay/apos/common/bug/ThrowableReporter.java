/*
 * Contract for reporting errors, either as a message with extra string pairs or as a throwable
 * with an optional attached object.
 */
package me.andpay.apos.common.bug;

import java.util.Map;

public interface ThrowableReporter {
    public void submitError(String paramString, Map<String,String> extra);
    public void submitError(Throwable paramThrowable);
    public void submitError(Throwable paramThrowable, Object paramObject);
}
