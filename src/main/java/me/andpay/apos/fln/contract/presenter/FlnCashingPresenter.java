/*
 * Drives the loan cash-out confirmation screen. It loads loan products and repayment plans, binds
 * them to the view and adapter, and checks the amount the user enters. Before submitting a payment
 * it checks the ID card back, the device location and the agreement, and it sends the SMS auth
 * code. Each server call is an async EventRequest whose callback is handed this presenter, so
 * results come back through its success and failure methods. Shared state lives in the fields and
 * in the ActiveFlowContext: eval result, product type, channel code and flow id.
 * getCashingDataSuccess must run before most other methods, because it sets loanInitModel and
 * productAdapter.
 */
package me.andpay.apos.fln.contract.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.andpay.ac.term.api.info.mc.AnnouncementCond;
import me.andpay.ac.term.api.nglcs.domain.applicant.LoanApplicantConfig;
import me.andpay.ac.term.api.nglcs.domain.applicant.LoanRecord;
import me.andpay.ac.term.api.nglcs.domain.bankacct.BankAccountInfo;
import me.andpay.ac.term.api.nglcs.domain.loan.LoanPlanInfo;
import me.andpay.ac.term.api.nglcs.domain.loan.LoanRepayScheduleInfo;
import me.andpay.ac.term.api.nglcs.domain.loan.PayLoanFee;
import me.andpay.ac.term.api.nglcs.domain.prod.LoanProduct;
import me.andpay.ac.term.api.nglcs.domain.stage.LoanApplicantInfo;
import me.andpay.ac.term.api.nglcs.service.agreement.QueryAgreementRequest;
import me.andpay.ac.term.api.nglcs.service.bankacct.UpdateDefaultBankAcctResponse;
import me.andpay.ac.term.api.nglcs.service.basicInfo.VerifyIdCardBackResponse;
import me.andpay.ac.term.api.nglcs.service.calc.CalcLoanPlanRequest;
import me.andpay.ac.term.api.nglcs.service.contract.LoanSendAuthCodeRequest;
import me.andpay.ac.term.api.nglcs.service.pay.GetVerifictionConfigRequest;
import me.andpay.ac.term.api.nglcs.service.pay.PayLoanRequest;
import me.andpay.ac.term.api.nglcs.service.pay.SendAuthCodeRequest;
import me.andpay.ac.term.api.nglcs.service.pay.SendAuthCodeResponse;
import me.andpay.ac.term.api.nglcs.service.pay.VerificationConfig;
import me.andpay.ac.term.api.nglcs.service.prod.QueryLoanProductRequest;
import me.andpay.ac.term.api.nglcs.service.scenario.AgreementConfig;
import me.andpay.ac.term.api.nglcs.service.scenario.EvalResult;
import me.andpay.ac.term.api.nglcs.service.scenario.ScenarioConfig;
import me.andpay.apos.R;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiCommonGetDataView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.callback.impl.MarqueeCallbackImpl;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.permission.ExplainRationale;
import me.andpay.apos.common.permission.PermissionRequestListener;
import me.andpay.apos.common.permission.XPermissionHelper;
import me.andpay.apos.common.update.UpdateManager;
import me.andpay.apos.common.util.CalendarEventUtil;
import me.andpay.apos.common.util.CampaignUtil;
import me.andpay.apos.common.util.DensityUtil;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.common.util.SoureIpUtil;
import me.andpay.apos.common.util.TimeUtil;
import me.andpay.apos.common.util.WebUtil;
import me.andpay.apos.fln.activity.FlnCashingActivity;
import me.andpay.apos.fln.activity.FlnMonthlyRepayActivity;
import me.andpay.apos.fln.adapter.LoanProductAdapter;
import me.andpay.apos.fln.callback.impl.CalculateFeeCallbackCallbackImpl;
import me.andpay.apos.fln.callback.impl.GetVerificationCodeCallbackImpl;
import me.andpay.apos.fln.callback.impl.LoanVerificationCallbackImpl;
import me.andpay.apos.fln.callback.impl.PayLoanCallbackImpl;
import me.andpay.apos.fln.callback.impl.PayLoanUpdateCallback;
import me.andpay.apos.fln.callback.impl.QueryLoanAgrActivityCallbackImpl;
import me.andpay.apos.fln.callback.impl.QueryProtocolCallbackImpl;
import me.andpay.apos.fln.contract.FlnCashingContract;
import me.andpay.apos.fln.flow.context.ActiveFlowContext;
import me.andpay.apos.fln.model.LoanInitModel;
import me.andpay.apos.fln.model.LoanProductModel;
import me.andpay.apos.fln.util.AgreementUtil;
import me.andpay.apos.fln.util.LoanUtil;
import me.andpay.apos.scan.ScanIDCardActivity;
import me.andpay.apos.tcm.helper.OCRConfigurationUtil;
import me.andpay.ma.lib.location.loc.TiLocation;
import me.andpay.ma.permission.XPermission;
import me.andpay.ma.permission.option.Option;
import me.andpay.ma.permission.runtime.Permission;
import me.andpay.ma.permission.runtime.PermissionRequest;
import me.andpay.mobile.eventbus.AMBlock;
import me.andpay.mobile.eventbus.AMDispatchTools;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.TiFlowControl;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.context.TiContext;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.PropertiesUtil;
import me.andpay.timobileframework.util.StringConvertor;

/**
 * Acts both as the screen's presenter and as the calendar permission listener, so a successful
 * payment ends in onGranted or onCanceled.
 */
public class FlnCashingPresenter implements FlnCashingContract.Presenter,PermissionRequestListener{

    private FlnCashingContract.View flnCashingView;

    /**
     * Set by handleIdentityCardReverse. When the applicant config asks for the ID card back,
     * startPayLoan refuses to go on while this is null or not valid.
     */
    private VerifyIdCardBackResponse verifyIdCardBackResponse;

    /**
     * Null until the first successful load. It is replaced by getCashingDataSuccess and again by
     * onCalculateSuccess, and its product list and plan map feed the adapter models.
     */
    private LoanInitModel loanInitModel;

    /**
     * Set from the view's setProductAdapter. The isPressed flags of its models are the only record
     * of which product the user picked.
     */
    private LoanProductAdapter productAdapter;

    /**
     * This dialog and the four views below belong to the full-screen agreement dialog built by
     * showFullDialog. They are reused while it is showing, and failedDialog is set back to null
     * each time it is closed.
     */
    private Dialog failedDialog;
    private TiCommonGetDataView tiCommonFailedView;
    private LinearLayout comWebLayout;
    private WebView webView;
    private Button comOkBtn;

    /**
     * Both come from loanInitModel in fillBankAccount. The debit account is used for repayment in
     * both product types and for the verification and auth-code requests.
     */
    private BankAccountInfo debitBankAccount;
    private BankAccountInfo creditBankAccount;
    /**
     * Holds the account chosen in updateDefaultBank until the server confirms it. Type "1"
     * replaces the credit account and "2" the debit account.
     */
    private BankAccountInfo updateBankAccount;
    private String updateBankType;
    /**
     * Caches the product type read from the flow context so getProductType can still answer once
     * the context no longer holds one.
     */
    private String productType = "";

    /**
     * Registers itself with the view at once, so the view can call back into this presenter as
     * soon as it is built.
     */
    public FlnCashingPresenter(FlnCashingContract.View view){
        flnCashingView = view;
        flnCashingView.setPresenter(this);
    }

    @Override
    public void getMarquee(MarqueeCallbackImpl callback) {
        // Asks for announcements of business type "CREDIT_WITHDRAW" only. The results go to the
        // callback the caller passes in, not to this presenter.
        EventRequest eventRequest = flnCashingView.getEventRequest();

        eventRequest.open("/common/marquee.action", "queryMarquee", EventRequest.Pattern.async);
        eventRequest.callBack(callback);

        Map<String, Object> param = new HashMap<>();
        AnnouncementCond cond = new AnnouncementCond();
        Set<String> busTypes = new HashSet<>();
        busTypes.add("CREDIT_WITHDRAW");
        cond.setBusTypes(busTypes);
        param.put("announcementCond", cond);
        eventRequest.submit(param);
    }

    @Override
    public void getFlnCashData() {
        // The progress dialog opened here is closed by getCashingDataSuccess or
        // getCashingDataFail.
        flnCashingView.showProgressDialog();

        QueryLoanProductRequest request = new QueryLoanProductRequest();
        // Caches the flow-context product type before it is used, so later calls to getProductType
        // can fall back on it.
        productType = getProductType();
        request.setApplyType(getProductType());

        EvalResult evalResult = getEvalResult();
        // When the eval result has no line info, the remaining line stays zero and the plan is
        // calculated for a zero line.
        BigDecimal remainIng = new BigDecimal("0");
        if(evalResult.getLoanLineInfo() !=null){
            remainIng = evalResult.getLoanLineInfo().getRemainLine();
        }

        CalcLoanPlanRequest calRequest = new CalcLoanPlanRequest();
        calRequest.setLine(remainIng);
        calRequest.setIdLoanApply(getIdLoanApply());

        // applyType goes only into the tracking event. Any product type other than the two named
        // ones is reported as an empty string.
        String applyType = "";
        if ("payLoan".equals(getProductType())){
            applyType = "payLoan";
        }else if("payCredit".equals(getProductType())){
            applyType ="payCredit";
        }

        EventRequest eventRequest = flnCashingView.getEventRequest();
        eventRequest.open("/fln/queryLoanRecord.action", "getCrashingData", EventRequest.Pattern.async);

        // The product query and the plan calculation for the full remaining line go in one submit,
        // so a single response can hold both products and plans.
        eventRequest.getSubmitData().put("param_product_request", request);
        eventRequest.getSubmitData().put("param_cal_request",calRequest);

        eventRequest.callBack(new PayLoanCallbackImpl(this));
        eventRequest.submit();

        Map<String, String> map = new HashMap<>();
        map.put("applyType",applyType);

        // The start event is published right after submit, before any response arrives.
        publishEvent("u_fln_confirmDepositPage_queryAllLoanProduct_start",map);
    }

    @Override
    public void getCashingDataSuccess(LoanInitModel model) {
        // The model is stored first, because fillBankAccount and getProductAdapterData read it
        // through getLoanInitModel. getVerificationStatus comes last because it sends the debit
        // account id that fillBankAccount has just set.
        this.loanInitModel = model;

        flnCashingView.dismissProgressDialog();
        flnCashingView.showRootView();

        fillBankAccount();

        List<LoanProductModel> list = getProductAdapterData();
        fillAmountView(list);
        productAdapter = flnCashingView.setProductAdapter(list);

        flnCashingView.ensureSubmitBtn();
        flnCashingView.setListenerToRootView();

        getVerificationStatus();

    }

    @Override
    public void getCashingDataFail(String message) {
        flnCashingView.dismissProgressDialog();
        flnCashingView.hideRootView();

        flnCashingView.showPromptDialog(message);
    }

    @Override
    public boolean checkTwoStringNull(String item1, String item2) {
        // Returns true when at least one of the two strings has non-blank text, and false only
        // when both are null or blank.
        if (StringUtil.isNotBlank(item1) || StringUtil.isNotBlank(item2)) {
            return true;
        }
        return false;
    }

    @Override
    public String getLastFourNum(String card) {
        // Numbers shorter than 10 characters give an empty string. For example, "1234567890123"
        // gives "0123", while "123456789" gives "".
        if (StringUtil.isEmpty(card)) {
            return "";
        } else if (card.length() < 10) {
            return "";
        }
        return card.substring(card.length() - 4, card.length());
    }

    @Override
    public void calculateLoanPlan() {
        // The amount is checked before the request is built. getCalculateLoanPlanData parses the
        // field with new BigDecimal, and checkLoanAmount has already rejected text that cannot be
        // parsed.
        if(!checkLoanAmount()){
            return;
        }
        getCalculateLoanPlanData();
    }

    @Override
    public void onCalculateSuccess(LoanInitModel model) {
        // The model is replaced even when a list is missing. Adapter rows and amounts are
        // refreshed only when both plans and products came back.
        this.loanInitModel = model;
        if(model.getPlanInfos() !=null && model.getProducts() !=null){
            updateProductAdapterData();
            fillAmountView(getProductModelsByAdapter());
        }

    }

    @Override
    public void onCalculateFailed(String msg) {
        flnCashingView.dismissProgressDialog();
        // Clears the amount field so a rejected amount is not left on screen.
        flnCashingView.setLoanAmount("");
    }

    @Override
    public String getMaxAmount() {
        // Returns "0" when any link down to the remaining line is missing. Otherwise it returns
        // the currency-formatted remaining line with its first character dropped.
        String maxAmount = "0";
        EvalResult evalResult = getEvalResult();
        if(evalResult!=null){
            if(evalResult.getLoanLineInfo()!=null){
                if(evalResult.getLoanLineInfo().getRemainLine()!=null){
                    maxAmount = StringConvertor.convert2Currency(evalResult.getLoanLineInfo().getRemainLine());
                    return maxAmount.substring(1);
                }
            }
        }
        return maxAmount;
    }

    @Override
    public void updateDefaultBank(String operType, String Json) {

        // The type is stored before anything else because updateBankView and
        // updateDefaultBankSuccess both read it to pick the credit or the debit slot.
        updateBankType = operType;

        JacksonSerializer converter = JacksonSerializer.newPrettySerializer();
        BankAccountInfo info = converter.deserialize(BankAccountInfo.class,Json);

        // The card type sent to the server is the operation type itself, "1" or "2".
        info.setCardType(operType);
        updateBankAccount = info;

        String[] strArray = getBankNameAndNo(info);
        String finalValue ="";

        // An account number shorter than 10 characters ends the call here, with no view change and
        // no request. The pending account and type set above stay overwritten.
        if(StringUtil.isNotEmpty(strArray[1]) && strArray[1].length() >=10){
            finalValue = strArray[1].substring(strArray[1].length() -4, strArray[1].length());
        }else{
            return ;
        }

        // Shows the bank name with the last four digits, e.g. "Bank(0123)".
        updateBankView(strArray[0]+"("+finalValue+")");
        updateDefaultBankRequest(info);
    }

    @Override
    public void updateDefaultBankSuccess(UpdateDefaultBankAcctResponse response) {
        flnCashingView.dismissProgressDialog();

        // Only now does the pending account replace the stored one. Any type other than "1" or "2"
        // leaves both accounts unchanged.
        if("1".equals(updateBankType)){
            creditBankAccount = updateBankAccount;
        }else if("2".equals(updateBankType)){
            debitBankAccount = updateBankAccount;
        }

        flnCashingView.showToast("银行卡绑定成功");

        // Verification status is queried again because that request carries the debit account id,
        // which may have just changed.
        getVerificationStatus();
    }

    @Override
    public void updateDefaultBankFail(String message) {
        flnCashingView.dismissProgressDialog();
        // The server message is used when present, otherwise a fixed binding-failed text.
        flnCashingView.showToast(StringUtil.isBlank(message) ? "银行卡绑定失败，请稍后重试":message);
    }

    @Override
    public boolean getAllowSignContract() {
        // Walks flow context, eval result, applicant info and applicant config. A missing
        // applicant info, a missing config or a null flag all give false.
        boolean flag = false;
        ActiveFlowContext flowContext = getFlowContextData(ActiveFlowContext.class);
        EvalResult evalResult = flowContext.getEvalResult();
        LoanApplicantInfo loanApplicantInfo = evalResult.getLoanApplicantInfo();
        if(loanApplicantInfo != null){
            LoanApplicantConfig loanApplicantConfig = loanApplicantInfo.getLoanApplicantConfig();
            if(loanApplicantConfig != null){
                Boolean allowSignContract = loanApplicantConfig.getAllowSignContract();
                if(allowSignContract != null && allowSignContract){
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * 是否需要补录反面
     * @return true 需要补录，false 不需要补录
     */
    @Override
    public boolean needRepairIdCardBack() {
        // Uses the same walk as getAllowSignContract but reads the ID-card-back flag. Null at any
        // step below the eval result means no repair is needed.
        boolean flag = false;
        ActiveFlowContext flowContext = getFlowContextData(ActiveFlowContext.class);
        EvalResult evalResult = flowContext.getEvalResult();
        LoanApplicantInfo loanApplicantInfo = evalResult.getLoanApplicantInfo();
        if(loanApplicantInfo != null){
            LoanApplicantConfig loanApplicantConfig = loanApplicantInfo.getLoanApplicantConfig();
            if(loanApplicantConfig != null){
                Boolean needRepairIdCardBack = loanApplicantConfig.getNeedRepairIdCardBack();
                if(needRepairIdCardBack != null && needRepairIdCardBack){
                    flag = true;
                }
            }
        }
        return flag;
    }

    @Override
    public void payLoan() {
        // A null request means the amount was blank, which includes any product type other than
        // payLoan or payCredit. Nothing is sent then and no progress dialog opens.
        PayLoanRequest loanRequest = buildPayLoanRequest();
        if(loanRequest == null){
            return;
        }
        EventRequest eventRequest = flnCashingView.getEventRequest();
        eventRequest.open("/fln/queryLoanRecord.action", "payLoan", EventRequest.Pattern.async);
        eventRequest.getSubmitData().put("loanRequest", loanRequest);
        eventRequest.callBack(new PayLoanCallbackImpl(this));
        eventRequest.submit();

        flnCashingView.showProgressDialog();
    }

    @Override
    public void onPayLoanSuccess() {
        flnCashingView.dismissProgressDialog();
        // Asking for calendar permission is the step after a payment succeeds. The flow then moves
        // on from onGranted or onCanceled, depending on the user's answer.
        requestCalendarPermission();
    }

    private void requestCalendarPermission() {
        // The request is for the calendar permission group. The settings page is turned off, so a
        // refusal goes to onCanceled.
        Option option = XPermission.with(flnCashingView.getCashActivity()) ;
        PermissionRequest request = option.runtime().permission(Permission.Group.CALENDAR);
        XPermissionHelper.getInstance().context(flnCashingView.getCashActivity()).option(option)
                .permissionRequest(request).callback(this).rationale(new ExplainRationale(this))
                .needShowSettingPage(false).requestPermission();
    }

    @Override
    public void onPayLoanFail(String errorMsg) {
        flnCashingView.dismissProgressDialog();
        flnCashingView.showPromptDialog(errorMsg);
    }

    @Override
    public void onGranted(List<String> granted) {
        // Reminders are queued before moving to the "success" step, so they use the selected plan
        // and the debit card still held here.
        addCalendarEvent();
        flnCashingView.getFlowControl().nextSetup(flnCashingView.getCashActivity(),"success");
    }

    @Override
    public void onCanceled() {
        // A refused permission still moves the flow to "success"; only the calendar reminders are
        // skipped.
        flnCashingView.getFlowControl().nextSetup(flnCashingView.getCashActivity(),"success");
    }

    @Override
    public void payLoanChangeBankAccount(String errorMsg) {
        flnCashingView.dismissProgressDialog();

        // Uses a default text asking the user to change the bank card when the server sends no
        // message.
        if(!StringUtil.isNotEmpty(errorMsg)){
            errorMsg = "您的银行卡信息验证未通过，请修改。";
        }

        flnCashingView.showPromptDialog(errorMsg);
    }

    @Override
    public void payLoanUpdateApp(String errorMsg) {
        flnCashingView.dismissProgressDialog();

        // The error text is not shown. An app update check starts instead, with a callback that
        // keeps this presenter and the activity.
        UpdateManager uManager = new UpdateManager(flnCashingView.getCashActivity());
        uManager.setCallBack(new PayLoanUpdateCallback(flnCashingView.getCashActivity(),uManager,this));
        uManager.checkUpdate();
    }

    @Override
    public void dismissProgressDialog() {
        flnCashingView.dismissProgressDialog();
    }

    @Override
    public void showPromptDialog(String errorMsg) {
        flnCashingView.showPromptDialog(errorMsg);
    }

    @Override
    public EvalResult getEvalResult() {
        ActiveFlowContext flowContextData = getFlowContextData(ActiveFlowContext.class);
        return flowContextData.getEvalResult();
    }

    @Override
    public String getProductType() {
        // Prefers the flow context's product type, then the cached field, and returns "" when
        // neither is set.
        ActiveFlowContext flowContextData = getFlowContextData(ActiveFlowContext.class);
        if(flowContextData!= null && StringUtil.isNotBlank(flowContextData.getProductType())){
            return flowContextData.getProductType();
        }
        if(StringUtil.isNotBlank(productType)){
            return productType;
        }
        return "";
    }

    @Override
    public void fillAmountView(List<LoanProductModel> list) {
        // All three strings stay empty when no product is pressed or the pressed product has no
        // plan, and the view is still called so it clears old values.
        String payAmountValue = "";
        String payFee = "";
        String repayValue = "";
        LoanProductModel pressModel = getPressModel(list);
        if(pressModel != null){
            LoanPlanInfo loanPlanInfo = pressModel.getLoanPlanInfo();
            if(loanPlanInfo!=null){
                PayLoanFee payLoanFee = loanPlanInfo.getPayLoanFee();
                // payLoan shows the pay-out amount, while payCredit shows the loan amount. Other
                // product types leave the amount blank.
                if("payLoan".equals(getProductType())){
                    payAmountValue =StringConvertor.convert2Currency(getBigDecimalValue(loanPlanInfo.getPayLoanAmt()));
                }else if("payCredit".equals(getProductType())){
                    payAmountValue =StringConvertor.convert2Currency(getBigDecimalValue(loanPlanInfo.getLoanAmt()));
                }

                if(isCreditType() && payLoanFee!=null){
                    // The fee note appears only for payCredit. It is rounded half-up to two
                    // places, so a fee of 12.345 shows as 12.35.
                    payFee = "（含" + payLoanFee.getPayFee().setScale(2,BigDecimal.ROUND_HALF_UP) + "元服务费）";
                }

                List<LoanRepayScheduleInfo> repayScheduleInfos = loanPlanInfo.getLoanRepayScheduleInfos();
                if(repayScheduleInfos !=null && repayScheduleInfos.size() != 0){
                    // Only the first schedule entry's amount is shown as the repayment figure. A
                    // missing amount shows as zero.
                    repayValue =StringConvertor.convert2Currency(getBigDecimalValue(repayScheduleInfos.get(0).getRepayAmt()));
                }
            }
        }
        flnCashingView.showCalAmount(payAmountValue, payFee, repayValue);
    }

    @Override
    public void gotoMonthRepay() {
        // An empty JSON string is passed when plans or products are missing or no product is
        // pressed. The monthly screen then receives no plan.
        String json = "";
        if(loanInitModel.getPlanInfos() ==null || loanInitModel.getProducts() == null){
            json = "";
        }else{
            LoanProductModel selModel = getPressedLoanProductModelByAdapter();
            if(selModel!=null){
                LoanProduct loanProduct = selModel.getLoanProduct();
                // The plan is looked up in the model's plan map by product id rather than taken
                // from the adapter row, so it reflects the latest calculation.
                LoanPlanInfo loanPlanInfo = loanInitModel.getPlanInfos().get(loanProduct.getIdProduct());
                JacksonSerializer jsonSerializer = JacksonSerializer.newPrettySerializer();
                json = jsonSerializer.serializeAsString(LoanPlanInfo.class, loanPlanInfo);
            }
        }

        Intent intent = new Intent(flnCashingView.getCashActivity(), FlnMonthlyRepayActivity.class);
        intent.putExtra("month_repay_data", json);
        flnCashingView.getCashActivity().startActivity(intent);
    }

    @Override
    public boolean getSubmitBtnEnabled() {
        // Enables submit only for a 6-character auth code, an 11-character mobile number and a
        // non-blank amount. For example, a 5-character code keeps the button off.
        String authCode = flnCashingView .getAuthCodeText();
        String mobileNo = flnCashingView.getMobileNoValue();
        String amount = flnCashingView.getLoanAmount();
        if(StringUtil.isNotBlank(authCode) && StringUtil.isNotBlank(mobileNo)
                && StringUtil.isNotBlank(amount)
                 && authCode.length() == 6 && mobileNo.length() == 11){
            return true;
        }
        return false;
    }

    @Override
    public void startPayLoan() {
        // The checks run in a fixed order: amount, ID card back, location, then agreement consent.
        // The first one that fails shows its own dialog and stops the payment.
        if(!checkLoanAmount()){
            return;
        }
        if(needRepairIdCardBack()){
            if(verifyIdCardBackResponse == null || !verifyIdCardBackResponse.getValidity()){
                flnCashingView.showIdentityCardReverseDialog();
                // A tracking event records that the take-ID-card prompt was shown.
                EventPublisherManager.getInstance().publishOriginalEvent("u_fln_confirmDepositPage_showTakeIdCardAlert", null);
                return ;
            }
        }

        boolean hasLocation = hasLocation();
        if(hasLocation){
            // Without consent on file, showProtocolDialog either asks for it or pays at once. With
            // consent, the view shows its own service protocol dialog instead.
            boolean agrFlag = getAllowSignContract();
            if(agrFlag == false){
                showProtocolDialog();
                return ;
            }
            flnCashingView.showServiceProtocolDialog();
        }else{
            flnCashingView.showNoLocationDialog();
        }
    }

    @Override
    public ScenarioConfig getScenarioConfig() {
        return getFlowContextData(ActiveFlowContext.class).getScenarioConfig();
    }

    @Override
    public void showAgreement(AgreementConfig agreementConfig) {
        // The progress dialog opened here is expected to be closed by the agreement callback given
        // this presenter.
        flnCashingView.showProgressDialog();

        // The agreement config is sent alongside the built request, so the callback can tell which
        // agreement the content belongs to.
        QueryAgreementRequest request = buildQueryAgreementRequest(agreementConfig);
        EventRequest eventRequest = flnCashingView.getEventRequest();
        eventRequest.open("/fln/queryLoanRecord.action", "queryLoanAgreement", EventRequest.Pattern.async);
        eventRequest.getSubmitData().put("query_loan_agreement_request", request);
        eventRequest.getSubmitData().put("query_loan_agreement_agreementconfig", agreementConfig);
        eventRequest.callBack(new QueryLoanAgrActivityCallbackImpl(this));
        eventRequest.submit();
    }

    @Override
    public TiActivity getCashActivity() {
        return flnCashingView.getCashActivity();
    }

    @Override
    public void getVerificationCode() {
        //埋点
        Map<String,String> map =  new HashMap<String,String>();

        // The loan id comes from the latest loan record. Without a record, the request goes out
        // with no id and the tracking map stays empty.
        flnCashingView.showProgressDialog();
        LoanSendAuthCodeRequest getVerificReq = new LoanSendAuthCodeRequest();
        LoanRecord loanRecord = getLatestLoanRecord();
        if(loanRecord != null){
            getVerificReq.setIdLoanApply(loanRecord.getIdLoanApply());
            map.put("loanAgreementId", loanRecord.getIdLoanApply().toString());
        }

        EventRequest eventRequest = flnCashingView.getEventRequest();
        eventRequest.open("/fln/queryLoanRecord.action", "getVerificationCode", EventRequest.Pattern.async);
        eventRequest.getSubmitData().put("get_verification_param", getVerificReq);
        eventRequest.callBack(new GetVerificationCodeCallbackImpl(this));
        eventRequest.submit();

        // The start event is published after submit, with the loan agreement id when one was
        // found.
        EventPublisherManager.getInstance().publishOriginalEvent("u_fln_confirmDepositPage_sendAuthCode_start", map);


    }

    @Override
    public void getVerificationSuccess() {
        dismissProgressDialog();
        flnCashingView.getVerificationSuccess();
        Map<String, String> map = new HashMap<String, String>();
        map.put("success", "YES");
        EventPublisherManager.getInstance().publishOriginalEvent(
                "u_fln_confirmDepositPage_sendAuthCode_success", map);
    }

    @Override
    public void getVerificationFaild(String mesage) {
        dismissProgressDialog();

        // The prompt and the tracking event both use the server message, or a fixed text when it
        // is blank.
        PromptDialog promptDialog = new PromptDialog(flnCashingView.getCashActivity(), "提示", StringUtil.isNotBlank(mesage) ? mesage : "获取验证码失败。");
        promptDialog.show();

        Map<String, String> map = new HashMap<String, String>();
        map.put("message", StringUtil.isNotBlank(mesage) ? mesage : "获取验证码失败。");
        EventPublisherManager.getInstance().publishOriginalEvent(
                "u_fln_confirmDepositPage_sendAuthCode_failed", map);
    }

    @Override
    public void takeIdentityCardReverse() {
        // Opens the ID scanner with the ID-card-back OCR settings serialized as JSON. Request code
        // 1001 is how the activity's result handler recognises the scan when it returns.
        EventPublisherManager.getInstance().publishOriginalEvent(
                "p_com_idCardBack_start", null);

        Intent intent = new Intent(flnCashingView.getCashActivity(), ScanIDCardActivity.class);
        JacksonSerializer converter = JacksonSerializer.newPrettySerializer();
        String ocrConfiguration = converter.serializeAsString(OCRConfigurationUtil
                .getIDCardBackConfiguration());

        intent.putExtra("ocr_configuration_extra",
                ocrConfiguration);
        flnCashingView.getCashActivity().startActivityForResult(intent, 1001);

    }

    @Override
    public void handleIdentityCardReverse(VerifyIdCardBackResponse response) {
        // Replacing this with null or with an invalid response makes startPayLoan block the
        // payment again.
        verifyIdCardBackResponse = response;
    }

    @Override
    public void getVerificationStatus() {
        // The verification config depends on the mobile number and the debit account. A null
        // account sends a null id instead of failing.
        EventRequest eventRequest = flnCashingView.getEventRequest();
        eventRequest.open("/fln/queryLoanVerification.action", "getVerficationStatus", EventRequest.Pattern.async);

        GetVerifictionConfigRequest getVerifictionConfigRequest = new GetVerifictionConfigRequest();
        getVerifictionConfigRequest.setMobileNo(flnCashingView.getMobileNoValue());
        getVerifictionConfigRequest.setIdBankAccount(debitBankAccount == null?null:debitBankAccount.getIdBankAccount());

        eventRequest.getSubmitData().put("getVerficationStatusParam", getVerifictionConfigRequest);
        eventRequest.callBack(new LoanVerificationCallbackImpl(this));
        eventRequest.submit();
    }

    @Override
    public void getVerificationStatusSuccess(VerificationConfig verificationConfig) {
        // A null config is ignored. Otherwise its channel code is put into the flow context, where
        // sendAuthCode and buildPayLoanRequest read it.
        if(verificationConfig != null){
            ActiveFlowContext flowContext = getFlowContextData(ActiveFlowContext.class);
            flowContext.setChannelCode(verificationConfig.getChannelCode());

            flnCashingView.getVerificationStatusSuccess(verificationConfig);
        }
    }

    @Override
    public void getVerificationStatusFailed(String message) {
        // The failure message is shown as a toast as it is.
        flnCashingView.showToast(message);
    }

    @Override
    public void sendAuthCode() {
        // Uses ProcessDialogUtil instead of the view's progress dialog, so sendAuthCodeSuccess and
        // sendAuthCodeFailed close it with ProcessDialogUtil. The debit account must already be
        // loaded, because its id is read directly.
        ProcessDialogUtil.showDialog(flnCashingView.getCashActivity(),"正在加载...");

        SendAuthCodeRequest sendAuthCodeRequest = new SendAuthCodeRequest();
        sendAuthCodeRequest.setMobileNo(flnCashingView.getMobileNoValue());
        sendAuthCodeRequest.setIdBankAccount(debitBankAccount.getIdBankAccount());
        ActiveFlowContext flowContext = getFlowContextData(ActiveFlowContext.class);
        sendAuthCodeRequest.setChannelCode(flowContext.getChannelCode());

        GetVerifictionConfigRequest getVerifictionConfigRequest = null;
        // On the first send the activity flag is false, so the status parameter is null. Once the
        // flag is set, every later send also asks for the verification config again in the same
        // request.
        if(((FlnCashingActivity)flnCashingView.getCashActivity()).isSendAuthCodeFlag()){
            getVerifictionConfigRequest = new GetVerifictionConfigRequest();
            getVerifictionConfigRequest.setMobileNo(flnCashingView.getMobileNoValue());
            getVerifictionConfigRequest.setIdBankAccount(debitBankAccount.getIdBankAccount());
        }
        ((FlnCashingActivity)flnCashingView.getCashActivity()).setSendAuthCodeFlag(true);

        EventRequest eventRequest = flnCashingView.getEventRequest();
        eventRequest.open("/fln/queryLoanVerification.action", "sendAuthCode", EventRequest.Pattern.async);
        eventRequest.getSubmitData().put("sendAuthCodeParam", sendAuthCodeRequest);
        eventRequest.getSubmitData().put("getVerficationStatusParam", getVerifictionConfigRequest);
        eventRequest.callBack(new LoanVerificationCallbackImpl(this));
        eventRequest.submit();
    }

    @Override
    public void sendAuthCodeSuccess(SendAuthCodeResponse authCodeResponse) {
        ProcessDialogUtil.closeDialog();

        if(authCodeResponse != null){
            ActiveFlowContext flowContext = getFlowContextData(ActiveFlowContext.class);
            // The channel code and flow id from the response are stored in the flow context and
            // sent later with the payment request.
            flowContext.setChannelCode(authCodeResponse.getChannelCode());
            flowContext.setFlowId(authCodeResponse.getFlowId());

            // The view is told only when a response object came back; a null response just closes
            // the dialog.
            flnCashingView.sendAuthCodeSuccess(authCodeResponse);
        }
    }

    @Override
    public void sendAuthCodeFailed(String message) {
        ProcessDialogUtil.closeDialog();
        ToastTools.centerToast(flnCashingView.getCashActivity(),StringUtil.isNotBlank(message) ? message : "获取验证码失败。");
    }

    @Override
    public void queryProtocolSuccess(String agreementContent) {
        flnCashingView.dismissProgressDialog();
        // Both outcomes go through showFullDialog, which shows the agreement or a network error
        // view depending on the flag.
        showFullDialog(flnCashingView.getCashActivity(), agreementContent, true);
    }

    @Override
    public void queryProtocolFailed(String agreementContent) {
        flnCashingView.dismissProgressDialog();

        showFullDialog(flnCashingView.getCashActivity(), agreementContent, false);
    }

    /**
     * When the dialog is already showing, it is reused. A failure switches it to the network error
     * view, and a success loads the new content and reveals the OK button. This branch handles the
     * retry started from the error view.
     */
    private void showFullDialog(Context context, String protocolStr, boolean success) {
        if (null != failedDialog && failedDialog.isShowing()) {
            if (!success) {
                tiCommonFailedView.showNetErrorView();
            } else {
                comOkBtn.setVisibility(View.VISIBLE);
                tiCommonFailedView.setVisibility(View.GONE);
                comWebLayout.setVisibility(View.VISIBLE);
                replaceParameters(webView, protocolStr);
            }
            return;
        }

        failedDialog = new Dialog(context, R.style.Theme_dialog_style);
        failedDialog.show();
        // The dialog is set non-cancelable below, so this listener is what closes it on back. It
        // returns false so the key still goes through the dialog's own handling.
        failedDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (failedDialog != null && failedDialog.isShowing()) {
                        failedDialog.dismiss();
                        failedDialog = null;
                    }
                }
                return false;
            }
        });
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_fln_webview_layout, null);

        TiTitleBar titleBar = (TiTitleBar) view.findViewById(R.id.com_titlebar);
        webView = (WebView) view.findViewById(R.id.com_webview);
        comWebLayout = (LinearLayout) view.findViewById(R.id.com_web_layout);
        comOkBtn = (Button) view.findViewById(R.id.com_ok_btn);
        // Confirming the agreement closes the dialog, starts the payment, records the consent time
        // and publishes the confirm event, in that order.
        comOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                failedDialog.dismiss();
                failedDialog = null;
                payLoan();
                setProtocolCampaignStatus();
                EventPublisherManager.getInstance().publishOriginalEvent("v_fln_cashingPage_onConfirmBtn", null);
            }
        });

        tiCommonFailedView = (TiCommonGetDataView) view.findViewById(R.id.com_common_getdata_layout);
        // A retry shows the progress view and fetches the protocol again. The result returns
        // through queryProtocolSuccess or queryProtocolFailed to the already-showing branch above.
        tiCommonFailedView.setOperationListener(new TiCommonGetDataView.OperationListener() {
            @Override
            public void onRefetch() {
                tiCommonFailedView.showProgressView();
                queryShowProtocol();
            }
        });

        OnPublishEventClickListener backBtnClickListener = new OnPublishEventClickListener("fln_cashingPage_agreement_backBtn", getClass().getName(),
                new OnPublishEventClickListener.OnRealClickListener() {
                    @Override
                    public void doClick(View view) {
                        failedDialog.dismiss();
                        failedDialog = null;
                    }
                });
        titleBar.setTitle("借款协议");
        titleBar.setLeftOperationBack("返回", backBtnClickListener);

        // The first layout shows either the loaded agreement with its OK button, or the error view
        // with the web layout hidden.
        if (success) {
            replaceParameters(webView, protocolStr);
            comOkBtn.setVisibility(View.VISIBLE);
        } else {
            tiCommonFailedView.setVisibility(View.VISIBLE);
            comWebLayout.setVisibility(View.GONE);
        }

        // The content is sized to the full display width and height, so the agreement fills the
        // screen.
        int width = DensityUtil.getDisplayWidth(context);
        int height = DensityUtil.getDisplayHeight(context);
        ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(width, height);

        failedDialog.setContentView(view, mLayoutParams);
        // Non-cancelable means touching outside the dialog does not close it. Only the back key,
        // the title bar back button or OK do.
        failedDialog.setCancelable(false);
    }

    private void showProtocolDialog() {
        // When the campaign status is true, a confirmation dialog asks first; otherwise payment
        // starts directly. The key matches the suffix setProtocolCampaignStatus writes under.
        if(CampaignUtil.getCampaignStatus("cashing_protocol_sure_tip", flnCashingView.getCashActivity().getAppContext(),
                flnCashingView.getCashActivity().getAppConfig()) == true){
            showDialog();
        }else{
            payLoan();
        }
    }

    /**
     * Saves the consent time as "yyyy-MM-dd HH:mm:ss" in the app config, keyed by the party id
     * followed by "cashing_protocol_sure_tip". The party must be present in the app context.
     */
    private void setProtocolCampaignStatus(){
        TiContext context = flnCashingView.getCashActivity().getAppContext();
        TiContext appConfig = flnCashingView.getCashActivity().getAppConfig();
        PartyInfo partyInfo = (PartyInfo) context.getAttribute("party");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        appConfig.setAttribute(partyInfo.getPartyId()+"cashing_protocol_sure_tip", formatter.format(new Date()));
    }


    /**
     * Has three buttons, which record index "0" for cancel, "1" for OK (pay and record consent)
     * and "2" for viewing the agreement. The map is published when the dialog shows, before any
     * button writes its index.
     */
    private void showDialog(){

        final Dialog dialog = new Dialog(flnCashingView.getCashActivity(), R.style.Theme_protocol_dialog_style);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.com_prompt_fln_dialog_layout);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        // getLp centres the window and sets its width to a share of the screen; the attributes
        // only take effect once set back on the window below.
        WindowManager.LayoutParams lp = getLp(flnCashingView.getCashActivity(),dialogWindow);
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
        final Map dataMap = new me.andpay.timobileframework.cache.HashMap();

        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dataMap.put("index","0");
            }
        });
        dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                payLoan();
                setProtocolCampaignStatus();
                dataMap.put("index","1");
            }
        });

        dialog.findViewById(R.id.protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                queryShowProtocol();
                dataMap.put("index","2");
            }
        });
        dialog.show();
        EventPublisherManager.getInstance().publishOriginalEvent("v_fln_cashingPage_protocolAlert", dataMap);
    }
    /**
     * Centres the dialog and sets its width to 80% of the screen width, e.g. 1080 pixels gives
     * 864.
     */
    private WindowManager.LayoutParams getLp(TiActivity activity, Window dialogWindow) {
        WindowManager windowManager = activity.getWindowManager();

        //获取屏幕尺寸
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.gravity = Gravity.CENTER;
        //宽度设置为屏幕的80%
        lp.width = (int) (metrics.widthPixels * 0.8);

        return lp;
    }

    /**
     * 查询协议
     */
    private void queryShowProtocol() {
        // The URL is the configured protocol host followed by the loan agreement path, and only
        // the host is used when no such agreement is configured. The progress dialog is closed by
        // queryProtocolSuccess or queryProtocolFailed.
        flnCashingView.showProgressDialog();

        String url = PropertiesUtil.getStringValue("protocol_http_host");
        url += getLoanProtocolUrl();

        // Reports the protocol URL through WebUtil and the log before the fetch is submitted.
        WebUtil.sendProtocolUrlRequestEvent(url);
        Log.e("TAG", "dialogShowProtocol: "+url );
        EventRequest eventRequest = flnCashingView.getEventRequest();
        eventRequest.open("/fln/queryLoanRecord.action", "queryProtocol", EventRequest.Pattern.async);
        eventRequest.getSubmitData().put("url", url);
        eventRequest.callBack(new QueryProtocolCallbackImpl(this));
        eventRequest.submit();
    }



    /**
     * Turns on JavaScript, scrollbars and touch focus, and sets a fixed user agent for the
     * agreement page. Built-in zoom controls are off.
     */
    private void initWebView(WebView wv) {
        WebSettings mWebSettings = wv.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        wv.setVerticalScrollBarEnabled(true);
        wv.getSettings()
                .setUserAgentString(
                        "Mozilla/5.0 (iPad; U; CPU OS 3_2 like Mac OS X;en-us) AppleWebKit/531.21.10 (KHTML, like Gecko) Version/4.0.4 Mobile/7B334bSafari/531.21.10");
        wv.getSettings().setBuiltInZoomControls(false);
        wv.requestFocusFromTouch();
        wv.getSettings().setDefaultTextEncodingName("UTF -8");
    }

    /**
     * The agreement text is passed through AgreementUtil before loading, and the page is loaded
     * from a string with an HTML MIME type rather than from a URL.
     */
    private void replaceParameters(WebView wv, String protocolStr) {
        initWebView(wv);
        String webcontent = AgreementUtil.getProtocolDataReplaceKey(protocolStr);

        wv.loadData(webcontent, "text/html; charset=UTF-8", null);
    }

    /**
     * Returns the URL of the first agreement config whose type is "loan_agr", or "" when there is
     * none or the scenario config is null.
     */
    private String getLoanProtocolUrl(){
        ScenarioConfig scenarioConfig = getScenarioConfig();
        if(scenarioConfig!=null){
            List<AgreementConfig> agreementConfigs = scenarioConfig.getAgreementConfigs();
            for(AgreementConfig config:agreementConfigs){
                if("loan_agr".equals(config.getAgreementType())){
                    return config.getAgreementUrl();
                }
            }
        }
        return "";
    }

    /**
     * The amount is stripped of commas and "￥" before sending. The product id is added only when a
     * product is selected, and the repayment account id is "" when no debit account is known.
     */
    private QueryAgreementRequest buildQueryAgreementRequest(AgreementConfig agreementConfig) {
        QueryAgreementRequest request = new QueryAgreementRequest();
        request.setAgreementType(agreementConfig.getAgreementType());

        String payLoanAmt = flnCashingView.getLoanAmount();
        payLoanAmt = payLoanAmt.replace(",", "").replace("￥","");

        LoanProduct loanProduct = getPressedLoanProduct();
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("payLoanAmt", payLoanAmt);
        parameters.put("repaymentBankAcctId",getRepayBankAcctId());
        if(loanProduct != null){
            parameters.put("idProduct", String.valueOf(loanProduct.getIdProduct()));
        }

        request.setParameters(parameters);
        return request;
    }

    /**
     * Returns "" rather than null when the debit account or its id is missing, so the parameter
     * map always holds a value.
     */
    private String getRepayBankAcctId(){
        String repaymentBankAcctId = "";
        if(debitBankAccount != null && debitBankAccount.getIdBankAccount() !=null){
            repaymentBankAcctId = String.valueOf(debitBankAccount.getIdBankAccount());
        }
        return repaymentBankAcctId;
    }

    //验证借款金额
    public boolean checkLoanAmount() {
        // A blank amount fails quietly with no prompt; text that cannot be parsed fails with a
        // prompt.
        String loanAmount = flnCashingView.getLoanAmount();
        if(StringUtil.isBlank(loanAmount)){
            return false;
        }

        loanAmount = loanAmount.replace(",","");

        BigDecimal amount ;
        BigDecimal maxAmount ; //当前可用额度
        BigDecimal minAmount ; //产品最小限额
        BigDecimal lineIncrement; //限额增幅
        try {
            amount = new BigDecimal(loanAmount);
        }catch (Exception e){
            flnCashingView.showPromptDialog("请输入正确的提现金额");
            return false;
        }

        maxAmount = getMaxAllowAmount();
        minAmount = getMinAllowAmount();
        lineIncrement = getLineIncrement();
        // The 1000 fallback applies when the selected product gives a null minimum or increment.
        // With no product selected, the minimum is 0 from getMinAllowAmount.
        minAmount = minAmount == null ? new BigDecimal(1000) : minAmount;
        lineIncrement = lineIncrement == null ? new BigDecimal(1000) : lineIncrement;

       // Amounts above the remaining line are rejected, and the line is shown with its first
       // formatted character dropped.
       if(amount.compareTo(maxAmount) > 0){
            String maxMoney = StringConvertor.convert2Currency(maxAmount);
            flnCashingView.showPromptDialog("您的借款金额不能大于当前可用额度"+maxMoney.substring(1)+"元");
            return false;
        }
        if(amount.compareTo(maxAmount) < 0){
            String minMoney = StringConvertor.convert2Currency(minAmount);
            if(amount.compareTo(minAmount) < 0){
                flnCashingView.showPromptDialog(minMoney.substring(1)+"元起，"+lineIncrement.intValue()+"的倍数递增");
                return false;
            }
            if(amount.intValue() % lineIncrement.intValue() != 0){
                flnCashingView.showPromptDialog(minMoney.substring(1)+"元起，"+lineIncrement.intValue()+"的倍数递增");
                return false;
            }

        }
        return true;
    }

    /**
     * A location counts only when its address text is non-blank, even if coordinates exist.
     */
    private boolean hasLocation(){
        TiLocation lastLocation = flnCashingView.getLastLocation();
        if(lastLocation==null){
            return false;
        }
        if(StringUtil.isBlank(lastLocation.getAddress())){
            return false;
        }
        return true;
    }

    public void addCalendarEvent(){
        // Uses the last four digits of the debit card when the number has at least 10 characters;
        // otherwise the whole number, possibly empty, goes into the text.
        String[] strArray = getBankNameAndNo(debitBankAccount);
        String cardNo = strArray[1];
        if(StringUtil.isNotEmpty(cardNo) && cardNo.length() >=10){
            cardNo = cardNo.substring(cardNo.length() -4, cardNo.length());
        }

        LoanProductModel selModel = getPressedLoanProductModelByAdapter();
        LoanPlanInfo loanPlanInfo = null;
        if(selModel!=null){
            loanPlanInfo = selModel.getLoanPlanInfo();
        }

        List<LoanRepayScheduleInfo> loanRepayScheduleInfos = null;
        if(loanPlanInfo!=null){
            loanRepayScheduleInfos = loanPlanInfo.getLoanRepayScheduleInfos();
        }

        if(loanRepayScheduleInfos!=null){
            // One calendar event is added per schedule entry that has both a repayment amount and
            // a due date. Entries missing either are skipped.
            for(LoanRepayScheduleInfo tempInfo:loanRepayScheduleInfos){
                if(tempInfo.getRepayAmt()!=null && tempInfo.getDueDate() != null){
                    String repayMoney = getBigDecimalValue(tempInfo.getRepayAmt())+"";
                    String content = "明日到期，扣款金额"+repayMoney+"，将从尾号"+cardNo+"的"+strArray[0]+"银行中扣除，请保证余额充足";
                    Date repayDate = tempInfo.getDueDate();
                    repayDate = TimeUtil.getDateBeforeDay(repayDate);//提前一天
                    addCalendarBackground(flnCashingView.getCashApplication(),"信用通还款",content,repayDate);
                }
            }
        }
    }

    /**
     * Calendar writes run on a background thread through AMDispatchTools, so the permission
     * callback returns at once.
     */
    public void addCalendarBackground(final Context context, final String title, final String content, final Date repayDate) {
        AMDispatchTools.dispatchToBackground(new AMBlock() {
            @Override
            public void invokeBlock() {
                CalendarEventUtil.addCalendarEvent(context, title, content, repayDate);
            }
        });
    }

    /**
     * The auth code and mobile number come from the view, and the loan id from getIdLoanApply.
     * Product, version and term are filled only when a product is selected.
     */
    private PayLoanRequest buildPayLoanRequest() {
        PayLoanRequest request = new PayLoanRequest();
        request.setAuthCode(flnCashingView.getAuthCodeText());
        request.setMobileNo(flnCashingView.getMobileNoValue());
        request.setIdLoanApply(getIdLoanApply());

        LoanProduct loanProduct = getPressedLoanProduct();
        if(loanProduct !=null){
            request.setIdProduct(loanProduct.getIdProduct());
            Long  idLoanPdtVersion = (long) loanProduct.getIdLoanPdtVersion();
            request.setIdProductVer(idLoanPdtVersion);
            request.setTerm(loanProduct.getTerm());
            request.setTermUnit(loanProduct.getTermUnit());

            request.setIdProduct(loanProduct.getIdProduct());
        }

        String payLoanAmt= "";
        // payLoan pays out to and repays from the debit card. payCredit pays out to the credit
        // card and repays from the debit card. Any other type leaves the amount blank, so the
        // method returns null.
        if("payLoan".equals(getProductType())){
            payLoanAmt = flnCashingView.getLoanAmount().replace(",","");
            request.setPayBankAcctId(String.valueOf(debitBankAccount.getIdBankAccount()));
            request.setRepaymentBankAcctId(String.valueOf(debitBankAccount.getIdBankAccount()));
        }else if("payCredit".equals(getProductType())){
            payLoanAmt = flnCashingView.getLoanAmount().replace(",","").replace("￥","");
            request.setPayBankAcctId(String.valueOf(creditBankAccount.getIdBankAccount()));
            request.setRepaymentBankAcctId(String.valueOf(debitBankAccount.getIdBankAccount()));
        }
        if(StringUtil.isBlank(payLoanAmt)){
            return null;
        }
        // The amount is parsed from the cleaned field text; startPayLoan has already run
        // checkLoanAmount on it.
        request.setAmt(new BigDecimal(payLoanAmt));

        TiLocation lastLocation = flnCashingView.getLastLocation();
        // Coordinate type "1" and the location fields are sent only when the view has a last
        // location.
        if(lastLocation!=null){
            request.setPaySpecCoordType("1");
            request.setPaySpecLongitude(lastLocation.getSpecLongitude());
            request.setPaySpecLatitude(lastLocation.getSpecLatitude());
            request.setPaySpecLocation(lastLocation.getAddress());
        }
        String ipAddress = SoureIpUtil.getIPAddress(getCashActivity());
        request.setRemoteAddress(ipAddress);

        ActiveFlowContext flowContext = getFlowContextData(ActiveFlowContext.class);
        // The flow id and channel code stored by the verification and auth-code responses tie this
        // payment to that verification.
        request.setFlowId(flowContext.getFlowId());
        request.setChannelCode(flowContext.getChannelCode());

        return request;
    }

    /**
     * Uses the same callback class as loading and paying, which receives this presenter for its
     * results.
     */
    private void updateDefaultBankRequest(BankAccountInfo bankAccountInfo) {
        flnCashingView.showProgressDialog();

        EventRequest eventRequest = flnCashingView.getEventRequest();
        eventRequest.open("/fln/queryLoanRecord.action", "updateDefaultBank", EventRequest.Pattern.async);
        eventRequest.getSubmitData().put("param_update_bankinfo", bankAccountInfo);
        eventRequest.callBack(new PayLoanCallbackImpl(this));
        eventRequest.submit();

        publishEvent("u_fln_confirmDepositPage_updateDefaultBankAccount_start",null);
    }


    /**
     * "1" updates the credit card text, "2" the debit card text. Other values change nothing.
     */
    private void updateBankView(String str){
        if("1".equals(updateBankType)){
            flnCashingView.setCardTextView(str);
        }else if("2".equals(updateBankType)){
            flnCashingView.setBankNoTextView(str);
        }
    }


    /**
     * Updates the existing adapter rows in place, pairing row i with product i, so it relies on
     * the adapter list matching the new product list in order and length. Selection is kept.
     */
    private void updateProductAdapterData(){
        LoanInitModel model = getLoanInitModel();
        int size = model.getProducts().size();


        List<LoanProductModel> list = getProductModelsByAdapter();
        for(int i =0; i < size; i++){
            LoanProductModel loanProductModel = list.get(i);
            LoanProduct loanProduct = model.getProducts().get(i);
            LoanPlanInfo loanPlanInfo1 = model.getPlanInfos().get(loanProduct.getIdProduct());

            loanProductModel.setLoanPlanInfo(loanPlanInfo1);
            loanProductModel.setProductNum(loanProduct.getTermDispValue());

            BigDecimal interestPerPeriod = null;
            if(loanPlanInfo1 !=null ){
                interestPerPeriod = loanPlanInfo1.getInterestPerPeriod();
            }
            // When the new plan has no interest, the row keeps its earlier interest text.
            if (interestPerPeriod != null ){
                String interestUnitValue = loanProduct.getInterestUnitDisplayValue();
                if(StringUtil.isBlank(interestUnitValue)){
                    interestUnitValue = "";
                }
                loanProductModel.setProductInterest(interestPerPeriod.toString() + interestUnitValue);
            }
        }
        getProductAdapter().notifyDataSetChanged();
    }


    /**
     * The entered amount is sent as the line to calculate, together with the current model so the
     * server can use its products.
     */
    private void getCalculateLoanPlanData(){
        String payLoanAmt = flnCashingView.getLoanAmount().replace(",","");

        CalcLoanPlanRequest calcLoanPlanRequest = new CalcLoanPlanRequest();
        calcLoanPlanRequest.setLine(new BigDecimal(payLoanAmt));
        calcLoanPlanRequest.setIdLoanApply(getIdLoanApply());

        EventRequest eventRequest = flnCashingView.getEventRequest();
        eventRequest.open("/fln/queryLoanRecord.action", "calculateLoanPlan", EventRequest.Pattern.async);
        eventRequest.getSubmitData().put("paramCalcLoanPlan", calcLoanPlanRequest);
        eventRequest.getSubmitData().put("param_calc_product", loanInitModel);
        eventRequest.callBack(new CalculateFeeCallbackCallbackImpl(this));
        eventRequest.submit();
    }

    /**
     * Picks the applicant's loan record by the largest loan agreement id through LoanUtil.
     */
    private LoanRecord getLatestLoanRecord(){
        ActiveFlowContext flowContext = getFlowContextData(ActiveFlowContext.class);
        EvalResult evalResult = flowContext.getEvalResult();
        LoanApplicantInfo loanApplicantInfo = evalResult.getLoanApplicantInfo();
        return LoanUtil.getLoanRecordByMaxIdLoanAgreement(loanApplicantInfo);
    }

    /**
     * Returns the remaining line as is, which may itself be null, and "0.0" only when the context,
     * eval result or line info is missing.
     */
    private BigDecimal getMaxAllowAmount(){
        ActiveFlowContext flowContext = getFlowContextData(ActiveFlowContext.class);
        if(flowContext!=null){
            EvalResult evalResult = flowContext.getEvalResult();
            if(evalResult!=null){
                if(evalResult.getLoanLineInfo() !=null){
                    return evalResult.getLoanLineInfo().getRemainLine();
                }
            }
        }
        return new BigDecimal("0.0");
    }

    /**
     * Returns 0 when no product is pressed, so the minimum check then accepts any positive amount.
     */
    public BigDecimal getMinAllowAmount(){
        LoanProduct loanProduct = getPressedLoanProduct();
        if(loanProduct !=null){
            return loanProduct.getMinLine();
        }

        return new BigDecimal("0");
    }

    /**
     * Returns null when no product is pressed, and checkLoanAmount then uses 1000.
     */
    public BigDecimal getLineIncrement(){
        LoanProduct loanProduct = getPressedLoanProduct();
        if(loanProduct !=null){
            return loanProduct.getLineIncrement();
        }

        return null;
    }


    /**
     * Returns the first pressed product, so when several rows are pressed the earliest one wins.
     * The adapter must already exist.
     */
    public LoanProduct getPressedLoanProduct() {
        List<LoanProductModel> list = getProductAdapter().getProductModels();
        for(LoanProductModel model:list){
            if(model.isPressed()){
                return model.getLoanProduct();
            }
        }
        return null;
    }


    /**
     * Does the same search as getPressedLoanProductModelByAdapter, but on a list passed in, so it
     * also works before the adapter exists.
     */
    private LoanProductModel getPressModel(List<LoanProductModel> list){
        for(LoanProductModel model:list){
            if(model.isPressed()){
                return model;
            }
        }
        return null;
    }


    private LoanProductModel getPressedLoanProductModelByAdapter() {
        List<LoanProductModel> list = getProductModelsByAdapter();
        for(LoanProductModel model:list){
            if(model.isPressed()){
                return model;
            }
        }
        return null;
    }

    /**
     * Returns an empty list when plans or products are missing. Each row is pre-selected from the
     * product's default-select flag, and its interest text is the period rate followed by the unit
     * text, e.g. "0.05" plus the unit.
     */
    private List<LoanProductModel> getProductAdapterData(){
        LoanInitModel model = getLoanInitModel();

        List<LoanProductModel> list = new ArrayList<>();
        if(model.getPlanInfos() ==null || model.getProducts() == null){
            return list;
        }

        int size = model.getProducts().size();
        for(int i =0; i < size; i++){
            LoanProductModel loanProductModel = new LoanProductModel();
            LoanProduct loanProduct = model.getProducts().get(i);
            LoanPlanInfo loanPlanInfo1 = model.getPlanInfos().get(loanProduct.getIdProduct());

            loanProductModel.setLoanPlanInfo(loanPlanInfo1);
            loanProductModel.setLoanProduct(loanProduct);
            loanProductModel.setProductNum(loanProduct.getTermDispValue());
            loanProductModel.setPressed(loanProduct.getDefaultSelect());
            loanProductModel.setCanApply(loanProduct.getCanApply());

            // A product with no plan in the map gives a null loanPlanInfo1 here.
            BigDecimal interestPerPeriod = loanPlanInfo1.getInterestPerPeriod();
            if (interestPerPeriod != null ){
                String interestUnitValue = loanProduct.getInterestUnitDisplayValue();
                if(StringUtil.isBlank(interestUnitValue)){
                    interestUnitValue = "";
                }
                loanProductModel.setProductInterest(interestPerPeriod.toString() + interestUnitValue);
            }

            list.add(loanProductModel);
        }
        return list;
    }

    /**
     * Returns null until getCashingDataSuccess has created the adapter.
     */
    private List<LoanProductModel> getProductModelsByAdapter(){
        LoanProductAdapter productAdapter = getProductAdapter();
        if(productAdapter != null){
            return productAdapter.getProductModels();
        }
        return null;
    }


    /**
     * The debit account is always shown. payCredit also shows the credit account first, then the
     * debit account; other types show neither view.
     */
    private void fillBankAccount(){
        LoanInitModel model = getLoanInitModel();
        debitBankAccount = model.getDebitBankAccount();
        creditBankAccount = model.getCreditBankAccount();

        String[] strArray = getBankNameAndNo(debitBankAccount);
        if("payLoan".equals(getProductType())){
            flnCashingView.showDebitView(strArray[0],strArray[1]);
        }else if("payCredit".equals(getProductType())){
            String[] strArray1 = getBankNameAndNo(creditBankAccount);
            flnCashingView.showCreditView(strArray1[0],strArray1[1],strArray[0],strArray[1]);
        }
    }

    /**
     * The result always has two non-null entries, the bank name then the account number, with ""
     * wherever the account or a field is missing.
     */
    private String[] getBankNameAndNo(BankAccountInfo bankAccountInfo){
        String[] strArray = new String[2];
        if(bankAccountInfo != null){
            strArray[0] = bankAccountInfo.getAccountBank();
            strArray[1] = bankAccountInfo.getAccountNo();
        }
        if(strArray[0]==null){
            strArray[0]="";
        }
        if(strArray[1]==null){
            strArray[1]="";
        }
        return strArray;
    }

    private TiFlowControl getFlowControl() {
        return flnCashingView.getFlowControl();
    }

    /**
     * Returns null when the view has no flow control. The cast is unchecked, so the caller's class
     * sets the type.
     */
    private <T> T getFlowContextData(Class<? extends T> clazz){
        TiFlowControl flowControl = getFlowControl();
        if(flowControl!=null){
            return flowControl.getFlowContextData(clazz);
        }
        return null;
    }

    private LoanInitModel getLoanInitModel() {
        return loanInitModel;
    }

    /**
     * Missing amounts show as 0.00 instead of failing formatting.
     */
    private BigDecimal getBigDecimalValue(BigDecimal value) {
        if (value != null) {
            return value;
        }
        return new BigDecimal("0.00");
    }

    private LoanProductAdapter getProductAdapter() {
        return productAdapter;
    }

    private boolean isCreditType(){
        if("payCredit".equals(getProductType())){
            return true;
        }
        return false;
    }

    /**
     * The loan id from the flow context wins. Otherwise the latest loan record's id is used, and
     * null is returned when neither exists. The context value must be a decimal number, because
     * Long.valueOf parses it.
     */
    private Long getIdLoanApply() {
        String idLoanApplyByContext = getIdLoanApplyByContext();
        if(StringUtil.isBlank(idLoanApplyByContext)){
            EvalResult evalResult = getEvalResult();
            LoanApplicantInfo loanApplicantInfo = evalResult.getLoanApplicantInfo();
            LoanRecord loanRecord = LoanUtil.getLoanRecordByMaxIdLoanAgreement(loanApplicantInfo);
            if(loanRecord != null){
                if(loanRecord.getIdLoanApply() != null){
                    idLoanApplyByContext = String.valueOf(loanRecord.getIdLoanApply());
                }
            }
        }

        if (StringUtil.isNotBlank(idLoanApplyByContext)) {
            return Long.valueOf(idLoanApplyByContext);
        }

        return null;
    }

    private String getIdLoanApplyByContext(){
        ActiveFlowContext activeFlowContext = getFlowContextData(ActiveFlowContext.class);
        return activeFlowContext.getIdLoanApply();
    }

    private void publishEvent(String path, Map<String, String> map) {
        EventPublisherManager.getInstance().publishOriginalEvent(path,map);
    }
}
