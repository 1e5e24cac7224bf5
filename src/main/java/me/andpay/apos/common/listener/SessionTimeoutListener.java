/*
 * Remote-call exception hook that reacts to two server error codes. On TERM.068 it runs a
 * synchronous re-login through the current activity and retries the call if that login reported no
 * exception. On TERM.020 it kills the app process. Every other failure is rethrown unchanged.
 */
package me.andpay.apos.common.listener;

import android.app.Activity;
import android.app.Application;

import com.google.inject.Inject;

import java.lang.reflect.Method;

import me.andpay.ti.base.AppRtException;
import me.andpay.ti.lnk.rpc.ExceptionListenerContext;
import me.andpay.ti.lnk.rpc.NextStep;
import me.andpay.ti.lnk.rpc.RemoteCallExceptionListener;
import me.andpay.timobileframework.mvc.EventGenerate;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.runtime.TiAndroidRuntimeInfo;

public class SessionTimeoutListener implements RemoteCallExceptionListener {

    @Inject
    private Application application;

    public SessionTimeoutListener() {

    }

    /**
     * Returns the exception reported by the login action. It returns null when none was reported
     * or when the current activity cannot generate requests, so a non-event activity counts as a
     * successful re-login.
     */
    private Throwable relogin() {

        Activity activity = TiAndroidRuntimeInfo.getCurrentActivity();

        if (activity instanceof EventGenerate) {
            EventGenerate generate = (EventGenerate) activity;

            EventRequest request = generate.generateSubmitRequest(activity);

            // Opened with the sync pattern so the retry decision can read the login result
            // straight from submit.
            request.open("/lam/login.action", "reLogin", EventRequest.Pattern.sync);

            Object value = request.submit().getValue("exception");

            return value == null ? null : ((Throwable) value);

        } else {
            return null;
        }
    }

    @Override
    public NextStep onException(Method method, Object[] args, Throwable exception, ExceptionListenerContext context) {
        if (exception != null && exception instanceof AppRtException) {
            AppRtException appRtEx = (AppRtException) exception;
            if ("TERM.068".equals(appRtEx.getCode())) {
                Throwable ex = relogin();
                if(ex == null){
                    // Re-login succeeded, so the original remote call is made again.
                    return NextStep.recall();
                } else {
                    return NextStep.throwException(ex);
                }
            } else if ("TERM.020".equals(appRtEx.getCode())) {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
        // Any other exception, including a null one, is passed back to be thrown as is.
        return NextStep.throwException(exception);
    }
}
