/*
 * Forwards the outcome of a credit-line activation request to whichever screen or activity built
 * this callback. A successful response fans out to onActiveLoanSuccess on the non-null target. An
 * unsuccessful one is rerouted through activeLoanFail with the response's message, so both failure
 * paths reach the same onActiveLoanFail handlers.
 */
package me.andpay.apos.fln.screen.callback;

import me.andpay.ac.term.api.nglcs.service.apply.ActiveCreditLineResponse;
import me.andpay.apos.cordova.creditinvest.activity.CreditInvestigationActivity;
import me.andpay.apos.fln.activity.CreditWebViewActivity;
import me.andpay.apos.fln.base.FlnApplicantInfoActivity;
import me.andpay.apos.fln.callback.ActiveLoanCallback;
import me.andpay.apos.fln.screen.ActivateQuotaScreen;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

/**
 * Each instance is built with exactly one of four targets and the other fields stay null, so every
 * handler null-checks all of them and notifies only the one that was set.
 */
@CallBackHandler
public class ActiveLoanCallbackImpl implements ActiveLoanCallback{
    private ActivateQuotaScreen screen;
    private FlnApplicantInfoActivity flnApplicantInfoActivity;
    private CreditWebViewActivity creditWebViewActivity;
    private CreditInvestigationActivity creditInvestigationActivity;


    public ActiveLoanCallbackImpl(ActivateQuotaScreen activateQuotaScreen){
        this.screen=activateQuotaScreen;
    }
    public ActiveLoanCallbackImpl(FlnApplicantInfoActivity activity){
        this.flnApplicantInfoActivity=activity;
    }
    public ActiveLoanCallbackImpl(CreditWebViewActivity creditWebViewActivity){
        this.creditWebViewActivity=creditWebViewActivity;
    }
    public ActiveLoanCallbackImpl(CreditInvestigationActivity creditInvestigationActivity){
        this.creditInvestigationActivity=creditInvestigationActivity;
    }
    @Override
    public void activeLoanSuccess(ActiveCreditLineResponse response) {
        // The response can report failure even on this success path. In that case it is handed to
        // activeLoanFail, so targets see a single failure route. The response must be non-null, or
        // this call throws.
        if (response.isSuccess()){
           if (screen!=null){
               screen.onActiveLoanSuccess();
           }
           if (flnApplicantInfoActivity!=null){
               flnApplicantInfoActivity.onActiveLoanSuccess();
           }
           if (creditWebViewActivity!=null){
               creditWebViewActivity.onActiveLoanSuccess();
           }
           if (creditInvestigationActivity!=null){
               creditInvestigationActivity.onActiveLoanSuccess();
           }
        }else {
            // The response's message is passed on as failMsg as is.
            activeLoanFail(response.getRespMessage());
        }
    }

    @Override
    public void activeLoanFail(String failMsg) {
        // failMsg is forwarded without any null or blank check, so each target must cope with
        // whatever the server or caller supplied.
        if (screen!=null){
            screen.onActiveLoanFail(failMsg);
        }
        if (flnApplicantInfoActivity!=null){
            flnApplicantInfoActivity.onActiveLoanFail(failMsg);
        }
        if (creditWebViewActivity!=null){
            creditWebViewActivity.onActiveLoanFail(failMsg);
        }
        if (creditInvestigationActivity!=null){
            creditInvestigationActivity.onActiveLoanFail(failMsg);
        }
    }
}
