/*
 * Drives the repay-by-bank-card screen. It looks up a saved repayment card, sends an SMS auth
 * code, submits the repayment, and routes to a result page. Each server call goes asynchronously
 * through the view's EventRequest to "/fln/queryLoanRecord.action", and a
 * FlnAddRepayCardCallbackImpl calls back the matching success or fail method here. The repay
 * amount and schedules come from the RepayLoanContext in the flow context, and the repay result is
 * written back there before navigating. The selected card and the auth-code response are kept in
 * fields so later steps reuse them.
 */
package me.andpay.apos.fln.contract.presenter;

import java.math.BigDecimal;
import java.util.Date;

import me.andpay.ac.term.api.nglcs.domain.bankacct.BankAccountInfo;
import me.andpay.ac.term.api.nglcs.service.repay.QueryFastDdpBankAccountRequest;
import me.andpay.ac.term.api.nglcs.service.repay.QueryFastDdpBankAccountResponse;
import me.andpay.ac.term.api.nglcs.service.repay.RepayFastDdpRequest;
import me.andpay.ac.term.api.nglcs.service.repay.RepayLoanResponse;
import me.andpay.ac.term.api.nglcs.service.repay.SendFastDdpAuthCodeRequest;
import me.andpay.ac.term.api.nglcs.service.repay.SendFastDdpAuthCodeResponse;
import me.andpay.ac.term.api.nglcs.service.repay.VerifyFastDdpBankAccountRequest;
import me.andpay.ac.term.api.nglcs.service.repay.VerifyFastDdpBankAccountResponse;
import me.andpay.apos.fln.callback.impl.FlnAddRepayCardCallbackImpl;
import me.andpay.apos.fln.contract.FlnAddRepayCardContract;
import me.andpay.apos.fln.model.RepayLoanContext;
import me.andpay.apos.fln.model.RepayLoanResultContext;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.EventRequest;

public class FlnAddRepayCardPresenter implements FlnAddRepayCardContract.Presenter{
    private FlnAddRepayCardContract.View flnAddRepayCardView;

    /**
     * Card selected for repayment. Null means the user types a card number, which changes both the
     * validation path and which number is sent.
     */
    private BankAccountInfo repayBankAccountInfo;

    private QueryFastDdpBankAccountResponse fastDdpBankAccountResponse;

    /**
     * Filled by sendAuthCodeSuccess. Its channel code and flow id are copied into the repay
     * request, so a repay submitted before a successful auth-code send carries neither.
     */
    private SendFastDdpAuthCodeResponse authCodeResponse;

    /**
     * Built by the latest gotoRepay and kept in a field, because repayLoanSuccess reads its card
     * number after the asynchronous reply.
     */
    private RepayFastDdpRequest repayFastDdpRequest;


    public FlnAddRepayCardPresenter(FlnAddRepayCardContract.View flnAddRepayCardView) {
        this.flnAddRepayCardView = flnAddRepayCardView;
    }

    @Override
    public void getData(){
        flnAddRepayCardView.showProgressDialog();
        QueryFastDdpBankAccountRequest queryFastDdpBankAccountRequest = getQueryFastDdpBankAccountRequest();

        EventRequest eventRequest = flnAddRepayCardView.getEventRequest();
        eventRequest.open("/fln/queryLoanRecord.action", "queryBankAccounts", EventRequest.Pattern.async);
        eventRequest.getSubmitData().put("query_repay_bank_accounts_request", queryFastDdpBankAccountRequest);
        eventRequest.getSubmitData().put("query_repay_bank_accounts_type", "bankRepay");
        eventRequest.callBack(new FlnAddRepayCardCallbackImpl(this));
        eventRequest.submit();
    }

    @Override
    public void queryRepayBankSuccess(QueryFastDdpBankAccountResponse fastDdpBankAccountResponse){
        this.fastDdpBankAccountResponse = fastDdpBankAccountResponse;
        flnAddRepayCardView.dismissProgressDialog();
        flnAddRepayCardView.showView();
        flnAddRepayCardView.setListenerToRootView();
        // Only the first returned account is shown. An absent or empty list switches to manual
        // card entry and clears the selected card.
        if (fastDdpBankAccountResponse.getBankAccounts() != null &&
                fastDdpBankAccountResponse.getBankAccounts().size() != 0){
            showHasBank(fastDdpBankAccountResponse.getBankAccounts().get(0));
        }else {
            showNoBank();
        }
    }

    @Override
    public void queryRepayBankFail(String errorMsg){
        // Hides the content before reporting the error, unlike the auth-code and verify failures,
        // which keep the form visible.
        flnAddRepayCardView.hideView();
        serviceFail(errorMsg);
    }

    @Override
    public BankAccountInfo getRepayBankAccountInfo(){
        return repayBankAccountInfo;
    }

    @Override
    public void setRepayBankAccountInfo(BankAccountInfo repayBankAccountInfo){
        this.repayBankAccountInfo = repayBankAccountInfo;
    }

    @Override
    public void sendAuthCode(String bankAccountNo, String mobileNo){
        // The validator shows its own toast, so a failure just stops here without a progress
        // dialog.
        if (!checkBankInfo(bankAccountNo, mobileNo)){
            return;
        }

        flnAddRepayCardView.showProgressDialog();

        SendFastDdpAuthCodeRequest sendAuthCodeRequest = getSendAuthCodeRequest(bankAccountNo, mobileNo);

        EventRequest eventRequest = flnAddRepayCardView.getEventRequest();
        eventRequest.open("/fln/queryLoanRecord.action", "repaySendAuthCode", EventRequest.Pattern.async);
        eventRequest.getSubmitData().put("repay_send_auth_code_request", sendAuthCodeRequest);
        eventRequest.callBack(new FlnAddRepayCardCallbackImpl(this));
        eventRequest.submit();
    }

    @Override
    public void sendAuthCodeSuccess(SendFastDdpAuthCodeResponse authCodeResponse){
        flnAddRepayCardView.dismissProgressDialog();
        // Stored for getRepayFastDdpRequest; the send button then starts its countdown and a
        // success toast is shown.
        this.authCodeResponse = authCodeResponse;
        flnAddRepayCardView.sendAuthCodeBtnToCountDown();
        flnAddRepayCardView.showToast("发送验证码成功");
    }

    @Override
    public void sendAuthCodeFail(String errorMsg){
        serviceFail(errorMsg);
    }

    @Override
    public void gotoRepay(String bankAccountNo, String mobileNo, String authCode){
        // The checks run before the progress dialog, so invalid input never opens it.
        if (!checkCompleteForRepayBankInfo(bankAccountNo, mobileNo, authCode)){
            return;
        }
        flnAddRepayCardView.showProgressDialog();

        repayFastDdpRequest = getRepayFastDdpRequest(bankAccountNo, mobileNo, authCode);

        EventRequest eventRequest = flnAddRepayCardView.getEventRequest();
        eventRequest.open("/fln/queryLoanRecord.action", "gotoRepayByBank", EventRequest.Pattern.async);
        eventRequest.getSubmitData().put("goto_repay_by_bank_request", repayFastDdpRequest);
        eventRequest.callBack(new FlnAddRepayCardCallbackImpl(this));
        eventRequest.submit();
    }

    @Override
    public void repayLoanSuccess(RepayLoanResponse response){
        flnAddRepayCardView.dismissProgressDialog();
        // The success result carries the current time, the repay amount and the card number from
        // repayFastDdpRequest. It is put in the flow context before moving to "success".
        RepayLoanResultContext repayLoanResultContext = buildRepayLoanResultContext(true, "");
        TiFlowControlImpl tiFlowControl = TiFlowControlImpl.instanceControl();
        tiFlowControl.setFlowContextData(repayLoanResultContext);
        flnAddRepayCardView.nextPage("success");
    }

    @Override
    public void repayLoanFail(String errorMsg){
        flnAddRepayCardView.dismissProgressDialog();
        // The exact error text "NGLCS.011" goes to "finish" without storing a result. Any other
        // message becomes a failure result in the flow context, followed by the "faild"
        // transition.
        if ("NGLCS.011".equals(errorMsg)){
            flnAddRepayCardView.nextPage("finish");
        }else {
            RepayLoanResultContext repayLoanResultContext = buildRepayLoanResultContext(false, errorMsg);
            TiFlowControlImpl tiFlowControl = TiFlowControlImpl.instanceControl();
            tiFlowControl.setFlowContextData(repayLoanResultContext);
            flnAddRepayCardView.nextPage("faild");
        }
    }

    @Override
    public void showRepayBankView(BankAccountInfo repayBankAccountInfo){
        // Lets the view reapply a card chosen elsewhere; null switches back to manual entry.
        if (repayBankAccountInfo == null){
           showNoBank();
        }else {
            showHasBank(repayBankAccountInfo);
        }
    }

    @Override
    public BigDecimal getRepayAmount(){
        // With no RepayLoanContext in the flow, the amount falls back to zero, and that zero is
        // what every request then sends.
        RepayLoanContext repayLoanContext = getRepayLoanContext();
        if (repayLoanContext != null){
            return repayLoanContext.getRepayAmt();
        }
        return new BigDecimal("0");
    }

    @Override
    public void verifyBankAccount(String bankAccountNo){
        // Blank input or fewer than 10 characters is rejected locally with a toast, e.g. "12345"
        // never reaches the server.
        if (StringUtil.isBlank(bankAccountNo) || bankAccountNo.length()< 10){
            flnAddRepayCardView.showToast("请正确填写银行卡号");
            return;
        }

        flnAddRepayCardView.showProgressDialog();

        VerifyFastDdpBankAccountRequest verifyFastDdpBankAccountRequest = getVerifyFastDdpBankAccountRequest(bankAccountNo);

        EventRequest eventRequest = flnAddRepayCardView.getEventRequest();
        eventRequest.open("/fln/queryLoanRecord.action", "verifyBankAccount", EventRequest.Pattern.async);
        eventRequest.getSubmitData().put("VERIFY_BANK_ACCOUNT_REQUEST", verifyFastDdpBankAccountRequest);
        eventRequest.callBack(new FlnAddRepayCardCallbackImpl(this));
        eventRequest.submit();
    }

    @Override
    public void verifyBankAccountSuccess(VerifyFastDdpBankAccountResponse response){
        // Success only closes the dialog; the form is left unchanged.
        flnAddRepayCardView.dismissProgressDialog();
    }

    @Override
    public void verifyBankAccountFail(String errorMsg){
        serviceFail(errorMsg);
    }

    private VerifyFastDdpBankAccountRequest getVerifyFastDdpBankAccountRequest(String bankAccountNo){
        VerifyFastDdpBankAccountRequest verifyFastDdpBankAccountRequest = new VerifyFastDdpBankAccountRequest();

        verifyFastDdpBankAccountRequest.setBankAccountNo(bankAccountNo);
        verifyFastDdpBankAccountRequest.setRepayAmt(getRepayAmount());

        return verifyFastDdpBankAccountRequest;
    }

    /**
     * On failure a blank or null message is stored as "". On success the amount is reread from the
     * flow, and the card number comes from the last submitted request.
     */
    private RepayLoanResultContext buildRepayLoanResultContext(boolean isSuccess, String errorMsg){
        RepayLoanResultContext repayLoanResultContext = new RepayLoanResultContext();
        if (isSuccess){
            repayLoanResultContext.setSuccess(true);
            repayLoanResultContext.setRepayDate(new Date());
            repayLoanResultContext.setRepayAmount(getRepayAmount());
            repayLoanResultContext.setBankNo(repayFastDdpRequest.getBankAccountNo());
        }else {
            repayLoanResultContext.setSuccess(false);
            errorMsg = StringUtil.isBlank(errorMsg)? "" : errorMsg;
            repayLoanResultContext.setErrorMsg(errorMsg);
        }
        return repayLoanResultContext;
    }

    /**
     * Checks run in order and report only the first problem. Without a saved card, a non-blank
     * card number is required first. In both cases the mobile number must then be non-blank and
     * exactly 11 characters once spaces are removed, e.g. "130 0000 0000" passes. With a saved
     * card, the typed card number is ignored.
     */
    private boolean checkBankInfo(String bankAccountNo, String mobileNo){
        boolean isSuccess = false;
        BankAccountInfo bankAccountInfo = getRepayBankAccountInfo();
        String errorMsg = "请输入正确的手机号";
        if (bankAccountInfo == null){
            if (StringUtil.isBlank(bankAccountNo)){
                errorMsg = "请输入银行卡号";
            }else {
                if (StringUtil.isBlank(mobileNo)){
                    errorMsg = "请输入手机号";
                }else {
                    if (mobileNo.replace(" ", "").trim().length() != 11){
                        errorMsg = "请输入正确的手机号";
                    }else {
                        isSuccess = true;
                        errorMsg = "";
                    }
                }
            }
        }else {
            if (StringUtil.isBlank(mobileNo)){
                errorMsg = "请输入手机号";
            }else {
                if (mobileNo.replace(" ", "").trim().length() != 11){
                    errorMsg = "请输入正确的手机号";
                }else {
                    isSuccess = true;
                    errorMsg = "";
                }
            }
        }

        // Only a failure shows a toast; success returns true silently.
        if (!isSuccess){
            flnAddRepayCardView.showToast(errorMsg);
        }
        return isSuccess;
    }

    private void serviceFail(String errorMsg){
        // A blank or null error falls back to a generic load-failure message.
        flnAddRepayCardView.dismissProgressDialog();
        flnAddRepayCardView.showErrorMsg(StringUtil.isBlank(errorMsg)?"加载数据失败" : errorMsg);
    }

    /**
     * Applies the same card and mobile checks as checkBankInfo, then requires a non-blank auth
     * code last. It does not check whether an auth code was actually sent.
     */
    private boolean checkCompleteForRepayBankInfo(String bankAccountNo, String mobileNo, String authCode){
        boolean isSuccess = false;
        BankAccountInfo bankAccountInfo = getRepayBankAccountInfo();
        String errorMsg = "请先输入验证码";
        if (bankAccountInfo == null){
            if (StringUtil.isBlank(bankAccountNo)){
                errorMsg = "请输入银行卡号";
            }else {
                if (StringUtil.isBlank(mobileNo)){
                    errorMsg = "请输入手机号";
                }else {
                    if (mobileNo.replace(" ", "").trim().length() != 11){
                        errorMsg = "请输入正确的手机号";
                    }else {
                        if (StringUtil.isBlank(authCode)){
                            errorMsg = "请先输入验证码";
                        }else {
                            isSuccess = true;
                            errorMsg = "";
                        }
                    }
                }
            }
        }else {
            if (StringUtil.isBlank(mobileNo)){
                errorMsg = "请输入手机号";
            }else {
                if (mobileNo.replace(" ", "").trim().length() != 11){
                    errorMsg = "请输入正确的手机号";
                }else {
                    if (StringUtil.isBlank(authCode)){
                        errorMsg = "请先输入验证码";
                    }else {
                        isSuccess = true;
                        errorMsg = "";
                    }
                }
            }
        }

        if (!isSuccess){
            flnAddRepayCardView.showToast(errorMsg);
        }
        return isSuccess;
    }

    private RepayFastDdpRequest getRepayFastDdpRequest(String bankAccountNo, String mobileNo, String authCode){
        RepayFastDdpRequest repayFastDdpRequest = new RepayFastDdpRequest();
        BankAccountInfo repayBankAccountInfo = getRepayBankAccountInfo();

        repayFastDdpRequest.setAuthCode(authCode);
        repayFastDdpRequest.setMobileNo(mobileNo);
        SendFastDdpAuthCodeResponse authCodeResponse = getAuthCodeResponse();
        if (authCodeResponse != null){
            repayFastDdpRequest.setChannelCode(authCodeResponse.getChannelCode());
            repayFastDdpRequest.setFlowId(authCodeResponse.getFlowId());
        }
        // Without a saved card, the typed number is sent as typed. With one, its number is sent
        // with spaces removed, and a blank saved number leaves the field unset. The mobile number
        // is always sent as typed, spaces included.
        if (repayBankAccountInfo == null){
            repayFastDdpRequest.setBankAccountNo(bankAccountNo);
        }else {
            if (StringUtil.isNotBlank(repayBankAccountInfo.getAccountNo())){
                repayFastDdpRequest.setBankAccountNo(repayBankAccountInfo.getAccountNo().replace(" ", "").trim());
            }
        }
        // Repay schedules are taken straight from the flow's RepayLoanContext.
        repayFastDdpRequest.setRepaySchedules(getRepayLoanContext().getRepaySchedules());

        return repayFastDdpRequest;
    }

    private QueryFastDdpBankAccountResponse getFastDdpBankAccountResponse() {
        return fastDdpBankAccountResponse;
    }

    public SendFastDdpAuthCodeResponse getAuthCodeResponse(){
        return authCodeResponse;
    }

    private QueryFastDdpBankAccountRequest getQueryFastDdpBankAccountRequest() {
        QueryFastDdpBankAccountRequest queryFastDdpBankAccountRequest = new QueryFastDdpBankAccountRequest();
        queryFastDdpBankAccountRequest.setRepayAmt(getRepayAmount());
        return queryFastDdpBankAccountRequest;
    }

    private SendFastDdpAuthCodeRequest getSendAuthCodeRequest(String bankAccountNo, String mobileNo){
        SendFastDdpAuthCodeRequest repayFastDdpRequest = new SendFastDdpAuthCodeRequest();

        BankAccountInfo repayBankAccountInfo = getRepayBankAccountInfo();
        // Chooses the card number by the same rule as getRepayFastDdpRequest, so the auth code and
        // the repayment refer to the same card.
        if (repayBankAccountInfo != null){
            if (StringUtil.isNotBlank(repayBankAccountInfo.getAccountNo())){
                repayFastDdpRequest.setBankAccountNo(repayBankAccountInfo.getAccountNo().replace(" ", "").trim());
            }
        }else {
            repayFastDdpRequest.setBankAccountNo(bankAccountNo);
        }
        repayFastDdpRequest.setMobileNo(mobileNo);
        repayFastDdpRequest.setRepayAmt(getRepayAmount());

        return repayFastDdpRequest;
    }

    private RepayLoanContext getRepayLoanContext(){
        TiFlowControlImpl tiFlowControlImpl = TiFlowControlImpl.instanceControl();
        // Returns whatever the flow holds for RepayLoanContext; getRepayAmount guards against
        // null, while getRepayFastDdpRequest calls it directly.
        RepayLoanContext repayLoanContext = tiFlowControlImpl.getFlowContextData(RepayLoanContext.class);

        return repayLoanContext;
    }

    private void showNoBank(){
        // Clears the label and mobile number and drops the selected card, so later checks require
        // a typed card number.
        flnAddRepayCardView.showContentByData(false, "", "");
        setRepayBankAccountInfo(null);
    }

    private void showHasBank(BankAccountInfo repayAccountInfo){
        String bankNo = repayAccountInfo.getAccountNo();
        String bankName = "";
        // The label is the bank name plus the last four digits in full-width parentheses, e.g.
        // "6222001234" gives the bank followed by "（1234）". Numbers that are blank or shorter than
        // 5 characters give an empty label, but the card still becomes the selected one.
        if (StringUtil.isNotBlank(bankNo) && bankNo.length() >= 5){
            bankName = repayAccountInfo.getAccountBank() +"（" + bankNo.substring(bankNo.length() - 4, bankNo.length()) + "）";
        }
        flnAddRepayCardView.showContentByData(true, bankName, repayAccountInfo.getAccountHolderMobileNo());
        setRepayBankAccountInfo(repayAccountInfo);
    }
}
