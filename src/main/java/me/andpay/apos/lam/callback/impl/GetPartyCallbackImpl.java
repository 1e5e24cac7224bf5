/*
 * Forwards party lookup results to one of three receivers, picked by the constructor used: a
 * fragment or one of two route controllers. Each constructor sets only its own field and leaves
 * the other two null. Both callbacks check the fields in the same fixed order: fragment, ApplyT0
 * controller, then home Weex controller. The controllers are held through weak references, so a
 * result that arrives after one has been garbage collected is dropped.
 */
package me.andpay.apos.lam.callback.impl;

import java.lang.ref.WeakReference;

import me.andpay.ac.term.api.auth.Party;
import me.andpay.apos.common.fragment.HomeFragment;
import me.andpay.apos.common.route.ApplyT0RouteController;
import me.andpay.apos.common.route.HomeWeexApplyT0RouteController;
import me.andpay.apos.lam.callback.GetPartyCallback;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiFragment;

@CallBackHandler
public class GetPartyCallbackImpl implements GetPartyCallback{
    /**
     * Set only by the ApplyT0RouteController constructor; it is null for the other two
     * constructors.
     */
    private WeakReference<ApplyT0RouteController> applyT0RouteController;
    private WeakReference<HomeWeexApplyT0RouteController> homeWeexApplyT0RouteControllerWeakReference;
    /**
     * Held strongly, unlike the controllers; it gets results only when it is a HomeFragment.
     */
    private TiFragment tiFragment;
    public GetPartyCallbackImpl(TiFragment tiFragment){
        this.tiFragment = tiFragment;
    }

    public GetPartyCallbackImpl(ApplyT0RouteController applyT0RouteController){
        this.applyT0RouteController = new WeakReference<>(applyT0RouteController);
    }

    public GetPartyCallbackImpl(HomeWeexApplyT0RouteController controller){
        this.homeWeexApplyT0RouteControllerWeakReference = new WeakReference<>(controller);
    }
    @Override
    public void getPartySuccess(Party party) {
        // A fragment that is not a HomeFragment falls through to the other branches; with this
        // constructor they are null, so the party is dropped.
        if (tiFragment != null && tiFragment instanceof HomeFragment){
            ((HomeFragment) tiFragment).getPartySuccess(party);
        }else if(applyT0RouteController != null && applyT0RouteController.get() != null){
            applyT0RouteController.get().getPartySuccess(party);
        }else if (homeWeexApplyT0RouteControllerWeakReference != null && homeWeexApplyT0RouteControllerWeakReference.get() != null){
            homeWeexApplyT0RouteControllerWeakReference.get().getPartySuccess(party);
        }
    }

    @Override
    public void getPartyFaild(String errorMessage) {
        // Same order and the same rules as getPartySuccess, applied to the error message.
        if (tiFragment != null && tiFragment instanceof HomeFragment){
            ((HomeFragment) tiFragment).getPartyFaild(errorMessage);
        }else if(applyT0RouteController != null && applyT0RouteController.get() != null){
            applyT0RouteController.get().getPartyFaild(errorMessage);
        }else  if (homeWeexApplyT0RouteControllerWeakReference != null && homeWeexApplyT0RouteControllerWeakReference.get() != null){
            homeWeexApplyT0RouteControllerWeakReference.get().getPartyFaild(errorMessage);
        }
    }
}
