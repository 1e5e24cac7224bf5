/*
 * Routes the result of refreshing the user's settlement info to the one receiver supplied at
 * construction. Each constructor fills a single target: a fragment, an activity, or a route
 * controller behind a weak reference. Success passes the PartySettleInfo on, while failure only
 * signals that it failed and does not forward the error message.
 */
package me.andpay.apos.common.callback.impl;

import java.lang.ref.WeakReference;

import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.apos.common.fragment.HomeFragment;
import me.andpay.apos.common.route.HomeWeexApplyT0RouteController;
import me.andpay.apos.scm.callback.RefreshUserSettleInfoCallback;
import me.andpay.apos.seb.activity.CredentialsPhotoActivity;
import me.andpay.apos.seb.activity.RegisterCompanyActivity;
import me.andpay.apos.seb.activity.SelectAccountActivity;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.mvc.support.TiFragment;

@CallBackHandler
public class GetPartySettleInfoCallbackImpl implements RefreshUserSettleInfoCallback {
    private TiActivity tiActivity;

    private TiFragment tiFragment;

    /**
     * Weak so this callback does not keep the route controller alive; a collected controller
     * simply gets no result.
     */
    private WeakReference<HomeWeexApplyT0RouteController> weakReference;

    public GetPartySettleInfoCallbackImpl(TiFragment tiFragment) {
        this.tiFragment = tiFragment;
    }

    public GetPartySettleInfoCallbackImpl(TiActivity tiActivity) {
        this.tiActivity = tiActivity;
    }
    public GetPartySettleInfoCallbackImpl( HomeWeexApplyT0RouteController homeWeexApplyT0RouteController) {
        this.weakReference=new WeakReference<>( homeWeexApplyT0RouteController);
    }
    @Override
    public void refreshSettleInfoSuccess(PartySettleInfo partySettleInfo) {
        // Targets are checked in a fixed order: a HomeFragment first, then the three known
        // activity types, then the controller. A fragment of another type falls through to the
        // later checks, which all fail because only one field is ever set.
        if (tiFragment instanceof HomeFragment) {
            ((HomeFragment) tiFragment).getSettleInfoSuccess(partySettleInfo);
        } else {
            // An activity of any other type matches none of the branches, and the weak reference
            // is null for this constructor, so the result is dropped.
            if (tiActivity instanceof SelectAccountActivity) {
                ((SelectAccountActivity) tiActivity).getSettleInfoSuccess(partySettleInfo);
            } else if (tiActivity instanceof CredentialsPhotoActivity) {
                ((CredentialsPhotoActivity) tiActivity).getSettleInfoSuccess(partySettleInfo);
            } else if (tiActivity instanceof RegisterCompanyActivity) {
                ((RegisterCompanyActivity) tiActivity).getSettleInfoSuccess(partySettleInfo);
            } else  if (weakReference!=null&&weakReference.get()!=null){
                weakReference.get().getSettleInfoSuccess(partySettleInfo);
            }
        }
    }

    @Override
    public void refreshSettleInfoFailed(String errorMsg) {
        // Same dispatch order as the success path; errorMsg is not passed to any receiver.
        if (tiFragment instanceof HomeFragment) {
            ((HomeFragment) tiFragment).getSettleInfoFailed();
        } else {
            if (tiActivity instanceof SelectAccountActivity) {
                ((SelectAccountActivity) tiActivity).getSettleInfoFailed();
            } else if (tiActivity instanceof CredentialsPhotoActivity) {
                ((CredentialsPhotoActivity) tiActivity).getSettleInfoFailed();
            } else if (tiActivity instanceof RegisterCompanyActivity) {
                ((RegisterCompanyActivity) tiActivity).getSettleInfoFailed();
            } else  if (weakReference!=null&&weakReference.get()!=null){
                weakReference.get().getSettleInfoFailed();
            }
        }
    }
}
