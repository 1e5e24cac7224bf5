/*
 * Runs a quick-pay purchase from a filled TxnForm. processTxn builds a PurchaseRequest carrying
 * location, amount, a fresh trace number, and the order, bound card and verification code in
 * extAttrs. It stores that request on the form for later re-entry and sends it synchronously
 * through txnService. A normal response, a send exception, a timeout or a re-entry query all end
 * in dealResponse. dealResponse uses the form's processStatus as a latch, so after it is set to 1
 * further results are ignored. reEntryTxn waits, then asks the server for the result of the stored
 * request, and stops early once processStatus is 1.
 */
package me.andpay.apos.tam.action.txn;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.txn.PurchaseRequest;
import me.andpay.ac.term.api.txn.PurchaseResponse;
import me.andpay.ac.term.api.txn.TxnResponse;
import me.andpay.apos.R;
import me.andpay.apos.common.util.TxnUtil;
import me.andpay.apos.tam.callback.TxnCallback;
import me.andpay.apos.tam.form.TxnForm;
import me.andpay.ma.lib.location.loc.TiLocation;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.SleepUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.BeanUtils;
import me.andpay.timobileframework.util.LogUtil;

public class FastPayProcessor extends GenTxnProcessor {

    /**
     * Tag for the debug logs written in sendTxn.
     */
    private final String TAG = FastPayProcessor.class.getName();

    @Override
    public void reEntryTxn(TxnForm txnForm, TxnCallback txnCallback) {
        // A processStatus of 1 means dealResponse has already passed a result to the callback, so
        // a re-query would be discarded anyway.
        if (txnForm.getProcessStatus() == 1)
            return;

        // Blocks the calling thread for two seconds before querying the result.
        SleepUtil.sleep(2000);

        LogUtil.e(getClass().getName(), "txn reEntry");
        try {
            // Uses the request processTxn stored on the form, so the query carries the original
            // trace number. If none was stored, the call on the null request below throws and the
            // result goes to dealException.
            PurchaseRequest textRequest = (PurchaseRequest) txnForm
                    .getReEntryTxnRequest();

            // Analytics payload naming the transaction type, trace number and mode of this
            // attempt.
            Map<String, String> data = new HashMap<String, String>();
            data.put("txnType", textRequest.getTxnType());
            data.put("traceNo", txnForm.getTermTraceNo());
            data.put("txnMode", txnForm.getTxnMode());
            EventPublisherManager.getInstance().publishOriginalEvent(
                    "u_tam_txnPage_reEntryTxn", data);

            // Queries the outcome of the earlier purchase instead of submitting a new one, then
            // routes it through the same latch as a direct response.
            TxnResponse response = txnService
                    .syncGetPurchaseResp(textRequest);

            // 处理结果
            dealResponse(response, txnForm, txnCallback, null);
        } catch (Exception e) {
            dealException(e, txnForm, txnCallback);
            LogUtil.e(getClass().getName(), "txn reEntryTxn Error" + e);


        }
    }

    @Override
    public void processTxn(ActionRequest actionRequest) {
        LogUtil.e(getClass().getName(), "fastPay txn start");

        TxnForm txnForm = (TxnForm) actionRequest
                .getParameterValue("txnForm");

        // Stamped before super.processTxn and request building, so the recorded time covers those
        // steps as well.
        txnForm.setTimeoutTime(System.currentTimeMillis()); // 交易超时时间记录

        TxnCallback txnCallback = (TxnCallback) actionRequest.getHandler();

        try {
            // Runs first; if it throws, no request is built or sent and the catch reports through
            // sysError.
            super.processTxn(actionRequest);
            LogUtil.e(getClass().getName(), "start createTxn");
            PurchaseRequest posTxnReq = createRequest(txnForm);
            LogUtil.e(getClass().getName(), "end createTxn");
            // Kept on the form so reEntryTxn can later query with exactly this request.
            txnForm.setReEntryTxnRequest(posTxnReq);

            // Attachment types come from prepareUplaodImage in the parent and ride on the same
            // request.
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
        // Publishes the analytics event, then sends synchronously. Any exception from either step,
        // including a failed publish, skips the send and goes to dealException.
        try {
            Map<String, String> data = new HashMap<String, String>();
            data.put("txnType", textRequest.getTxnType());
            data.put("traceNo", txnForm.getTermTraceNo());
            data.put("txnMode", txnForm.getTxnMode());
            EventPublisherManager.getInstance().publishOriginalEvent(
                    "u_tam_txnPage_processTxn", data);
            PurchaseResponse purchaseResponse = txnService
                    .syncPurchase(textRequest);

            // 请求中含验证码，只记录流水号
            LogUtil.d(TAG, "txnRequest:  -->" + textRequest.getTermTraceNo());

            // The response is serialized in full at debug level, since it carries no verification
            // code.
            LogUtil.d(TAG, "purchaseResponse:  -->"
                    + JacksonSerializer.newPrettySerializer()
                    .serializeAsString(purchaseResponse));
            dealResponse(purchaseResponse, txnForm, txnCallback, null);

        } catch (Exception e) {


            dealException(e, txnForm, txnCallback);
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
    private PurchaseRequest createRequest(TxnForm txnForm) throws AppBizException {
        // Starts from a bean copy of the form's matching properties; later setters override copied
        // values.
        PurchaseRequest request = BeanUtils.copyProperties(
                PurchaseRequest.class, txnForm);

        // 设置交易位置
        if (locationService.hasLocation()) {
            TiLocation tiLocation = locationService.getLocation();
            // Location fields are set only when the location service has a fix; the address is
            // also written to the form's response so the result carries it.
            request.setSpecCoordType("1");
            request.setSpecLatitude(tiLocation.getSpecLatitude());
            request.setSpecLongitude(tiLocation.getSpecLongitude());
            request.setLocation(tiLocation.getAddress());
            txnForm.getResponse().setTxnAddress(tiLocation.getAddress());
        }

        // Amount and currency are set explicitly after the bulk copy so they do not depend on what
        // the copy produced.
        request.setSalesAmt(txnForm.getSalesAmt());
        request.setSalesCur("CNY");
        request.setProductCode("01010201");
        Date date = new Date();
        request.setTermTxnTime(date);
        // 设置交易流水号
        request.setTermTraceNo(TxnUtil.getTermTraceNo(tiContext, tiConfig));
        TxnUtil.updateTermTraceNo(tiContext, tiConfig);

        txnForm.setTermTraceNo(request.getTermTraceNo());
        // Mirrors the trace number and time back onto the form, with the time as 14 digits in
        // yyyyMMddHHmmss form.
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
        // Reuses any extAttrs the copy produced, otherwise starts an empty map; the puts below
        // overwrite keys of the same name.
        Map<String, String> extAttrs = request.getExtAttrs();
        if (extAttrs == null) {
            extAttrs = new HashMap<String, String>();
        }
        extAttrs.put("fastpayOrderId", txnForm.getOrderId());
        extAttrs.put("fastpayBindCardId",
                String.valueOf(txnForm.getAuthBindCardId()));
        extAttrs.put("fastpayVerCode", txnForm.getVerifyCode());
        // Only settle type "2" adds d0TxnFlag; other settle types send no such key.
        if ("2".equals(txnForm.getSettleType())) {
            extAttrs.put("d0TxnFlag", "true");
        }
        request.setExtAttrs(extAttrs);
    }

    /**
     * Synchronized so a timeout and a late server response arriving on different threads cannot
     * both pass the processStatus latch.
     */
    @Override
    public synchronized void dealResponse(TxnResponse txnResponse,
                                          TxnForm txnForm, TxnCallback txnCallback, String msg) {
        // The analytics event is published before the latch check, so it fires even for results
        // that are then ignored.
        if (txnResponse != null) {
            Map<String, String> data = new HashMap<String, String>();
            data.put("txnType", txnResponse.getTxnId());
            data.put("traceNo", txnResponse.getRespCode());
            EventPublisherManager.getInstance().publishOriginalEvent(
                    "u_tam_txnPage_dealResponse", data);
        }

        if (txnForm.getProcessStatus() == 1) {
            return;
        }

        // Latch set before any callback runs, so anything the callback triggers cannot deliver a
        // second result.
        txnForm.setProcessStatus(1);

        // A non-blank msg is a ready failure text; it is shown without looking at txnResponse.
        if (StringUtil.isNotBlank(msg)) {
            txnForm.getResponse().setResponMsg(msg);
            txnCallback.showFaild(txnForm.getResponse());
            return;
        }

        // After filtering, the response always has a response code and a non-blank message, so
        // responseProcess can compare codes safely.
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
        // A null response becomes an empty one, which the checks below turn into code TXN.002 with
        // the system-error text.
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
        // A response with a code but a blank message keeps its code and only gets the system-error
        // text.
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
        // LTXN.068 is the code txnTimeout synthesizes; it is reported as a timeout telling the
        // user to look for the payment in their receipts.
        if (textResponse.getRespCode().equals("LTXN.068")) {
            txnForm.getResponse().setResponMsg("交易处理中，请前往我的收款查看");

            txnCallback.onTimeout(txnForm.getResponse());
        } else if (textResponse.getRespCode().equals(
                "TXN.000")) {
            txnForm.getResponse().setResponMsg(textResponse.getRespMessage());
            txnForm.getResponse().setSettleValueDateMessage(
                    textResponse.getSettleValueDateMessage());
            txnCallback.txnSuccess(txnForm.getResponse());
        } else {
            // Every other code, including the TXN.002 set by filterResponse, is shown as a
            // failure.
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
    public void txnTimeout(TxnForm txnForm, TxnCallback txnCallback) {
        LogUtil.e(getClass().getName(), "txn timeout");
        // Fakes an LTXN.068 response so a timeout goes through the same latch; if a real result
        // was already delivered, this one is dropped.
        PurchaseResponse response = new PurchaseResponse();
        response.setRespCode("LTXN.068");

        dealResponse(response, txnForm, txnCallback, null);
    }

    @Override
    public void afterChallengeRetrieveTxn(ActionRequest actionRequest) {

    }

    @Override
    public void retrieveTxn(ActionRequest actionRequest) {

    }

}
