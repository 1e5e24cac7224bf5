/*
 * Forwards a list of ReviewResult records from an application-state query, or a bare failure
 * signal, to the object that created the callback. Each constructor sets one of three targets: the
 * home fragment directly, or one of two route controllers through weak references. Both callbacks
 * test the targets in the same order and call only the first one present.
 */
package me.andpay.apos.common.callback.impl;

import java.lang.ref.WeakReference;
import java.util.List;

import me.andpay.ac.term.api.base.ReviewResult;
import me.andpay.apos.common.callback.HomeApplyStateCallback;
import me.andpay.apos.common.fragment.HomeFragment;
import me.andpay.apos.common.route.ApplyT0RouteController;
import me.andpay.apos.common.route.HomeWeexApplyT0RouteController;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class HomeApplyStateCallbackImpl implements HomeApplyStateCallback {

    HomeFragment fragment;
    /**
     * Held weakly so a pending query does not keep the controller in memory; if the controller has
     * been collected, the result is dropped.
     */
    WeakReference<ApplyT0RouteController> applyT0RouteController;
    WeakReference<HomeWeexApplyT0RouteController> homeWeexApplyT0RouteControllerWeakReference;

    public HomeApplyStateCallbackImpl(HomeFragment fragment) {
        this.fragment = fragment;
    }

    public HomeApplyStateCallbackImpl(ApplyT0RouteController applyT0RouteController) {
        this.applyT0RouteController = new WeakReference<>(applyT0RouteController);
    }

    public HomeApplyStateCallbackImpl(HomeWeexApplyT0RouteController homeWeexApplyT0RouteController) {
        this.homeWeexApplyT0RouteControllerWeakReference=new WeakReference<>(homeWeexApplyT0RouteController);
    }

    @Override
    public void obtainSuccess(List<ReviewResult> reviewResultList) {
        // The fragment is held strongly, so only a null check is needed; each weak reference also
        // needs get() to be non-null.
        if (fragment != null) {
            fragment.obainSuccess(reviewResultList);
        } else if (applyT0RouteController != null && applyT0RouteController.get() != null) {
            applyT0RouteController.get().obainSuccess(reviewResultList);
        }else if (homeWeexApplyT0RouteControllerWeakReference != null && homeWeexApplyT0RouteControllerWeakReference.get() != null) {
            homeWeexApplyT0RouteControllerWeakReference.get().obainSuccess(reviewResultList);
        }
    }

    @Override
    public void obtainFaild() {
        if (fragment != null) {
            fragment.obainFaild();
        } else if (applyT0RouteController != null && applyT0RouteController.get() != null) {
            applyT0RouteController.get().obainFaild();
        }else if (homeWeexApplyT0RouteControllerWeakReference != null && homeWeexApplyT0RouteControllerWeakReference.get() != null) {
            homeWeexApplyT0RouteControllerWeakReference.get().obainFaild();
        }
    }
}
