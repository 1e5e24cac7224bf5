/*
 * Passes time-fetch and polling outcomes to a LoginMeetConditionHelper, together with the activity
 * given at construction. With the one-argument constructor the helper stays null, so all four
 * callbacks do nothing.
 */
package me.andpay.apos.lam.callback.impl;

import me.andpay.apos.lam.callback.GetTimeCallBack;
import me.andpay.apos.lam.help.LoginMeetConditionHelper;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;

@CallBackHandler
public class GetTimeCallbackImpl implements GetTimeCallBack {
    private TiActivity tiActivity;
    /**
     * Null unless the two-argument constructor is used; every callback checks it before doing
     * anything.
     */
    private LoginMeetConditionHelper helper;

    public GetTimeCallbackImpl(TiActivity tiActivity) {
        this.tiActivity = tiActivity;
    }

    public GetTimeCallbackImpl(TiActivity tiActivity, LoginMeetConditionHelper helper) {
        this.tiActivity = tiActivity;
        this.helper = helper;
    }

    @Override
    public void getTimeSuccess() {
        if (helper != null) {
            // The stored activity is passed with each call so the helper acts on the screen that
            // started the request.
            helper.getTimeSuccess(tiActivity);
        }
    }

    @Override
    public void getTimeFailed() {
        if (helper != null) {
            helper.getTimeFailed(tiActivity);
        }
    }

    @Override
    public void pollSuccess() {
        if (helper != null) {
            helper.pollSuccess(tiActivity);
        }
    }

    @Override
    public void pollFailed() {
        if (helper != null) {
            helper.pollFailed(tiActivity);
        }
    }
}
