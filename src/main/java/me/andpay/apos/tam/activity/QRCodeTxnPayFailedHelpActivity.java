/*
 * Runs the retry path offered after a QR-code payment fails, and reports the outcome to the screen
 * that started it through result codes. The transaction context arrives as a JSON intent extra and
 * is held in qrCodeTxnContext, which every later step reads and changes. A retry goes in a fixed
 * order: show a progress dialog, get a location, stamp the stored order request with time,
 * position and trace number, then run a settlement trial. Only if the trial allows settlement is
 * the order sent. A created order returns the updated context with the retry result code; trial or
 * order failures close the screen with the "others" result code.
 */
package me.andpay.apos.tam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.inject.Inject;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.txn.scancode.GenCodeOrderReq;
import me.andpay.ac.term.api.txn.scancode.GenCodeOrderResp;
import me.andpay.ac.term.api.txn.scancode.ScanCodeTrialReq;
import me.andpay.ac.term.api.txn.scancode.TrialScanCodeStlsResp;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.util.AppActivityManager;
import me.andpay.apos.common.util.TxnUtil;
import me.andpay.apos.tam.callback.handler.ActivityTrialSanCodeTxnHandler;
import me.andpay.apos.tam.callback.impl.GenTxnQRCodeHelpActivityCallbackImpl;
import me.andpay.apos.tam.constant.QRCodeRequestResultCode;
import me.andpay.apos.tam.event.QRCodeTxnPayFailedHelpEventController;
import me.andpay.apos.tam.flow.model.QRCodeTxnContext;
import me.andpay.apos.tam.helper.PaymentHelper;
import me.andpay.ma.lib.location.loc.LocationCallback;
import me.andpay.ma.lib.location.loc.TiLocation;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_qrcode_txn_pay_failed_help)
public class QRCodeTxnPayFailedHelpActivity extends AposBaseActivity {

    public static final String TAG = QRCodeTxnPayFailedHelpActivity.class.getName();

    /**
     * Created on first use by showProgressDialog and reused for every later request, so at most
     * one loading dialog exists for this screen.
     */
    private CommonDialog commonDialog;

    /**
     * Shared state for the whole retry: filled from the intent in initTitleBar, then changed in
     * place by genCodeOrderReq and genScanCodeOrderSuccess before it is serialized back to the
     * caller.
     */
    private QRCodeTxnContext qrCodeTxnContext;

    @Inject
    private PaymentHelper mPaymentHelper;

    @InjectView(R.id.com_titlebar)
    private TiTitleBar titleBar;
    
    /**
     * Clicks on this view and the three below go to QRCodeTxnPayFailedHelpEventController rather
     * than to listeners in this class.
     */
    @EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = true, toEventController = QRCodeTxnPayFailedHelpEventController.class)
    @InjectView(R.id.qrcode_txn_payfailed_help_contact)
    TextView helpContactView;

    @EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = true, toEventController = QRCodeTxnPayFailedHelpEventController.class)
    @InjectView(R.id.qrcode_txn_payfailed_help_feedback)
    TextView helpFeedBackView;

    @EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = true, toEventController = QRCodeTxnPayFailedHelpEventController.class)
    @InjectView(R.id.qrcode_txn_payfailed_help_others)
    TextView helpOthersView;

    @EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = true, toEventController = QRCodeTxnPayFailedHelpEventController.class)
    @InjectView(R.id.qrcode_txn_payfailed_help_retry)
    TextView helpRetryView;
    
    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);

        // Registers the screen with the app-wide activity manager so it can be tracked with the
        // other open screens.
        AppActivityManager.getAppManager().addActivity(this);

        // Starts location setup when the screen opens; the retry makes a separate location request
        // with its own callback.
        mPaymentHelper.initLocation(this);

        initTitleBar();
    }

    /**
     * 读取交易上下文并初始化标题栏
     */
    private void initTitleBar() {

        Intent intent = getIntent();

        String qrCodeTxnCtxData = intent.getStringExtra("qrCodeTxnContext");

        // The extra holds the context as JSON, so it is rebuilt here as a new object; later
        // changes reach the caller only through the intent built in genScanCodeOrderSuccess.
        qrCodeTxnContext = JacksonSerializer.newPrettySerializer().deserialize(QRCodeTxnContext.class, qrCodeTxnCtxData);

        View.OnClickListener backListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only finishes the screen and sets no result code.
                QRCodeTxnPayFailedHelpActivity.this.finish();
            }
        };

        titleBar.setTitle("支付失败帮助");
        titleBar.setLeftOperationBack("返回", backListener);

    }

    /**
    * 重新扫码
    */
    public void reScanQRCode() {
        // Entry point for the retry action. The whole retry runs through asynchronous callbacks,
        // so this returns at once with the progress dialog showing.
        qrCodeTxnSubmit();
    }
    
    /**
     * 获取定位后继续处理
     */
    private void qrCodeTxnSubmit() {

        // The dialog stays up across the location request, the trial and the order request; every
        // end of that chain dismisses it.
        showProgressDialog();
        mPaymentHelper.initLocation(this, new LocationCallback() {
            @Override
            public void locationSuccess(TiLocation location) {
                requestLocationSuccess(location);
            }
            @Override
            public void locationFailed(String errorMsg) {
                requestLocationFailed(errorMsg);
            }
        });
    }


    /**
     * 生成扫码订单
     */
    public void genScanCodeOrder() {
        // With no context there is no request to send, so the method stops here.
        QRCodeTxnContext context = qrCodeTxnContext;

        if(context == null){
            return;
        }

        GenCodeOrderReq genCodeOrderReq = qrCodeTxnContext.getGenCodeOrderReq();

        EventRequest request = generateSubmitRequest(this);
        // Sent asynchronously; ActivityTrialSanCodeTxnHandler gets the response, and the
        // genScanCodeOrderSuccess, Fail and NetworkError methods are there to take its outcome.
        request.open("/tam/qrCodeTxn.action", "genScanCodeOrder", EventRequest.Pattern.async);

        // This is the request that requestLocationSuccess already filled with the current time,
        // location and trace number.
        request.getSubmitData().put("gen_code_order_req", genCodeOrderReq);

        // 注册回调处理器
        request.callBack(new ActivityTrialSanCodeTxnHandler(this));

        // 发起请求
        request.submit();

        // 更新termTraceNo
        TxnUtil.updateTermTraceNo(getAppContext(),getAppConfig());
    }

    /**
     * Skips showing while the activity is finishing, so no dialog is attached to a closing window.
     */
    public void showProgressDialog(){
        if (commonDialog == null) {
                commonDialog = new CommonDialog(this, "正在加载...");
            }

            if (commonDialog != null && (!isFinishing())) {
                commonDialog.show();
            }
    }

    public void dismissProgressDialog(){
        // Does nothing if no dialog was ever made or the activity is finishing.
        if (commonDialog != null&&(!isFinishing())) {
            commonDialog.cancel();
        }
    }

    public void genScanCodeOrderSuccess(GenCodeOrderResp codeOrderResp){
        dismissProgressDialog();

        QRCodeTxnContext context = qrCodeTxnContext;

        if(context == null){
            return;
        }
        // Changes the shared context in place, so the serialized copy below carries both the
        // request that was sent and its response.
        context.setGenCodeOrderResp(codeOrderResp);
        Intent intent = new Intent();

        intent.putExtra("qrCodeTxnContext",
                JacksonSerializer.newPrettySerializer().serializeAsString(qrCodeTxnContext));
        // Hands the updated context back with the retry result code so the caller can carry on
        // with the new order.
        setResult(QRCodeRequestResultCode.QRCODE_TXN_PAYFAILED_HELP_RETRY_RESULT_CODE,intent);
        finish();
    }


    private void codeOrderFailedCloseActivity(){
        // Sets no intent data: the caller gets only the "others" code, with no context.
        setResult(QRCodeRequestResultCode.QRCODE_TXN_PAYFAILED_HELP_OTHERS_RESULT_CODE);
        finish();
    }
    /**
    * 失败关闭界面
    */
    public void genScanCodeOrderFail(String msg) {
        dismissProgressDialog();
        codeOrderFailedCloseActivity();
    }



    /**
    * 获取到定位后的逻辑处理
    */
    public void requestLocationSuccess(TiLocation tiLocation) {
        // 生成扫码订单请求参数
        GenCodeOrderReq genCodeOrderReq = genCodeOrderReq(tiLocation);

        QRCodeTxnContext context = qrCodeTxnContext;

        if(context == null){
            return;
        }

        // Stores the returned request in the context. genCodeOrderReq changes the stored object
        // itself and returns it, so this puts back the same object.
        qrCodeTxnContext.setGenCodeOrderReq(genCodeOrderReq);

        // 试算
        trialQRCodeTxnData();
    }

    /**
     * 启动Http请求
     */
    private void trialQRCodeTxnData() {
        EventRequest request = generateSubmitRequest(this);

        request.open("/tam/qrCodeTxn.action", "trialScanCodeStl", EventRequest.Pattern.async);
        // GenTxnQRCodeHelpActivityCallbackImpl gets the trial response; the trialScanCodeStl
        // methods below are there to handle its success, failure and network error.
        request.callBack(new GenTxnQRCodeHelpActivityCallbackImpl(this));

        Map<String, Object> subData = new HashMap<String, Object>();

        // 交易试算请求参数
        ScanCodeTrialReq scanCodeTrialReq = buildScanCodeTrialReq();

        // The trial request is passed in its own submit map under this key, not through
        // getSubmitData as in genScanCodeOrder.
        subData.put("scan_code_trial_req_extra", scanCodeTrialReq);

        request.submit(subData);
    }


    /**
     * 生成交易试算请求参数
     *
     * @return 交易试算请求参数
     */
    private ScanCodeTrialReq buildScanCodeTrialReq() {

        // If there is no context or order request, the trial request carries only its request
        // date.
        ScanCodeTrialReq scanCodeTrialReq = new ScanCodeTrialReq();

        scanCodeTrialReq.setRequestDate(new Date());
        // 设置交易金额
        if (qrCodeTxnContext != null && qrCodeTxnContext.getGenCodeOrderReq() != null) {
            GenCodeOrderReq genCodeOrderReq = qrCodeTxnContext.getGenCodeOrderReq();

            // Amount and pay type come from the same order request that will be sent after the
            // trial, so the trial checks the exact order.
            scanCodeTrialReq.setTxnAmt(genCodeOrderReq.getAmt());

            //设置支付方式
            scanCodeTrialReq.setPayType(genCodeOrderReq.getPayType());
            // The settlement type is the fixed value "2" for every trial made here.
            scanCodeTrialReq.setSettleType("2");
        }

        return scanCodeTrialReq;
    }


    /**
    * 本次交易是否继续处理分析
    */
    public void trialScanCodeStlSuccess(TrialScanCodeStlsResp resp) {
        // A missing response or an empty result list stops the retry but keeps the screen open and
        // sets no result code.
        if(resp == null || CollectionUtil.isEmpty(resp.getTrailResults())){

            dismissProgressDialog();

            return;
        }

        // Only a trial that allows settlement goes on to create the order; otherwise the screen
        // closes with the "others" code.
        if(resp.isEnableStl()){
            genScanCodeOrder();
        } else {

            dismissProgressDialog();

            codeOrderFailedCloseActivity();
        }
    }

    public void trialScanCodeStlFail(String msg) {

        dismissProgressDialog();

        codeOrderFailedCloseActivity();
    }

    /**
     * A network error leaves the screen open with its context, so the user can press retry again.
     */
    public void trialScanCodeStlNetworkError(String errorMsg) {

        dismissProgressDialog();

        ToastTools.centerToast(this,errorMsg);
    }



    /**
    * 定位失败的后续逻辑处理
    */
    public void requestLocationFailed(String errorMsg) {

        dismissProgressDialog();

        // The retry cannot go on without a location, so it stops here with a toast and the screen
        // stays open.
        ToastTools.centerToast(this, "获取定位信息失败，无法进行重试");
    }

    public GenCodeOrderReq genCodeOrderReq(TiLocation tiLocation) {
        QRCodeTxnContext context = qrCodeTxnContext;

        // Returns null when there is no stored order request; it never makes a new one.
        if(context == null || qrCodeTxnContext.getGenCodeOrderReq() == null){
            return null;
        }

        GenCodeOrderReq genCodeOrderReq = qrCodeTxnContext.getGenCodeOrderReq();

        // 设置交易时间
        genCodeOrderReq.setTermTxnTime(new Date());

        genCodeOrderReq.setSpecLatitude(tiLocation.getSpecLatitude());
        genCodeOrderReq.setSpecLongitude(tiLocation.getSpecLongitude());
        genCodeOrderReq.setSpecCoordType("1");
        genCodeOrderReq.setLocation(tiLocation.getAddress());
        // Reads the current trace number; genScanCodeOrder moves it on after sending, so the next
        // request uses a new one.
        genCodeOrderReq.setTermTraceNo(TxnUtil.getTermTraceNo(getAppContext(), getAppConfig()));

        return genCodeOrderReq;
    }

    public void genScanCodeOrderNetworkError(String errorMsg) {
        dismissProgressDialog();

        // A null or blank message is replaced with a default network-error text; otherwise the
        // given message is shown.
        ToastTools.centerToast(this,!StringUtil.isNotBlank(errorMsg) ? "网络错误，请稍后重试":errorMsg);
    }



}
