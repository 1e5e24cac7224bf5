/*
 * Delivers the transaction-plan red-dot response to the home page activity. The activity is held
 * through a weak reference so this callback does not keep it alive. Failures are not passed on.
 */
package me.andpay.apos.lam.callback.impl;

import java.lang.ref.WeakReference;

import me.andpay.ac.term.api.tps.model.TxnPlanRedPointResponse;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.lam.callback.GetTxnPlanRedTipCallback;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

/**
 * 获取交易计划红点提示回调实现类
 */
@CallBackHandler
public class GetTxnPlanRedTipCallbackImpl implements GetTxnPlanRedTipCallback {

    private WeakReference<HomePageActivity> weakReference;

    public GetTxnPlanRedTipCallbackImpl(HomePageActivity homePageActivity) {
        weakReference = new WeakReference<>(homePageActivity);
    }

    @Override
    public void getTxnPlanRedTipSuccess(TxnPlanRedPointResponse pointResponse) {
        // Delivery is skipped if the activity has already been garbage collected.
        if (weakReference != null && weakReference.get() != null) {
            weakReference.get().getTxnPlanRedTipSuccess(pointResponse);
        }
    }

    /**
     * Failures are dropped; the home page gets nothing.
     */
    @Override
    public void getTxnPlanRedTipFailed(String errorMsg) {
    }
}
