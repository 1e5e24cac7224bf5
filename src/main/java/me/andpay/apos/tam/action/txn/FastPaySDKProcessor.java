/*
 * Runs a quick-pay purchase for the SDK flow, mostly like a plain pay processor, but with its own
 * per-call state. processTxn and retrieveTxn store the sdkTxnStage request parameter and reset the
 * responseDealt latch. processTxn builds, stores and sends the purchase; retrieveTxn re-queries
 * the stored request through reEntryTxn. Every outcome ends in dealResponse, where only the first
 * call after a reset reaches the callback. On success the stage, and in the getSDKTxnParameters
 * stage the whole form, is written into the FastPayTxnContext flow data. Analytics events describe
 * the request with the verification code and bound card id removed. Both fields belong to the
 * processor instance, so a new processTxn or retrieveTxn call overwrites the stage and reopens the
 * latch for whatever call is still running.
 */
package me.andpay.apos.tam.action.txn;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.txn.PurchaseRequest;
import me.andpay.ac.term.api.txn.PurchaseResponse;
import me.andpay.ac.term.api.txn.TxnResponse;
import me.andpay.apos.R;
import me.andpay.apos.common.util.ResourceUtil;
import me.andpay.apos.common.util.TxnUtil;
import me.andpay.apos.tam.callback.TxnCallback;
import me.andpay.apos.tam.flow.model.FastPayTxnContext;
import me.andpay.apos.tam.form.TxnForm;
import me.andpay.ma.lib.location.loc.TiLocation;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.transport.websock.common.NetworkErrorException;
import me.andpay.ti.lnk.transport.websock.common.WebSockTimeoutException;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.SleepUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.BeanUtils;
import me.andpay.timobileframework.util.LogUtil;

/**
 * 快捷支付Sdk流水线
 */
public class FastPaySDKProcessor extends GenTxnProcessor {

    private final String TAG = FastPaySDKProcessor.class.getName();
    /**
     * Stage name taken from the action request; responseProcess reads it on success to decide what
     * to save in the flow context.
     */
    private String sdkTxnStage;
    /**
     * Set once a result has been passed to the callback, and cleared by processTxn and retrieveTxn.
     */
    private volatile boolean responseDealt;

    @Override
    public void processTxn(ActionRequest actionRequest) {
        LogUtil.e(getClass().getName(), "fastPay txn start");

        TxnForm txnForm = (TxnForm) actionRequest
                .getParameterValue("txnForm");
        this.sdkTxnStage = (String)actionRequest.getParameterValue("sdkTxnStage");
        // Reopens the latch for this transaction; without it, a result delivered earlier would
        // block this one.
        this.responseDealt = false;

        TxnCallback txnCallback = (TxnCallback) actionRequest.getHandler();

        try {
            super.processTxn(actionRequest);
            LogUtil.e(getClass().getName(), "start createTxn");
            PurchaseRequest posTxnReq = createRequest(txnForm);
            LogUtil.e(getClass().getName(), "end createTxn");
            txnForm.setReEntryTxnRequest(posTxnReq);

            posTxnReq.setAttachmentTypes(prepareUplaodImage(txnForm));
            // 发送交易
            sendTxn(txnForm, posTxnReq, txnCallback);
        } catch (Exception e) {

            LogUtil.e(getClass().getName(), "txn systemError");

            sysError(txnForm, txnCallback, e);
        }
    }

    /**
     * 交易
     *
     * @param txnForm
     * @param txnCallback
     */
    public void sendTxn(TxnForm txnForm, final PurchaseRequest textRequest,
                        final TxnCallback txnCallback) {
        // Kept in its own try so a failure to describe or publish the request never stops the
        // purchase from being sent.
        try {
            Map<String, String> data = new HashMap<String, String>();
            data.put("request", describeRequest(textRequest));
            EventPublisherManager.getInstance().publishOriginalEvent(
                    "u_fp_syncPurchase_start", data);
        } catch (Exception e) {
            // ignore
        }
        try {
            PurchaseResponse purchaseResponse = txnService
                    .syncPurchase(textRequest);

            // 请求中含验证码，只记录流水号
            LogUtil.d(TAG, "txnRequest:  -->" + textRequest.getTermTraceNo());

            LogUtil.d(TAG, "purchaseResponse:  -->"
                    + JacksonSerializer.newPrettySerializer()
                    .serializeAsString(purchaseResponse));
            dealResponse(purchaseResponse, txnForm, txnCallback, null);

        } catch (Exception e) {
            // Unlike reEntryTxn, send failures are turned into user messages here instead of going
            // to dealException.
            dealSDKTxnException(e, txnForm, txnCallback);
            LogUtil.e(getClass().getName(), "sendTxn Error" + e);
        }
    }

    /**
     * 封装交易请求对象
     *
     * @param txnForm
     * @return
     * @throws AppBizException
     */
    private PurchaseRequest createRequest(TxnForm txnForm)
            throws AppBizException {
        PurchaseRequest request = BeanUtils.copyProperties(
                PurchaseRequest.class, txnForm);

        // 设置交易位置
        if (locationService.hasLocation()) {
            TiLocation tiLocation = locationService.getLocation();
            request.setSpecCoordType("1");
            request.setSpecLatitude(tiLocation.getSpecLatitude());
            request.setSpecLongitude(tiLocation.getSpecLongitude());
            request.setLocation(tiLocation.getAddress());
            txnForm.getResponse().setTxnAddress(tiLocation.getAddress());
        }

        request.setSalesAmt(txnForm.getSalesAmt());
        request.setSalesCur("CNY");
        request.setProductCode("01010201");
        Date date = new Date();
        request.setTermTxnTime(date);
        // 设置交易流水号
        request.setTermTraceNo(TxnUtil.getTermTraceNo(tiContext, tiConfig));
        TxnUtil.updateTermTraceNo(tiContext, tiConfig);

        txnForm.setTermTraceNo(request.getTermTraceNo());
        txnForm.setTermTxnTime(StringUtil
                .format("yyyyMMddHHmmss", request.getTermTxnTime()));

        // 快捷支付相关逻辑
        fastPayRequestSet(request, txnForm);
        return request;
    }

    /**
     * 快捷支付交易请求放置交易参数
     *
     * @param request
     * @param txnForm
     */
    private void fastPayRequestSet(PurchaseRequest request, TxnForm txnForm) {
        Map<String, String> extAttrs = request.getExtAttrs();
        if (extAttrs == null) {
            extAttrs = new HashMap<String, String>();
        }
        extAttrs.put("fastpayOrderId", txnForm.getOrderId());
        extAttrs.put("fastpayBindCardId", String.valueOf(txnForm.getAuthBindCardId()));
        extAttrs.put("fastpayVerCode", txnForm.getVerifyCode());
        if ("2".equals(txnForm.getSettleType())) {
            extAttrs.put("d0TxnFlag", "true");
        }
        request.setExtAttrs(extAttrs);
    }

    /**
     * Network errors and websocket timeouts both show the network-error text, and any other
     * exception shows the transaction system-error text. Each passes that text as msg, so
     * dealResponse shows a failure. Only if the resource came back blank would it fall through to
     * filterResponse and become TXN.002.
     */
    private void dealSDKTxnException(Exception exception, TxnForm txnForm, TxnCallback txnCallback){
        if (exception instanceof NetworkErrorException) {
            dealResponse(null, txnForm, txnCallback, ResourceUtil.getString(application,R.string.tam_networkerror_str));
        } else if (exception instanceof WebSockTimeoutException) {
            dealResponse(null, txnForm, txnCallback, ResourceUtil.getString(application, R.string.tam_networkerror_str));
        } else {
            dealResponse(null, txnForm, txnCallback, ResourceUtil.getString(application, R.string.tam_txn_syserror_str));
        }
    }

    /**
     * Only the first call after processTxn or retrieveTxn reaches the callback, so a late
     * response after a timeout is dropped.
     */
    @Override
    public synchronized void dealResponse(TxnResponse txnResponse,
                                          TxnForm txnForm, TxnCallback txnCallback, String msg) {
        // Checked and set inside the synchronized method, so of a timeout and a late response
        // racing each other only the first is delivered.
        if (responseDealt) {
            return;
        }
        responseDealt = true;

        // The analytics event is published only for the first result after a reset, because the
        // latch check comes first.
        if (txnResponse != null) {
            Map<String, String> data = new HashMap<String, String>();
            data.put("txnType", txnResponse.getTxnId());
            data.put("traceNo", txnResponse.getRespCode());
            EventPublisherManager.getInstance().publishOriginalEvent(
                    "u_tam_txnPage_dealResponse", data);
        }

        // A non-blank msg is a ready failure text; txnResponse is not examined.
        if (StringUtil.isNotBlank(msg)) {
            txnForm.getResponse().setResponMsg(msg);
            txnCallback.showFaild(txnForm.getResponse());
            return;
        }

        // After filtering, the response always has a code and a non-blank message, so the string
        // comparisons in responseProcess cannot hit a null code.
        PurchaseResponse textResponse = filterResponse(txnResponse);
        txnForm.getResponse().setTxnResponse(textResponse);
        responseProcess(textResponse, txnCallback, txnForm);
    }

    /**
     * 过滤系统错误
     *
     * @param txnResponse
     * @return
     */
    private PurchaseResponse filterResponse(TxnResponse txnResponse) {
        PurchaseResponse response;
        // A null response becomes an empty one, which gets code TXN.002 and the system-error text
        // below.
        if (txnResponse == null) {
            response = new PurchaseResponse();
        } else {
            response = (PurchaseResponse) txnResponse;
        }
        String sysNull = getStringResource(R.string.tam_syserror_str);
        if (response.getRespCode() == null) {
            response.setRespMessage(sysNull);
            response.setRespCode("TXN.002");
        }
        if (StringUtil.isBlank(response.getRespMessage())) {
            response.setRespMessage(sysNull);
        }
        return response;
    }

    /**
     * 处理交易结果
     *
     * @param textResponse
     * @param txnCallback
     * @param txnForm
     */
    private void responseProcess(
            PurchaseResponse textResponse, TxnCallback txnCallback,
            TxnForm txnForm) {
        // LTXN.068, as set by txnTimeout, is reported through onTimeout with a network-error
        // message.
        if (textResponse.getRespCode().equals(
                "LTXN.068")) {
            txnForm.getResponse().setResponMsg("网络异常，请稍后重试！");

            txnCallback.onTimeout(txnForm.getResponse());
        } else if (textResponse.getRespCode().equals(
                "TXN.000")) {

            txnForm.getResponse().setResponMsg(textResponse.getRespMessage());
            txnForm.getResponse().setSettleValueDateMessage(
                    textResponse.getSettleValueDateMessage());
            // Only the getSDKTxnParameters stage stores the whole form in the flow context; the
            // stage itself is recorded on every success.
            if("getSDKTxnParameters".equals(this.sdkTxnStage)){
                this.saveTxnForm(txnForm);
            }
            // Fetched again after saveTxnForm wrote its copy, so setting the stage does not undo
            // the saved form.
            FastPayTxnContext fastPayTxnContext = TiFlowControlImpl.instanceControl().getFlowContextData(FastPayTxnContext.class);
            fastPayTxnContext.setSdkTxnStage(this.sdkTxnStage);
            TiFlowControlImpl.instanceControl().setFlowContextData(fastPayTxnContext);
            txnCallback.txnSuccess(txnForm.getResponse());
        } else {
            // Any code other than LTXN.068 and TXN.000 is shown as a failure with the server's or
            // the filtered message.
            dealFailResponse(textResponse, txnCallback, txnForm);
        }

    }

    /**
     * 处理交易失败情况
     *
     * @param textResponse
     * @param txnCallback
     */
    protected void dealFailResponse(PurchaseResponse textResponse,
                                    TxnCallback txnCallback, TxnForm txnForm) {
        txnForm.getResponse().setResponMsg(textResponse.getRespMessage());

        txnCallback.showFaild(txnForm.getResponse());
    }

    @Override
    public void retrieveTxn(ActionRequest actionRequest) {

        LogUtil.e(getClass().getName(), "fastPay txn start");

        TxnForm txnForm = (TxnForm) actionRequest
                .getParameterValue("txnForm");
        // Same per-call setup as processTxn: new stage and an open latch. It also restamps the
        // start time and marks the form for retry.
        this.sdkTxnStage = (String)actionRequest.getParameterValue("sdkTxnStage");
        this.responseDealt = false;

        txnForm.setTimeoutTime(System.currentTimeMillis()); // 交易超时时间记录
        txnForm.setNeedRetry(true);

        TxnCallback txnCallback = (TxnCallback) actionRequest.getHandler();
        // Runs on the caller's thread, including the two-second sleep in reEntryTxn.
        reEntryTxn(txnForm, txnCallback);
    }

    @Override
    public void txnTimeout(TxnForm txnForm, TxnCallback txnCallback) {
        LogUtil.e(getClass().getName(), "txn timeout");
        PurchaseResponse response = new PurchaseResponse();
        response.setRespCode("LTXN.068");

        dealResponse(response, txnForm, txnCallback, null);
    }

    @Override
    public void afterChallengeRetrieveTxn(ActionRequest actionRequest) {

    }

    @Override
    public void reEntryTxn(TxnForm txnForm, TxnCallback txnCallback) {

        // No processStatus check here; only the responseDealt latch in dealResponse stops repeated
        // results.
        SleepUtil.sleep(2000);

        LogUtil.e(getClass().getName(), "txn reEntry");
        try {
            // Needs the request processTxn stored on the form. If it is missing, the query throws
            // and dealException handles it.
            PurchaseRequest textRequest = (PurchaseRequest) txnForm
                    .getReEntryTxnRequest();

            // Analytics failures are swallowed so the result query still runs.
            try {
                Map<String, String> data = new HashMap<String, String>();
                data.put("request", describeRequest(textRequest));
                EventPublisherManager.getInstance().publishOriginalEvent(
                        "u_fp_syncGetPurchaseResp_start", data);
            } catch (Exception e) {
                // ignore
            }
            // Queries the outcome of the stored purchase instead of sending it again; the answer
            // goes through the same latch.
            TxnResponse response = txnService
                    .syncGetPurchaseResp(textRequest);

            // 处理结果
            dealResponse(response, txnForm, txnCallback, null);
        } catch (Exception e) {

            dealException(e, txnForm, txnCallback);
            LogUtil.e(getClass().getName(), "txn reEntryTxn Error" + e);

        }
    }

    /**
     * Serializes a bean copy for analytics. The extAttrs are copied into a new map, so removing
     * the verification code and bound card id leaves the request that is actually sent unchanged.
     */
    private String describeRequest(PurchaseRequest request) throws Exception {
        PurchaseRequest described = BeanUtils.copyProperties(
                PurchaseRequest.class, request);
        if (request.getExtAttrs() != null) {
            Map<String, String> extAttrs = new HashMap<String, String>(request.getExtAttrs());
            extAttrs.remove("fastpayVerCode");
            extAttrs.remove("fastpayBindCardId");
            described.setExtAttrs(extAttrs);
        }
        return JacksonSerializer.newPrettySerializer().serializeAsString(described);
    }

    /**
     * Replaces the form held in the current FastPayTxnContext and writes the context back, so
     * later flow steps can read this form.
     */
    private void saveTxnForm(TxnForm txnForm){
        FastPayTxnContext fastPayTxnContext = TiFlowControlImpl.instanceControl().getFlowContextData(FastPayTxnContext.class);
        fastPayTxnContext.setTxnForm(txnForm);
        TiFlowControlImpl.instanceControl().setFlowContextData(fastPayTxnContext);
    }
}
