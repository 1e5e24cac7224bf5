/*
 * Shows the failure result of a scan-code transaction and lets the user try again. initData shows
 * the response message and the formatted amount from the QRCodeTxnContext in the flow. A retry
 * shows a progress dialog and then requests the location. requestLocationSuccess refreshes the
 * GenCodeOrderReq stored in the context with the time, position and trace number, and
 * genScanCodeOrder submits it asynchronously. The success, fail and network-error handlers close
 * the dialog; success moves the flow on with "success", and the other two show a prompt dialog or
 * a toast. Key presses are swallowed, so the user leaves only through the title bar or the retry
 * path.
 */
package me.andpay.apos.tam.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.inject.Inject;

import java.util.Date;

import me.andpay.ac.term.api.txn.scancode.GenCodeOrderReq;
import me.andpay.ac.term.api.txn.scancode.GenCodeOrderResp;
import me.andpay.ac.term.api.txn.scancode.GetOrderPayResultResp;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.util.APOSNumberFormat;
import me.andpay.apos.common.util.TxnUtil;
import me.andpay.apos.tam.callback.impl.GenTxnQRCodeActivityCallbackImpl;
import me.andpay.apos.tam.event.QRCodeTxnFailEventController;
import me.andpay.apos.tam.flow.model.QRCodeTxnContext;
import me.andpay.apos.tam.helper.PaymentHelper;
import me.andpay.ma.lib.location.loc.LocationCallback;
import me.andpay.ma.lib.location.loc.TiLocation;
import me.andpay.ma.lib.location.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_qrcode_txn_fail)
public class QRCodeTxnFailActivity extends AposBaseActivity {


    @InjectView(R.id.tv_txn_fail)
    TextView txnFailTv;

    @InjectView(R.id.tv_txn_amt)
    TextView txnAmtTv;

    @InjectView(R.id.com_titlebar)
    private TiTitleBar titleBar;

    /**
     * The dialog is created lazily the first time it is needed and is then reused on later
     * retries.
     */
    private CommonDialog commonDialog;

    //重新扫一扫
    @EventDelegate(delegateClass = View.OnClickListener.class,
            toEventController = QRCodeTxnFailEventController.class)
    @InjectView(R.id.btn_rescan_qrcode)
    Button reScanQrcCodeBtn;

    /**
     * The helper is used twice: initLocation(this) once at creation, and initLocation(this,
     * callback) on each retry to get the position for the order.
     */
    @Inject
    private PaymentHelper mPaymentHelper;


    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);

        mPaymentHelper.initLocation(this);
        initTitleBar();
        initData();

    }

    private void initData(){
        QRCodeTxnContext txnContext = getFlowContextData(QRCodeTxnContext.class);
        // With no flow context, both views keep their layout defaults and nothing is hidden.
        if(txnContext!=null){
            GetOrderPayResultResp orderPayResultResp = txnContext.getOrderPayResult();
            if(orderPayResultResp!=null&& StringUtil.isNotEmpty(orderPayResultResp.getRespMsg())){
                txnFailTv.setText(orderPayResultResp.getRespMsg());
            }else{
                txnFailTv.setVisibility(View.GONE);
            }

            if(orderPayResultResp!=null&&orderPayResultResp.getAmt()!=null){
                // The amount goes through APOSNumberFormat, unlike the plain String.valueOf text
                // on the fast-pay pages.
                txnAmtTv.setText(APOSNumberFormat.format(orderPayResultResp.getAmt()));
            }else{
               txnAmtTv.setVisibility(View.GONE);
            }


        }
    }

    private void initTitleBar(){
        View.OnClickListener rightBtnListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Here nextSetup runs before the event is published, the reverse of the order on
                // the fast-pay result pages.
                nextSetup("finish");
                EventPublisherManager.getInstance().publishOriginalEvent("v_wxzf_failedPage_doneBtn",null);
            }
        };
        titleBar.setTitle("交易失败");
        titleBar.setRightOperationTv("退出",rightBtnListener);
    }

    /**
     * The rescan action does nothing but the location-then-order submission below.
     */
    public void reScanQRCode(){
        qrCodeTxnSubmit();
    }




    private void qrCodeTxnSubmit() {
        // The dialog is shown before the location request starts; requestLocationFailed and the
        // order result handlers are the methods that dismiss it.
        showProgressDialog();
        mPaymentHelper.initLocation(this,new LocationCallback() {
            @Override
            public void locationSuccess(TiLocation tiLocation) {
                requestLocationSuccess(tiLocation);
            }

            @Override
            public void locationFailed(String s) {
                requestLocationFailed(s);
            }
        });
    }



    /**
     * Sends the request that requestLocationSuccess stored in the context to
     * "/tam/qrCodeTxn.action" method "genScanCodeOrder" under the key "gen_code_order_req", with
     * GenTxnQRCodeActivityCallbackImpl as the callback. Because the call is async,
     * updateTermTraceNo runs right after submit, before any result arrives, whatever that result
     * turns out to be.
     */
    public void genScanCodeOrder() {

        QRCodeTxnContext qrCodeTxnContext = getFlowContextData(QRCodeTxnContext.class);
        if (qrCodeTxnContext == null) {
            return;
        }

        GenCodeOrderReq genCodeOrderReq = qrCodeTxnContext.getGenCodeOrderReq();
        EventRequest req = generateSubmitRequest(this);
        req.open("/tam/qrCodeTxn.action", "genScanCodeOrder",
                EventRequest.Pattern.async);
        req.getSubmitData().put("gen_code_order_req", genCodeOrderReq);
        req.callBack(new GenTxnQRCodeActivityCallbackImpl(this));
        req.submit();


        TxnUtil.updateTermTraceNo(getAppContext(), this.getAppConfig());
    }

    public void showProgressDialog() {
        if (commonDialog == null) {
            commonDialog = new CommonDialog(this,
                    "正在加载...");
        }
        // isFinishing is checked so that no dialog is shown on an activity that is already
        // closing.
        if (commonDialog != null && !isFinishing()) {
            commonDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (commonDialog != null && !this.isFinishing()) {
            commonDialog.cancel();
        }
    }


    /**
     * The response is stored in the context before nextSetup("success"), so the next step can read
     * it; with no context the dialog is still dismissed, but the flow does not move on.
     */
    public void genScanCodeOrderSuccess(GenCodeOrderResp genCodeOrderResp){
        dismissProgressDialog();

        QRCodeTxnContext qrCodeTxnContext = getFlowContextData(QRCodeTxnContext.class);
        if (qrCodeTxnContext == null) {
            return;
        }

        qrCodeTxnContext.setGenCodeOrderResp(genCodeOrderResp);
        nextSetup("success");
    }


    public void genScanCodeOrderFail(String message){
        dismissProgressDialog();

        // The server message is shown in a non-cancelable prompt, and the user stays on this
        // screen.
        showQRcodeNotAvaliableDialog(message);
    }

    public void requestLocationSuccess(TiLocation tiLocation) {
        // genCodeOrderReq changes the request object already held in the context and returns that
        // same object, which is then set back on the context before it is submitted.
        GenCodeOrderReq genCodeOrderReq = genCodeOrderReq(tiLocation);
        QRCodeTxnContext qrCodeTxnContext = getFlowContextData(QRCodeTxnContext.class);
        if (qrCodeTxnContext == null) {
            return;
        }

        qrCodeTxnContext.setGenCodeOrderReq(genCodeOrderReq);
        genScanCodeOrder();
    }

    public void requestLocationFailed(String s) {
        dismissProgressDialog();
        ToastTools.centerToast(this, "获取定位信息失败，无法进行交易");
    }


    /**
     * Returns null when there is no context or no request stored in it; otherwise it stamps the
     * stored request with the current time, the location's coordinates, coordinate type "1", the
     * address and the current terminal trace number.
     */
    public GenCodeOrderReq genCodeOrderReq(TiLocation tiLocation) {
        QRCodeTxnContext qrCodeTxnContext = getFlowContextData(QRCodeTxnContext.class);
        if (qrCodeTxnContext == null
                || qrCodeTxnContext.getGenCodeOrderReq() == null) {
            return null;
        }

        GenCodeOrderReq genCodeOrderReq = qrCodeTxnContext.getGenCodeOrderReq();
        genCodeOrderReq.setTermTxnTime(new Date());

        genCodeOrderReq.setSpecLatitude(tiLocation.getSpecLatitude());
        genCodeOrderReq.setSpecLongitude(tiLocation.getSpecLongitude());
        genCodeOrderReq.setSpecCoordType("1");
        genCodeOrderReq.setLocation(tiLocation.getAddress());

        // The trace number read here is the one the request is sent with; genScanCodeOrder calls
        // updateTermTraceNo only after the submit.
        genCodeOrderReq.setTermTraceNo(TxnUtil.getTermTraceNo(getAppContext(), getAppConfig()));

        return genCodeOrderReq;
    }

    public void genScanCodeOrderNetworkError(String errorMsg){
        dismissProgressDialog();
        // A null or blank error falls back to the generic network-error toast text.
        if(me.andpay.ti.util.StringUtil.isNotBlank(errorMsg)){
            ToastTools.centerToast(this,errorMsg);
        } else {
            ToastTools.centerToast(this, "网络错误，请稍后重试");
        }
    }



    private void showQRcodeNotAvaliableDialog(String message){
        PromptDialog promptDialog = new PromptDialog(this,"提示",message);

        // Made non-cancelable, so the dialog stays until it is closed through its own controls.
        promptDialog.setCancelable(false);
        promptDialog.show();

    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes every key event delivered to this activity, back included, so
        // the hardware back key cannot leave the failure screen.
        return true;
    }
}
