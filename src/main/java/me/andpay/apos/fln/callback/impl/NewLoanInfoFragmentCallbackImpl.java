/*
 * Delivers loan repay and pay outcomes to whichever host built it. Each constructor sets one of
 * fragment, tiActivity or repayHelper and leaves the other two null. Repay outcomes go to every
 * non-null host, and the activity is reached only when it is a FlnLoanDetailActivity. The pay and
 * ack callbacks only dismiss the fragment's progress dialog.
 */
package me.andpay.apos.fln.callback.impl;

import java.util.List;

import me.andpay.apos.common.webview.util.RepayHelper;
import me.andpay.apos.fln.activity.FlnLoanDetailActivity;
import me.andpay.apos.fln.callback.LoanInfoCallback;
import me.andpay.apos.fln.fragment.NewLoanFragment;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;

@CallBackHandler
public class NewLoanInfoFragmentCallbackImpl implements LoanInfoCallback{

    private NewLoanFragment fragment;

    private TiActivity tiActivity;

    private RepayHelper repayHelper;

    public NewLoanInfoFragmentCallbackImpl(NewLoanFragment fragment){
        this.fragment = fragment;
    }

    public NewLoanInfoFragmentCallbackImpl(TiActivity tiActivity){
        this.tiActivity = tiActivity;
    }

    public NewLoanInfoFragmentCallbackImpl(RepayHelper repayHelper){
        this.repayHelper = repayHelper;
    }

    @Override
    public void repayLoanSuccess() {
        if(fragment != null){
            fragment.dismissProgressDialog();
        }
        // An activity of any other type is skipped, so no repay result reaches it.
        if(tiActivity != null && tiActivity instanceof FlnLoanDetailActivity){
            ((FlnLoanDetailActivity) tiActivity).repayLoanSuccess();
        }
        if(repayHelper != null){
            repayHelper.repayLoanSuccess();
        }
    }

    @Override
    public void repayLoanFail(String errorMsg, List<String> faliedLoanId) {
        if(fragment != null){
            fragment.dismissProgressDialog();
        }
        if(tiActivity != null && tiActivity instanceof FlnLoanDetailActivity){
            ((FlnLoanDetailActivity) tiActivity).repayLoanFail(errorMsg,faliedLoanId);
        }
        if(repayHelper != null){
            repayHelper.repayLoanFail(errorMsg,faliedLoanId);
        }
    }

    @Override
    public void payLoanSuccess() {
        // Unlike the repay methods, the pay and ack methods use fragment without a null check, so
        // they expect an instance built with the NewLoanFragment constructor.
        fragment.dismissProgressDialog();

    }

    @Override
    public void payLoanFail(String message) {
        fragment.dismissProgressDialog();

    }

    @Override
    public void ackCompleteLoanSuccess() {
        fragment.dismissProgressDialog();

    }

    @Override
    public void ackCompleteLoanFail() {
        fragment.dismissProgressDialog();

    }
}
