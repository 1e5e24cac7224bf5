/*
 * Push handler for real-name notifications that submits an asynchronous user-status refresh on
 * parse. It builds no intent, does no activity work and ignores clicks and the
 * foreground-after-login state.
 */
package me.andpay.apos.cfc.common.message.processor;

import android.content.Intent;

import me.andpay.timobileframework.mvc.AndroidEventRequest;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.action.DispatchCenter;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.util.LogUtil;
import me.andpay.timobileframework.util.RoboGuiceUtil;

public class RealNameNotifyProcessor extends AbstractPushMessageProcessor {


    @Override
    protected void ParsePushMessage(String message, String content) {
        // Neither message nor content is read; the notification itself is the trigger.
        LogUtil.d("Info_Flow_TAG", "RealNameNotifyProcessor ParsePushMessage");
        //syncUserStatus
        syncUserStatus();
    }

    private void syncUserStatus() {
        // Builds the request from the injected DispatchCenter and the application's context
        // provider. The cast requires the application to be a TiApplication.
        DispatchCenter dispatchCenter = RoboGuiceUtil.getInjectObject(DispatchCenter.class, context);
        EventRequest req = new AndroidEventRequest(dispatchCenter, ((TiApplication) context.getApplicationContext()).getContextProvider());
        // Because the pattern is async, submit does not wait for the status refresh to finish.
        req.open("/scm/refreshUserStatus.action", "syncUserStatus", EventRequest.Pattern.async);
        req.submit();
    }

    @Override
    protected Intent buildIntent() {
        return null;
    }

    @Override
    protected boolean sendWithActivity() {
        return false;
    }

    @Override
    protected void processAppRunningForegroundAfterLogin() {

    }

    @Override
    public void handleClickMessage() {

    }

}
