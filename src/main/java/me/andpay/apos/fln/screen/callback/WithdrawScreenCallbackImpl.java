/*
 * Delivers the outcome of a loan application to the screen that started it, dispatching on the
 * runtime type of the stored AbstractIndexScreen. Only PrepareScreen and LoanAfterScreen are
 * handled. For any other screen type, or a null screen, both success and failure results are
 * dropped silently.
 */
package me.andpay.apos.fln.screen.callback;

import me.andpay.ac.term.api.nglcs.service.apply.ApplyLoanResponse;
import me.andpay.apos.fln.base.AbstractIndexScreen;
import me.andpay.apos.fln.callback.FragmentApplyLoanCallback;
import me.andpay.apos.fln.screen.LoanAfterScreen;
import me.andpay.apos.fln.screen.PrepareScreen;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class WithdrawScreenCallbackImpl implements FragmentApplyLoanCallback {

    private AbstractIndexScreen indexScreen;

    public WithdrawScreenCallbackImpl(AbstractIndexScreen screen){
        this.indexScreen = screen;
    }
    @Override
    public void applyLoanSuccess(ApplyLoanResponse resp) {
        if(indexScreen instanceof PrepareScreen){
            ((PrepareScreen) indexScreen).onApplyLoanSuccess(resp);
        }else if(indexScreen instanceof LoanAfterScreen){
            ((LoanAfterScreen) indexScreen).onApplyLoanSuccess(resp);
        }
    }

    @Override
    public void applyLoanFail(String errorMsg) {
        // errorMsg is forwarded unchanged to onApplyLoanFailed on whichever of the two screen
        // types matches.
        if(indexScreen instanceof PrepareScreen){
            ((PrepareScreen) indexScreen).onApplyLoanFailed(errorMsg);
        }else if(indexScreen instanceof LoanAfterScreen){
            ((LoanAfterScreen) indexScreen).onApplyLoanFailed(errorMsg);
        }
    }
}
