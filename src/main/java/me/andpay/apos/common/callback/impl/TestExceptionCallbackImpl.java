/*
 * Hands each exception reported to this callback to BizExceptionHelper, together with the activity
 * given at construction, so the app's business-error handling decides what the user sees.
 */
package me.andpay.apos.common.callback.impl;

import android.app.Activity;

import me.andpay.apos.common.bug.helper.BizExceptionHelper;
import me.andpay.apos.common.callback.TestExceptionCallback;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class TestExceptionCallbackImpl implements TestExceptionCallback {
    private Activity tiActivity;

    /**
     * The activity supplied here is the one that every later exception is reported against.
     */
    public TestExceptionCallbackImpl(Activity tiActivity) {
        this.tiActivity = tiActivity;
    }

    @Override
    public void handleException(Throwable e) {
        BizExceptionHelper.processBizException(e, tiActivity);
    }
}
