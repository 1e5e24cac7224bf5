/*
 * Shows nothing to decide on and, as soon as it is created, routes the flow to its next step from
 * ActiveFlowContext. The latest loan record's status is checked first, then the product type.
 * payLoan goes to success. payCredit goes to success3 with cardType 1 unless the config reports a
 * bound credit card, in which case it goes to success. Without a flow context the activity
 * finishes.
 */
package me.andpay.apos.fln.activity;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.nglcs.domain.applicant.LoanApplicantConfig;
import me.andpay.ac.term.api.nglcs.domain.applicant.LoanRecord;
import me.andpay.ac.term.api.nglcs.service.scenario.EvalResult;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.fln.flow.context.ActiveFlowContext;
import me.andpay.apos.fln.util.LoanUtil;

import roboguice.inject.ContentView;

@ContentView(R.layout.fln_activate_main_layout)
public class WithdrawMainActivity extends AposBaseActivity {

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        goNextStep();
    }

    private void goNextStep(){
        ActiveFlowContext flowContext = this.getFlowContextData(ActiveFlowContext.class);
        if(flowContext==null){
            if(!this.isFinishing()){
                this.finish();
            }
            return;
        }
        EvalResult result = flowContext.getEvalResult();
        // Takes the loan record with the largest loan agreement id from the applicant info.
        LoanRecord loanRecord=LoanUtil.getLoanRecordByMaxIdLoanAgreement(result.getLoanApplicantInfo());
        // Status WA sends the flow to success2, and the product-type checks below are skipped.
        if(loanRecord!=null&& "WA".equals(loanRecord.getStatus())){
            this.getControl().nextSetup(this,"success2");
            return;
        }
        String type = flowContext.getProductType();
        if("payLoan".equals(type)){
            this.getControl().nextSetup(this,"success");
        }else if("payCredit".equals(type)){
            LoanApplicantConfig config = result.getLoanApplicantInfo().getLoanApplicantConfig();
            // A missing config keeps this false, so payCredit then takes the success3 route.
            Boolean bindCard=false;
            if(config!=null){
                bindCard= config.getHasBindCreditCard();
            }
            // A null flag from the config is treated like false.
            if(bindCard==null||!bindCard){
                Map<String,String> extdata=new HashMap<String, String>();
                extdata.put("cardType","1");
                this.getControl().nextSetup(this,"success3",extdata);
            }else{
                this.getControl().nextSetup(this,"success");
            }
        }

    }

}
