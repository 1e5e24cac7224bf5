/*
 * Fragment-side handler for the wallet-account query. A successful result reaches the host only
 * when it is a MyScmMainFragment, which receives it through refreshWalletAccountInfoSuccess.
 * Errors in that fragment are dropped silently, while any other fragment gets the base error
 * handling. afterRequest does nothing.
 */
package me.andpay.apos.wallet.callback;

import androidx.fragment.app.Fragment;

import me.andpay.apos.common.bug.FragmentAfterProcessWithErrorHandler;
import me.andpay.apos.scm.fragment.MyScmMainFragment;
import me.andpay.apos.wallet.model.WalletAccountInfo;
import me.andpay.timobileframework.bugsense.ThrowableInfo;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class FragmentQueryWalletAccountInfoCallbackImpl extends FragmentAfterProcessWithErrorHandler implements QueryWalletAccountInfoCallback{

	public FragmentQueryWalletAccountInfoCallbackImpl(Fragment fragment) {
		super(fragment);
	}

	@Override
	public void afterRequest(ModelAndView mv) {
		
	}

	@Override
	public void processThrowable(ThrowableInfo throwableInfo) {
		// Base error handling is skipped for MyScmMainFragment.
		if(!(fragment instanceof MyScmMainFragment)){
			super.processThrowable(throwableInfo);
		}
	}

	@Override
	public void queryWalletAccountInfoSuccess(WalletAccountInfo wai) {
		if(fragment instanceof MyScmMainFragment){
			((MyScmMainFragment)fragment).refreshWalletAccountInfoSuccess(wai);
		}
	}

}
