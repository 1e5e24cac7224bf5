/*
 * Hands the card count from a finished request to MyScmMainFragment, doing nothing once the
 * fragment is no longer active.
 */
package me.andpay.apos.scm.callback.impl;

import androidx.fragment.app.Fragment;

import me.andpay.apos.common.bug.FragmentAfterProcessWithErrorHandler;
import me.andpay.apos.common.util.ActivityUtil;
import me.andpay.apos.scm.fragment.MyScmMainFragment;
import me.andpay.timobileframework.bugsense.ThrowableInfo;
import me.andpay.timobileframework.mvc.ModelAndView;

public class CountCardsCallbackImpl extends FragmentAfterProcessWithErrorHandler {

	public CountCardsCallbackImpl(Fragment fragment) {
		super(fragment);
	}

	@Override
	public void afterRequest(ModelAndView modelAndView) {
		// Skips the update when ActivityUtil reports the fragment inactive; otherwise the count is
		// read from the respCardCount value and cast to Integer.
		if(!ActivityUtil.isActive(fragment))
			return;
		if(fragment instanceof MyScmMainFragment){
			((MyScmMainFragment)fragment).refreshCardCountSuccess((Integer)modelAndView.getValue("respCardCount"));
		}
	}

	@Override
	public void processThrowable(ThrowableInfo throwableInfo) {
	}

}
