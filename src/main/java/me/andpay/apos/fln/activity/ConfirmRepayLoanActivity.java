/*
 * Confirmation screen shown before repaying a loan by card. It reads RepayLoanContext from the
 * flow and shows the repay total, principal, interest and the combined penalty plus overdue fee,
 * each rounded to two decimals. doCreate registers with EventBus and onDestroy unregisters, so
 * card reader result codes arriving in between are routed by the reader's communication mode.
 * submitTxn builds a TxnContext through TxnControl: PIN required, the swipe amount, a
 * RepayCallbackImpl and a map of payer and payee extension fields. It stores that context as flow
 * data and advances the flow with "success".
 */
package me.andpay.apos.fln.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.cardreader.util.DeviceSetFlowStartUtil;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.util.APOSNumberFormat;
import me.andpay.apos.common.util.TermParamsUtil;
import me.andpay.apos.fln.callback.impl.RepayCallbackImpl;
import me.andpay.apos.fln.event.ConfirmRepayLoanInfoEventControl;
import me.andpay.apos.fln.model.RepayLoanContext;
import me.andpay.apos.fln.util.TextViewUtil;
import me.andpay.apos.scm.ScmProvider;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.ma.mposdriver.api.DeviceCommunicationTypes;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 还款信息确认activity
 */
@ContentView(R.layout.activity_confirm_repayment)
public class ConfirmRepayLoanActivity extends AposBaseActivity {

    @InjectView(R.id.line2)
    private ImageView line2Img;
    @InjectView(R.id.com_titlebar)
    private TiTitleBar titleBar;
    /**
     * Clicks are delegated to ConfirmRepayLoanInfoEventControl, and no form bean is collected.
     */
    @InjectView(R.id.next_btn)
    @EventDelegate(delegateClass = View.OnClickListener.class,
            isNeedFormBean = false, toEventController = ConfirmRepayLoanInfoEventControl.class, type = EventDelegate.DelegateType.eventController)
    private Button nextBtn;
    @InjectView(R.id.trial_tips_tv)
    private TextView trialTv;
    @InjectView(R.id.tips_tv)
    private TextView tipsTv;
    @InjectView(R.id.total_amount_tv)
    private TextView totalAmountTv;
    @InjectView(R.id.loan_amount_tv)
    private TextView loanAmountTv;
    @InjectView(R.id.loan_interest_tv)
    private TextView loanInterestTv;
    @InjectView(R.id.loan_fee_tv)
    private TextView loanFeeTv;
    @InjectView(R.id.loan_fee_lay)
    private RelativeLayout loanFeeLay;
    /**
     * Queried for the communication mode when routing results, and handed to the repay callback in
     * submitTxn.
     */
    @Inject
    private CardReaderManager cardReaderManager;
    @Inject
    private AposContext aposContext;
    @Inject
    private TxnControl txnControl;
    /**
     * Assigned only when the terminal supports audio; otherwise it stays null.
     */
    private View.OnClickListener rightListener;


    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        // Must be paired with the unregister in onDestroy, or EventBus keeps a reference to the
        // destroyed activity and keeps calling onEventMainThread on it.
        EventBus.getDefault().register(this);
        initTitleBar();
        initView();
    }

    private void initTitleBar() {
        View.OnClickListener leftListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tracking event is sent before previousSetup navigates back.
                EventPublisherManager.getInstance().publishOriginalEvent("v_fln_confirmRepayInfoPage_titleLeftBtn", null);

                previousSetup();
            }
        };

        if(TermParamsUtil.supportAudio(this.getTiApplication())){
            rightListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventPublisherManager.getInstance().publishOriginalEvent("v_fln_confirmRepayInfoPage_titleRightBtn", null);
                    DeviceSetFlowStartUtil.gotoDeviceSet(ConfirmRepayLoanActivity.this, true, false, ScmProvider.SCM_DEVICE_MATCH_STATUS_DEFAULT);
                }
            };
        }

        this.titleBar.setTitle("还款信息确认");
        this.titleBar.setLeftOperationBack("返回", leftListener);
        if(TermParamsUtil.supportAudio(this.getTiApplication())){
            // Audio mode goes to connectFailed and Bluetooth to matchFailed. Any other mode calls
            // neither, unlike checkOpenDeviceResultFailed, which sends every non-audio mode to
            // matchFailed.
            if(cardReaderManager.getCommunicationMode() == DeviceCommunicationTypes.COMM_AUDIO){
                connectFailed();
            }else if(cardReaderManager.getCommunicationMode() == DeviceCommunicationTypes.COMM_BLUETOOTH){
                matchFailed();
            }

        }

    }

    private void initView() {
        // The divider and trial tip are always hidden on this screen.
        line2Img.setVisibility(View.GONE);
        trialTv.setVisibility(View.GONE);
        RepayLoanContext repayLoanContext = TiFlowControlImpl.instanceControl().getFlowContextData(RepayLoanContext.class);
        if (repayLoanContext != null) {
            // Fills the "%1$" placeholder in the layout's tip text with the payer's name.
            // String.replace throws on a null replacement, so the account holder must be set in
            // the context.
            tipsTv.setText(tipsTv.getText().toString().replace("%1$", repayLoanContext.getPayerAccountHolder()));
            // HALF_UP to two places, e.g. a repay amount of 100.125 is shown as 100.13. Repay
            // amount, principal and interest must all be non-null here.
            TextViewUtil.setSpanText(this, totalAmountTv, String.valueOf(repayLoanContext.getRepayAmt().setScale(2, BigDecimal.ROUND_HALF_UP)));
            TextViewUtil.setSpanTextSmall(this, loanAmountTv, String.valueOf(repayLoanContext.getPrincipal().setScale(2, BigDecimal.ROUND_HALF_UP)));
            TextViewUtil.setSpanTextSmall(this, loanInterestTv, String.valueOf(repayLoanContext.getInterestFee().setScale(2, BigDecimal.ROUND_HALF_UP)));
            BigDecimal bigDecimal = new BigDecimal(0);
            // The sum is taken only when both fees are present. If either is null the value stays
            // 0 and the row is hidden, e.g. penalty 5.00 with overdue null hides the row.
            if (repayLoanContext.getPenaltyFee() != null && repayLoanContext.getOverdueFee() != null) {
                bigDecimal = repayLoanContext.getPenaltyFee().add(repayLoanContext.getOverdueFee());
            }
            // compareTo ignores scale, so both the default 0 and a sum of 0.00 hide the row.
            if (bigDecimal.compareTo(BigDecimal.ZERO) == 0) {
                loanFeeLay.setVisibility(View.GONE);
            } else {
                loanFeeLay.setVisibility(View.VISIBLE);
                // E.g. penalty 1.5 plus overdue 2.255 gives 3.755, displayed as 3.76.
                TextViewUtil.setSpanTextSmall(this, loanFeeTv, String.valueOf(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)));
            }
        }
    }

    @Override
    protected void onResumeProcess() {
        super.onResumeProcess();

    }

    public void connectSuccess(){
        if(TermParamsUtil.supportAudio(this.getTiApplication())){

        }
    }

    public void connectFailed(){
        if(TermParamsUtil.supportAudio(this.getTiApplication())){

        }
    }

    public void matchSuccess(){
        if(TermParamsUtil.supportAudio(this.getTiApplication())){

        }
    }

    public void matchFailed(){
        if(TermParamsUtil.supportAudio(this.getTiApplication())){

        }
    }

    /**
     * Audio mode is treated as a connection, and every other mode, Bluetooth included, as a
     * pairing match.
     */
    public void checkOpenDeviceResultSuccess(){
        if(cardReaderManager.getCommunicationMode() == DeviceCommunicationTypes.COMM_AUDIO){
            connectSuccess();
        }else{
            matchSuccess();
        }
    }

    public void checkOpenDeviceResultFailed(){
        if(cardReaderManager.getCommunicationMode() == DeviceCommunicationTypes.COMM_AUDIO){
            connectFailed();
        }else{
            matchFailed();
        }
    }

    // Card reader open-device result codes delivered through EventBus
    public void onEventMainThread(final Integer event) {
        // The Integer is unboxed for the comparison, so matching is by value. Codes other than
        // these two are ignored.
        if (event == 16716051) {
            this.checkOpenDeviceResultSuccess();
        } else if (event == 16716052) {
            this.checkOpenDeviceResultFailed();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    public void submitTxn() {
        RepayLoanContext repayLoanContext = TiFlowControlImpl.instanceControl().getFlowContextData(RepayLoanContext.class);
        // Without repayment data no transaction is built and the flow does not advance.
        if (repayLoanContext == null) {
            return;
        }

        TxnContext txnContext = txnControl.init();
        txnControl.setTxnCallback(new RepayCallbackImpl(cardReaderManager));
        txnContext.setNeedPin(true);


        if (repayLoanContext != null) {
            // The charged amount comes from the swipe amount, not the repay amount displayed in
            // totalAmountTv.
            txnContext.setAmtFomat(APOSNumberFormat.format(repayLoanContext.getSwipAmount()));
        }
        txnContext.setTxnType("V0001");
        txnContext.setRePostFlag(false);
        txnContext.setHasNewTxnButton(true);
        // Extension fields are attached before setFlowContextData, so the stored context already
        // carries them when nextSetup moves to the "success" step.
        addTransferInfo(txnContext);
        setFlowContextData(txnContext);
        TiFlowControlImpl.instanceControl().nextSetup(this, "success");
    }


    private void addTransferInfo(TxnContext txnContext) {
        RepayLoanContext repayLoanContext = TiFlowControlImpl.instanceControl().getFlowContextData(RepayLoanContext.class);
        if (repayLoanContext == null) {
            return;
        }
        // bizType and bizVer are fixed at "000". Spaces are stripped from the holder name,
        // certificate number and mobile number. The holder name goes through String.replace and so
        // must be non-null. payAmt is the raw BigDecimal string, not the APOSNumberFormat text
        // used for amtFomat.
        Map<String, String> vasExtensionField = new HashMap<String, String>();
        if (repayLoanContext != null) {
            vasExtensionField.put("bizType", "000");
            vasExtensionField.put("bizVer", "000");
            vasExtensionField.put("idPayment", String.valueOf(repayLoanContext.getIdPayment()));
            vasExtensionField.put("transferFeeRefNo", repayLoanContext.getTransferRefNo());
            vasExtensionField.put("acctHolder", repayLoanContext.getPayerAccountHolder().replace(" ", ""));
            vasExtensionField.put("certNo", StringUtil.replace(repayLoanContext.getPayerAccountHolderCertNo(), " ", ""));
            vasExtensionField.put("mobileNo", StringUtil.replace(repayLoanContext.getPayerAccountHolderMobileNo(), " ", ""));
            vasExtensionField.put("payAmt", String.valueOf(repayLoanContext.getSwipAmount()));
            vasExtensionField.put("inAcctNo", repayLoanContext.getPayeeAccountNo());
            vasExtensionField.put("inBankName", repayLoanContext.getPayeeAccountBankName());
            vasExtensionField.put("inBankCode", repayLoanContext.getPayeeAccountBankIssuerId());
            txnContext.setVasExtensionField(vasExtensionField);
        }
    }

}
