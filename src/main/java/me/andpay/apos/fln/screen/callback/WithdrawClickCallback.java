/*
 * Relays applicant-info query results to the index screen it was built with. The field has the
 * base type AbstractIndexScreen, so each handler casts it to PrepareScreen or LoanAfterScreen
 * before calling it. A screen of any other type, or a null screen, receives nothing, because
 * neither instanceof check matches.
 */
package me.andpay.apos.fln.screen.callback;

import me.andpay.ac.term.api.nglcs.service.scenario.EvalResult;
import me.andpay.apos.fln.base.AbstractIndexScreen;
import me.andpay.apos.fln.callback.QueryApplicantInfoCallback;
import me.andpay.apos.fln.screen.LoanAfterScreen;
import me.andpay.apos.fln.screen.PrepareScreen;

public class WithdrawClickCallback implements QueryApplicantInfoCallback{

    private AbstractIndexScreen indexScreen;

    public WithdrawClickCallback(AbstractIndexScreen indexScreen){
        this.indexScreen = indexScreen;
    }

    @Override
    public void onQueryApplicantInfo(EvalResult evalResult) {
        if(indexScreen instanceof PrepareScreen){
            ((PrepareScreen) indexScreen).onUpdateLoanApplicantInfo(evalResult);
        }else if(indexScreen instanceof LoanAfterScreen){
            ((LoanAfterScreen) indexScreen).onUpdateLoanApplicantInfo(evalResult);
        }
    }

    @Override
    public void onQueryApplicantFailed() {
        // Mirrors the dispatch in onQueryApplicantInfo, so a failure reaches the same screen a
        // success would.
        if(indexScreen instanceof PrepareScreen){
            ((PrepareScreen) indexScreen).onUpdateLoanApplicantFailed();
        }else if(indexScreen instanceof LoanAfterScreen){
            ((LoanAfterScreen) indexScreen).onUpdateLoanApplicantFailed();
        }
    }
}
