/*
 * Receives a server error-message dictionary and stores it with
 * ActionResponseCatcher.setErrMsgDict. On failure it only logs the exception message, so no
 * dictionary is set by this callback.
 */
package me.andpay.apos.cordova.creditinvest.callback.impl;

import android.app.Activity;

import java.util.Map;

import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.creditInvest.impl.common.ActionResponseCatcher;
import me.andpay.timobileframework.bugsense.ThrowableInfo;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.util.LogUtil;

public class GetServerErrMsgDictCallbackImpl extends AfterProcessWithErrorHandler {

    private static final String TAG = GetServerErrMsgDictCallbackImpl.class.getName();

    public GetServerErrMsgDictCallbackImpl(Activity activity) {
        super(activity);
    }

    @Override
    public void afterRequest(ModelAndView mav) {
        // The raw Map under "respErrMsgDict" is passed on as it is, with no type or null check
        // here.
        Map errMsgDict = (Map) mav.getValue("respErrMsgDict");
        ActionResponseCatcher.setErrMsgDict(errMsgDict);
    }

    @Override
    public void processThrowable(ThrowableInfo throwInfo) {
        LogUtil.e(TAG, "get server error message dict exception:" + throwInfo.getEx().getLocalizedMessage());
    }
}
