/*
 * Shows the outcome screen at the end of a loan flow step and picks one of three states from the
 * active flow context. The states are: limit still under evaluation (no eval result, or no loan
 * line info), withdrawal waiting for confirmation (latest loan record has status "WA"), or
 * withdrawal succeeded. The same three-way decision is repeated in doCreate, sendReturnEvent and
 * isApplySuccess, so a change to one branch must be mirrored in the others. nextStep publishes the
 * tracking event for the shown state, then either advances the running flow with "finish" or
 * simply closes the activity.
 */
package me.andpay.apos.fln.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import me.andpay.ac.term.api.nglcs.domain.applicant.LoanRecord;
import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.fln.event.ApplicantSubmitEventController;
import me.andpay.apos.fln.flow.context.ActiveFlowContext;
import me.andpay.apos.fln.util.LoanUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.fln_submit_status_layout)
public class ApplicantSubmitActivity extends AposBaseActivity {

    @InjectView(R.id.fln_submit_status_titlebar)
    private TiTitleBar tiTitleBar;

    @InjectView(R.id.fln_submit_status_icon)
    private ImageView iconImage;

    @InjectView(R.id.fln_submit_status_h1)
    private TextView h1Text;

    @InjectView(R.id.fln_submit_status_h2)
    private TextView h2Text;

    /**
     * Clicks on the return button are routed to ApplicantSubmitEventController instead of a
     * listener in this class.
     */
    @InjectView(R.id.fln_submit_status_return_button)
    @EventDelegate(delegateClass = View.OnClickListener.class,
            isPassFastClick = true,
            toEventController = ApplicantSubmitEventController.class)
    private Button returnButton;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);


        ActiveFlowContext activeFlowContext = getFlowContextData(ActiveFlowContext.class);
        // A missing context or missing eval result drops to the outer else, which renders the same
        // "evaluating" screen as a null loan line.
        if(activeFlowContext != null && activeFlowContext.getEvalResult() != null){
            if(activeFlowContext.getEvalResult().getLoanLineInfo() == null){
                //额度待评估
                iconImage.setBackgroundResource(R.drawable.com_speed_credit_aduit_icon);
                tiTitleBar.setTitle("提交成功");

                h1Text.setText("额度评估中");
                h2Text.setText("您的资料已被加密上传，我们正在快\n马加鞭为您审核，请您耐心等待！");
            }else{

                /**
                 * WA 等待确认提现
                 */
                LoanRecord loanRecord = getLatestLoanRecord();
                // A null latest record is not "WA", so it falls through to the withdrawal-success
                // screen.
                if(loanRecord != null && "WA".equals(loanRecord.getStatus())){
                    //等待提现复核
                    iconImage.setBackgroundResource(R.drawable.com_speed_credit_loan_sure_icon);

                    tiTitleBar.setTitle("等待确认提现");
                    h1Text.setText("等待确认提现");
                    h2Text.setText("可能会有专人与您联系，请保持手机畅通，\n确认结果请留意APP。");
                }else{
                    iconImage.setBackgroundResource(R.drawable.com_speed_credit_loan_withdraw_icon);

                    tiTitleBar.setTitle("提现成功");
                    h1Text.setText("提现成功");
                    h2Text.setText("即将为您出款，预计2小时，\n请留意银行资金到账情况。");
                }


            }
        }else{
            iconImage.setBackgroundResource(R.drawable.com_speed_credit_aduit_icon);
            tiTitleBar.setTitle("提交成功");

            h1Text.setText("额度评估中");
            h2Text.setText("您的资料已被加密上传，我们正在快\n马加鞭为您审核，请您耐心等待！");
        }

        // Runs after every branch, so the button is usable whichever state was rendered.
        returnButton.setEnabled(true);
    }

    public void nextStep(){
        // The tracking event is published first, in both the in-flow and the standalone case.
        sendReturnEvent();
        if(TiFlowControlImpl.instanceControl().isInFlow()) {

            if(isApplySuccess()){
                // Set only on the success path and never cleared here; the flag is stored in app
                // config under "fln_loan_apply_success".
                getAppConfig().setAttribute("fln_loan_apply_success", Boolean.valueOf(true));
            }

            getControl().nextSetup(this, "finish");
        }else {
            finish();
        }
    }

    /**
     * Returns true only when a loan line exists and a latest loan record exists whose status is
     * not "WA". Unlike doCreate, a null record yields false here even though that case shows the
     * success screen.
     */
    private boolean isApplySuccess() {
        ActiveFlowContext activeFlowContext = getFlowContextData(ActiveFlowContext.class);
        if(activeFlowContext != null && activeFlowContext.getEvalResult() != null){
            if(activeFlowContext.getEvalResult().getLoanLineInfo() != null){
                LoanRecord loanRecord = getLatestLoanRecord();
                if(loanRecord != null && !"WA".equals(loanRecord.getStatus())){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Dereferences getEvalResult() without checks, so callers must first confirm the context and
     * eval result are non-null, as every caller here does. LoanUtil selects the record from the
     * applicant info.
     */
    private LoanRecord getLatestLoanRecord() {

        ActiveFlowContext flowContext = getFlowContextData(ActiveFlowContext.class);
        return LoanUtil.getLoanRecordByMaxIdLoanAgreement(flowContext.getEvalResult().getLoanApplicantInfo());
    }


    /**
     * Publishes one of three go-home tracking events that match the screen doCreate chose.
     */
    public void sendReturnEvent(){

        ActiveFlowContext activeFlowContext = getFlowContextData(ActiveFlowContext.class);
        if(activeFlowContext != null && activeFlowContext.getEvalResult() != null){
            if(activeFlowContext.getEvalResult().getLoanLineInfo() == null){

                EventPublisherManager.getInstance().publishOriginalEvent("v_fln_activateSuccessPage_goHomeButton", null);
            }else{
                LoanRecord loanRecord = getLatestLoanRecord();
                if(loanRecord != null && "WA".equals(loanRecord.getStatus())){
                    //等待提现复核

                    EventPublisherManager.getInstance().publishOriginalEvent("v_fln_waitWithdrawAduitPage_goHomeButton", null);
                }else{

                    EventPublisherManager.getInstance().publishOriginalEvent("v_fln_withdrawSuccessPage_goHomeButton", null);
                }
            }
        }else{
            // Without a context or eval result, the event sent is the same one used for the
            // "evaluating" state.
            EventPublisherManager.getInstance().publishOriginalEvent("v_fln_activateSuccessPage_goHomeButton", null);
        }

    }



}
