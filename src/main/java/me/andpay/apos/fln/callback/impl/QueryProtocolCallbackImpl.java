/*
 * Delivers the HTML of a protocol query, or the failure reason, to the web activity, the new-loan
 * presenter or the cashing presenter that built the instance. The first two are chained with
 * else-if, with the web activity winning, while the cashing presenter is checked separately; since
 * each constructor sets just one field, at most one receiver is called per result.
 */
package me.andpay.apos.fln.callback.impl;

import me.andpay.apos.fln.activity.FlnWebActivity;
import me.andpay.apos.fln.callback.QueryProtocolCallback;
import me.andpay.apos.fln.contract.FlnCashingContract;
import me.andpay.apos.fln.contract.presenter.NewLoanPresenter;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class QueryProtocolCallbackImpl implements QueryProtocolCallback
{
    private FlnWebActivity flnWebActivity;
    
    private FlnCashingContract.Presenter flnCashingPresenter;

    private NewLoanPresenter newLoanPresenter;
    
    public QueryProtocolCallbackImpl(FlnWebActivity flnWebActivity) {
        this.flnWebActivity = flnWebActivity;
    }

    public QueryProtocolCallbackImpl(NewLoanPresenter newLoanPresenter) {
        this.newLoanPresenter=newLoanPresenter;
    }

    public QueryProtocolCallbackImpl(FlnCashingContract.Presenter flnCashingPresenter) {
        this.flnCashingPresenter = flnCashingPresenter;
    }

    @Override
    public void queryProtocolSuccess(String html) {
        if(flnWebActivity != null){
            flnWebActivity.onQueryProtocolSuccess(html);
        }else if(newLoanPresenter!=null){
            newLoanPresenter.onQueryProtocolSuccess(html);
        }
        // Kept outside the else-if chain, so it would also be called alongside either of the other
        // receivers if both were set.
        if (flnCashingPresenter != null) {
            flnCashingPresenter.queryProtocolSuccess(html);
        }
    }

    @Override
    public void queryProtocolFailed(String reason) {
        if(flnWebActivity!=null){
            flnWebActivity.onQueryProtocolFailed(reason);
        }else if(newLoanPresenter!=null){
            newLoanPresenter.onQueryProtocolFailed(reason);
        }
        if (flnCashingPresenter != null) {
            flnCashingPresenter.queryProtocolFailed(reason);
        }
    }
}
