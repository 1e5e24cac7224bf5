/*
 * Delivers the outcome of a password check to the screen or controller that asked for it.
 * afterRequest reads a checkResult flag and an errorMsg from the returned ModelAndView. It then
 * calls checkPwdSuccess or checkPwdFailed on each matching target: a HomeFragment, a
 * WithdrawPayCollectActivity held by the base class, or a route controller behind a weak
 * reference.
 */
package me.andpay.apos.common.callback.impl;

import android.app.Activity;

import java.lang.ref.WeakReference;

import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.common.fragment.HomeFragment;
import me.andpay.apos.common.route.HomeWeexApplyT0RouteController;
import me.andpay.apos.lam.activity.WithdrawPayCollectActivity;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.support.TiFragment;

public class CheckPwdCallbackImpl extends AfterProcessWithErrorHandler {

    private TiFragment tiFragment;

    /**
     * Weak so the callback does not keep the controller alive; once the controller is collected,
     * its results are dropped.
     */
    private WeakReference<HomeWeexApplyT0RouteController> weakReference;

    public CheckPwdCallbackImpl(TiFragment tiFragment) {
        // The base class receives the fragment's hosting activity, so a callback built from a
        // fragment also has an activity to test below.
        super(tiFragment.getActivity());
        this.tiFragment = tiFragment;
    }

    public CheckPwdCallbackImpl(Activity activity) {
        super(activity);
    }

    public CheckPwdCallbackImpl(Activity mActivity, HomeWeexApplyT0RouteController homeWeexApplyT0RouteController) {
        super(mActivity);
        this.weakReference=new WeakReference<>(homeWeexApplyT0RouteController);
    }

    @Override
    public void afterRequest(ModelAndView mv) {

        Boolean checkResult = (Boolean) mv.getValue("checkResult");
        String errorMsg = (String) mv.getValue("errorMsg");
        if (checkResult) {
            if (tiFragment instanceof HomeFragment) {
                ((HomeFragment) tiFragment).checkPwdSuccess();
            }
            if (activity instanceof WithdrawPayCollectActivity){
                ((WithdrawPayCollectActivity) activity).checkPwdSuccess();
            }
            // get() is checked before use because the referent may already have been collected.
            if (weakReference!=null&&weakReference.get()!=null){
                weakReference.get().checkPwdSuccess();
            }
        } else {
            if (tiFragment instanceof HomeFragment) {
                ((HomeFragment) tiFragment).checkPwdFailed(errorMsg);
            }
            if (activity instanceof WithdrawPayCollectActivity){
                ((WithdrawPayCollectActivity) activity).checkPwdFailed(errorMsg);
            }
            if (weakReference!=null&&weakReference.get()!=null){
                weakReference.get().checkPwdFailed(errorMsg);
            }
        }
    }
}
