/*
 * Passes the coupon count from a finished request to the fragment that asked for it, which may be
 * MyScmMainFragment or HomeFragment; both read the same respCouponCount value, cast to Integer.
 */
package me.andpay.apos.scm.callback.impl;

import androidx.fragment.app.Fragment;

import me.andpay.apos.common.bug.FragmentAfterProcessWithErrorHandler;
import me.andpay.apos.common.fragment.HomeFragment;
import me.andpay.apos.common.util.ActivityUtil;
import me.andpay.apos.scm.fragment.MyScmMainFragment;
import me.andpay.timobileframework.bugsense.ThrowableInfo;
import me.andpay.timobileframework.mvc.ModelAndView;

public class CountCouponsCallbackImpl extends FragmentAfterProcessWithErrorHandler {

	public CountCouponsCallbackImpl(Fragment fragment) {
		super(fragment);
	}

	@Override
	public void afterRequest(ModelAndView modelAndView) {
		// Returns early when the fragment is not active, so no view is touched after it goes away.
		if(!ActivityUtil.isActive(fragment))
			return;
		//根据不同fragment调用不同的方法,目前有MyScmMainFragment,HomeFragment
		
		if(fragment instanceof MyScmMainFragment){
			((MyScmMainFragment)fragment).refreshCouponCountSuccess((Integer)modelAndView.getValue("respCouponCount"));
		}else if(fragment instanceof HomeFragment){
			((HomeFragment)fragment).refreshCouponCountSuccess((Integer)modelAndView.getValue("respCouponCount"));
		}
	}

	/**
	 * Empty, so a failed count request leaves the shown count as it was.
	 */
	@Override
	public void processThrowable(ThrowableInfo throwableInfo) {
	}

}
