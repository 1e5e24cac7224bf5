/*
 * Runs the screen where a merchant applies for instant (T0) settlement. Creating the screen
 * registers it on the EventBus, sets up the title bar, shows the Zhima button only for a granted
 * privilege, and asynchronously loads the T0 parameters; showData or error then fill in or hide
 * the settlement details. There are two ways to submit a MultiModeApplyT0SettleRequest: Zhima
 * credit authorization (apply type "0", reached through a "zmxyAuth" JsPostMessage, queryScore and
 * queryScoreSuccess), or the credit-card route (apply type "1", or a bank card scan). The last
 * built request is kept in a field, and applySuccess and applyFaild choose their follow-up from
 * its apply type.
 */
package me.andpay.apos.cfc.rts.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.common.callback.ZhimaCallback;
import me.andpay.apos.common.helper.ZhimaHelper;

import me.andpay.ac.term.api.cif.MultiModeApplyT0SettleRequest;
import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.ac.term.api.cif.T0OpenStlParas;
import me.andpay.ac.term.api.xds.zmxy.DecryptParamRequest;
import me.andpay.ac.term.api.xds.zmxy.QueryScoreRequest;
import me.andpay.ac.term.api.xds.zmxy.ZMXYResponse;
import me.andpay.apos.R;
import me.andpay.apos.cfc.rts.callback.impl.ApplyT0StlCallbackImpl;
import me.andpay.apos.cfc.rts.event.ApplyTOStlEventControl;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.common.webview.nativeimpl.model.JsPostMessage;
import me.andpay.apos.scan.ScanBankCardActivity;
import me.andpay.apos.tcm.helper.OCRConfigurationUtil;
import me.andpay.apos.zmxy.callback.impl.ApplyT0QueryScoreCallbackImpl;
import me.andpay.apos.zmxy.callback.impl.ApplyT0ZimaCallbackImpl;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * The layout is inflated through roboguice's ContentView, and the annotated views are injected
 * before doCreate uses them.
 */
@ContentView(R.layout.cfc_rts_apply_stl_t0_layout)
public class ApplyT0StlActivity extends AposBaseActivity {

    /**
     * Clicks on both apply buttons go to ApplyTOStlEventControl through the EventDelegate
     * annotation, so no click listener is set on them in this class.
     */
    @EventDelegate(toEventController = ApplyTOStlEventControl.class, delegateClass = View.OnClickListener.class)
    @InjectView(R.id.btn_apply_with_zima)
    private Button applyWithZimaBtn;

    @EventDelegate(toEventController = ApplyTOStlEventControl.class, delegateClass = View.OnClickListener.class)
    @InjectView(R.id.btn_apply_with_creditcard)
    private Button applyWithCreditPhotoBtn;

    @InjectView(R.id.cfc_rts_apply_t0_titlebar)
    private TiTitleBar titleBar;

    @InjectView(R.id.llyt_settle_infp)
    private LinearLayout settleInfoLay;

    @InjectView(R.id.tv_settle_time)
    private TextView settleTimeTv;

    @InjectView(R.id.tv_service_time)
    private TextView serviceTimeTv;

    @InjectView(R.id.rlyt_t0_service_fee)
    RelativeLayout mT0ServiceFeeRlyt;

    @InjectView(R.id.t0_srv_fee_tv)
    TextView mT0SrvFeeTv;

    /**
     * Stays null until the server returns non-null parameters, and applyWithCreditPhoto does
     * nothing while it is null. A later null response does not clear it.
     */
    private T0OpenStlParas t0OpenStlParas;

    /**
     * Set just before each submission from the Zhima or credit-card path. A null value tells
     * applySuccess and applyFaild that neither path made the submission.
     */
    private MultiModeApplyT0SettleRequest multiModeApplyT0SettleRequest;

    @Override
    protected void doCreate(Bundle bundle) {
        // Registering here and unregistering in onDestroy keeps the pair balanced. The
        // registration is what lets onEventMainThread receive the Zhima authorization result.
        EventBus.getDefault().register(this);
        super.doCreate(bundle);
        initTitleBar();
        initData();
        // The parameter fetch runs last, so the title bar and button visibility are already set
        // when the asynchronous result arrives.
        getApplyT0Info();
    }

    private void initData() {
        validateZhima();
    }

    private void validateZhima() {
        // Assumes the app context holds a "party" entry. A missing entry makes the getPrivileges
        // call throw.
        PartyInfo partyInfo = (PartyInfo) getAppContext().getAttribute("party");
        Map privileges = partyInfo.getPrivileges();
        boolean flag;
        // The Zhima button is shown only when the privilege map has the key "Z01"; the value under
        // that key is never read.
        if (privileges.containsKey("Z01")) {
            flag = true;
        } else {
            flag = false;
        }
        applyWithZimaBtn.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    private void initTitleBar() {
        View.OnClickListener backData = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is published before finish, so the back press is recorded
                // even though the screen closes right away.
                EventPublisherManager.getInstance().publishOriginalEvent("v_lam_applyT0Page_onBackBtn", null);
                finish();
            }
        };

        titleBar.setTitle("申请即时到账");
        titleBar.setLeftOperationBack("返回", backData);
    }

    public void getApplyT0Info() {
        // The loading dialog opened here is closed by showData on success, or by error on failure.
        ProcessDialogUtil.showDialog(this,"正在加载数据...");

        EventRequest eventRequest = generateSubmitRequest(this);
        // Asynchronous call to the getApplyT0Info method of /stl/applyT0Stl.action, with the
        // result passed to an ApplyT0StlCallbackImpl that holds this activity.
        eventRequest.open("/stl/applyT0Stl.action", "getApplyT0Info", EventRequest.Pattern.async);
        eventRequest.callBack(new ApplyT0StlCallbackImpl(this));
        eventRequest.submit();
    }


    public void showData(T0OpenStlParas t0OpenStlParas) {
        initView(t0OpenStlParas);
        // The dialog is closed only after the views are filled, so the user never sees the screen
        // half set up.
        ProcessDialogUtil.closeDialog();
    }

    private void initView(T0OpenStlParas t0OpenStlParas) {
        Resources resources = getResources();

        // A null value only hides the settlement block; the zima button keeps its current label.
        if(t0OpenStlParas == null) {
            settleInfoLay.setVisibility(View.GONE);
        }else{
            this.t0OpenStlParas = t0OpenStlParas;
            settleInfoLay.setVisibility(View.VISIBLE);

            serviceTimeTv.setText(t0OpenStlParas.getServiceTimeDesc());
            settleTimeTv.setText(t0OpenStlParas.getStlTimeDesc());
            String t0SettleSrvFee = assembleT0SettleSrvFee(t0OpenStlParas);
            // The fee row is hidden when assembleT0SettleSrvFee returns an empty string, which
            // happens when both the fee rate and the fixed fee are null.
            if(StringUtil.isNotBlank(t0SettleSrvFee)){
                mT0ServiceFeeRlyt.setVisibility(View.VISIBLE);
                t0SettleSrvFee = StringUtil.formatString(resources.getString(R.string.apply_t0_fee_str), t0SettleSrvFee);
                mT0SrvFeeTv.setText(t0SettleSrvFee);
            }else{
                mT0ServiceFeeRlyt.setVisibility(View.GONE);
            }

            // The Zhima button label is built from a string resource plus the Zhima threshold sent
            // by the server.
            String applyT0ZimaBtnDesc = StringUtil.formatString(resources.getString(R.string.apply_t0_zima_str),
                    t0OpenStlParas.getOpenT0ZMXYThreshold());

            applyWithZimaBtn.setText(applyT0ZimaBtnDesc);
        }
    }

    public void error(String message) {
        ProcessDialogUtil.closeDialog();
        // showData(null) closes the dialog a second time and hides the settlement block before the
        // toast shows the message.
        showData(null);
        ToastTools.centerToast(this, message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 点击芝麻认证
     */
    public void applyWithZima() {
        // The settle info is sent as it is, even when the app context has no "partySettleInfo"
        // entry.
        PartySettleInfo partySettleInfo = (PartySettleInfo)getAppContext().getAttribute("partySettleInfo");
        EventRequest eventRequest = generateSubmitRequest(this);
        eventRequest.getSubmitData().put("partySettleInfo", partySettleInfo);
        eventRequest.open("/zmxy/zmxy.action","generateParams", EventRequest.Pattern.async);
        eventRequest.callBack(new ApplyT0ZimaCallbackImpl(this));
        eventRequest.submit();
        // The dialog is shown after submit, and it stays up until a later step closes it.
        ProcessDialogUtil.showDialog(this, "授权中...");
    }

    public void applyWithCreditPhoto(){
        // Does nothing until showData has stored non-null parameters.
        if(this.t0OpenStlParas == null){
            return;
        }

        // If the party already has its own credit record, a confirm dialog leads to a type "1"
        // submission with no photo. Otherwise the bank card scanner opens.
        if(this.t0OpenStlParas.isExistPartySelfCredit()){
            Resources resources = getResources();
            final String message = resources.getString(R.string.apply_t0_credit_tip);

            final PromptDialog dialog = new PromptDialog(this, "提示", message);
            dialog.setCancelable(false);
            dialog.setSureButtonOnclickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    // Kept in the field so that applySuccess and applyFaild know this was a type
                    // "1" submission.
                    multiModeApplyT0SettleRequest = buildMultiModeApplyT0SettleRequest("1");
                    submitApplyT0Info(multiModeApplyT0SettleRequest);
                }
            });

            dialog.show();
        }else{
            startPhoto();
        }

        // The click event is published in both branches, right after the dialog is shown or the
        // scanner is started, not after the outcome. existPartySelfCredit is sent as "true" or
        // "false".
        Map<String, String> eventExtraDataMap = new HashMap<String, String>();

        String existPartySelfCredit = String.valueOf(t0OpenStlParas.isExistPartySelfCredit());
        eventExtraDataMap.put("existPartySelfCredit", existPartySelfCredit);

        EventPublisherManager.getInstance().publishOriginalEvent("v_lam_applyT0Page_applyT0WithZimaBtn_click",
                eventExtraDataMap);
    }

    /**
     * Hands the data to ZhimaHelper. A score returned there leads to a type "0" submission through
     * queryScoreSuccess. A failed score query does nothing here.
     */
    public void zmxyAuthenticate(Map<String, String> data){
        new ZhimaHelper(this, new ZhimaCallback() {
            @Override
            public void onQueryScoreSuccess(ZMXYResponse zmxyResponse) {
                queryScoreSuccess(zmxyResponse);
            }

            @Override
            public void onQueryScoreFail(String errorMsg) {
            }
        }).zmxyAuthenticate(data);
    }


    /**
     * The request carries only the apply type: "0" for the Zhima path and "1" for the credit-card
     * path.
     */
    private MultiModeApplyT0SettleRequest buildMultiModeApplyT0SettleRequest(String applyType){
        MultiModeApplyT0SettleRequest multiModeApplyT0SettleRequest = new MultiModeApplyT0SettleRequest();
         multiModeApplyT0SettleRequest.setApplyType(applyType);
        return multiModeApplyT0SettleRequest;
    }

    private void startPhoto(){
        Intent intent = null;
        intent = new Intent(ApplyT0StlActivity.this, ScanBankCardActivity.class);
        // The OCR configuration goes to the scanner as a JSON string. The scanner is started
        // without asking for a result, and onActivityResult only passes the call to the
        // superclass.
        intent.putExtra("ocr_configuration_extra", JacksonSerializer.newPrettySerializer().serializeAsString(OCRConfigurationUtil.getApplyT0OCRConfiguration()));
        startActivity(intent);
    }

    private void submitApplyT0Info(MultiModeApplyT0SettleRequest multiModeApplyT0SettleRequest){
        EventRequest eventRequest = generateSubmitRequest(this);
        eventRequest.open("/stl/applyT0Stl.action", "applyToStl", EventRequest.Pattern.async);
        // The request object and its apply type are both put in the submit data, under separate
        // keys.
        eventRequest.getSubmitData().put("apply_to_stl_extra", multiModeApplyT0SettleRequest);
        eventRequest.getSubmitData().put("t0_apply_type_extra", multiModeApplyT0SettleRequest.getApplyType());

        eventRequest.callBack(new ApplyT0StlCallbackImpl(this));
        eventRequest.submit();
        ProcessDialogUtil.showDialog(this, "处理中...");
    }

    public void queryScore(Bundle postdata, String isDecrypted){
        PartySettleInfo partySettleInfo = (PartySettleInfo) getAppContext().getAttribute("partySettleInfo");
        // With no settle info it only closes the dialog, so the user gets no message.
        if(partySettleInfo == null) {
            ProcessDialogUtil.closeDialog();
            return;
        }
        DecryptParamRequest decryptParamRequest = new DecryptParamRequest();
        // The encrypted params and sign are added only when post data is given. The JsPostMessage
        // path passes null, so in that case only the identity fields are set.
        if(postdata != null){
            String params = postdata.getString("params");
            String sign = postdata.getString("sign");
            decryptParamRequest.setEncryptParam(params);
            decryptParamRequest.setSign(sign);
        }
        decryptParamRequest.setName(partySettleInfo.getCertName());
        decryptParamRequest.setCertNo(partySettleInfo.getCertNo());
        // Both requests use the same holder name, certificate number and certificate type "01".
        decryptParamRequest.setCertType("01");

        QueryScoreRequest queryScoreRequest = new QueryScoreRequest();
        queryScoreRequest.setName(partySettleInfo.getCertName());
        queryScoreRequest.setCertNo(partySettleInfo.getCertNo());
        queryScoreRequest.setCertType("01");

        EventRequest eventRequest = generateSubmitRequest(this);
        eventRequest.getSubmitData().put("decryptParamRequest", decryptParamRequest);
        eventRequest.getSubmitData().put("queryScoreRequest", queryScoreRequest);
        // isDecrypted is passed through as it is and may be null, as it is on the JsPostMessage
        // path.
        eventRequest.getSubmitData().put("isDecrypted", isDecrypted);

        eventRequest.open("/zmxy/zmxy.action", "queryScore", EventRequest.Pattern.async);
        eventRequest.callBack(new ApplyT0QueryScoreCallbackImpl(this));
        eventRequest.submit();

        ProcessDialogUtil.showDialog(this, "芝麻分获取中...");
    }

    public void queryScoreSuccess(ZMXYResponse zmxyResponse){
        // The score response is not looked at; any score success submits a type "0" request.
        multiModeApplyT0SettleRequest = buildMultiModeApplyT0SettleRequest("0");
        submitApplyT0Info(multiModeApplyT0SettleRequest);
    }

    public void onQueryScaleFiled(String message){
        // Non-cancelable prompt with no sure-button listener set here.
        final PromptDialog dialog = new PromptDialog(this, "提示", message);
        dialog.setCancelable(false);
        dialog.show();
    }

    public void applySuccess(){
        EventPublisherManager.getInstance().publishOriginalEvent("u_lam_applyT0Page_applyT0Settle_success", null);

        ProcessDialogUtil.closeDialog();
        // With no stored request, success shows a toast and closes the screen.
        if(multiModeApplyT0SettleRequest == null){
            ToastTools.centerToast(this, "提交成功。");
            finish();
            return;
        }

        // Type "0" first shows a Zhima success prompt, and its sure button opens T0StlActivity.
        // Type "1" opens it directly. FLAG_ACTIVITY_CLEAR_TOP brings back an existing
        // T0StlActivity in the task and closes the activities above it. Any other type only closes
        // the dialog.
        if("0".equals(multiModeApplyT0SettleRequest.getApplyType())){
            Resources resources = getResources();
            final String message = resources.getString(R.string.apply_t0_zima_success_tip);

            final PromptDialog dialog = new PromptDialog(this, "提示", message);
            dialog.setCancelable(false);
            dialog.setSureButtonOnclickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ApplyT0StlActivity.this, T0StlActivity.class).setFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    ApplyT0StlActivity.this.finish();
                }
            });
            dialog.show();
        }else if("1".equals(multiModeApplyT0SettleRequest.getApplyType())){
            Intent intent = new Intent(ApplyT0StlActivity.this, T0StlActivity.class).setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            ApplyT0StlActivity.this.finish();
        }

    }

    public void applyFaild(String message){
        Map<String, String> eventExtraDataMap = new HashMap<String, String>();
        // A blank server message becomes the default failure text before it is logged, so the
        // analytics event always carries text.
        message = StringUtil.isNotBlank(message) ? message : "提交失败。";
        eventExtraDataMap.put("message", message);

        EventPublisherManager.getInstance().publishOriginalEvent("u_lam_applyT0Page_applyT0Settle_failed",
                eventExtraDataMap);
        ProcessDialogUtil.closeDialog();
        if(multiModeApplyT0SettleRequest == null){
            message = StringUtil.isNotBlank(message) ? message : "提交失败。";
            ToastTools.centerToast(this, message);
            return;
        }

        // For type "0" the server message is replaced by a fixed Zhima failure tip from resources.
        // Type "1" shows the server message in a toast.
        if("0".equals(multiModeApplyT0SettleRequest.getApplyType())){
            Resources resources = getResources();
            final String zhimaMessage = resources.getString(R.string.apply_t0_zima_fail_tip);

            final PromptDialog dialog = new PromptDialog(this, "提示", zhimaMessage);
            dialog.setCancelable(false);
            dialog.show();
        }else if("1".equals(multiModeApplyT0SettleRequest.getApplyType())){
            message = StringUtil.isNotBlank(message) ? message : "提交失败。";
            ToastTools.centerToast(this, message);
        }

    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Unregistered after super.onDestroy, which ends the registration made in doCreate.
        EventBus.getDefault().unregister(this);
    }

    //处理芝麻信用授权结果
    public void onEventMainThread(JsPostMessage jsPostMessage) {
        // Only "zmxyAuth" messages are handled; the call to getMessageType assumes it is non-null.
        if (jsPostMessage != null
                && (jsPostMessage.getMessageType().equals("zmxyAuth"))) {
            boolean flag = jsPostMessage.getData().getSuccess();
            String code = jsPostMessage.getData().getResultCode();
            String message = jsPostMessage.getData().getResultView();
            if (flag) {
                // The score query is skipped if the screen is already closing.
                if (!this.isFinishing()) {
                    queryScore(null, null);
                }
            } else {
                // Result codes other than "FAIL" and "CANCEL" show no toast. The toasts use the
                // application context.
                if ("FAIL".equals(code)) {
                    message = StringUtil.isNotBlank(message) ? message : "芝麻信用授权失败";
                    ToastTools.centerToast(getTiApplication(), message);
                } else if ("CANCEL".equals(code)) {
                    message = StringUtil.isNotBlank(message) ? message : "芝麻信用授权取消";
                    ToastTools.centerToast(getTiApplication(), message);
                }
            }
        }
    }

    /**
     * Example: a rate of 0.0055 and a fixed fee of 2.00 give "0.55%+2元/笔". With no rate, the fixed
     * fee alone gives "+2元/笔", which keeps the leading plus.
     */
    private String assembleT0SettleSrvFee(T0OpenStlParas t0StlParas){
        BigDecimal strFeeRate = t0StlParas.getSrvFeeRate();
        BigDecimal srvFeeExAmount = t0StlParas.getMinT0SettleFixedExtFee();

        String strFeeStr = "";
        if(strFeeRate != null){
            strFeeStr = getPrettyNumber(strFeeRate.multiply(new BigDecimal(100)));
            strFeeStr = strFeeStr + "%";
        }
        if(srvFeeExAmount != null){
            strFeeStr = strFeeStr + "+" + getPrettyNumber(srvFeeExAmount) + "元/笔";
        }

        return strFeeStr;
    }

    private String getPrettyNumber(BigDecimal number) {
        // stripTrailingZeros turns 2.00 into 2, and toPlainString then prints "2". A value of 100
        // is stored as 1E+2 after stripping but still prints as "100".
        return number.stripTrailingZeros().toPlainString(); // 返回非科学计数的字符串表示
    }
}
