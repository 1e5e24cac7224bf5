/*
 * Runs one value-added card transaction from form to result. It builds a request from the form,
 * the card data, the PIN data, the location and the MAC, then records a local snapshot and sends
 * the request through the VAS service. The reply, or a timeout or error, goes through
 * dealVasResponse. That method guards on the form's process status, so only the first outcome
 * reaches the UI callback. The result branch updates or removes the snapshot and sets refresh
 * flags in the shared context. If the reply is lost, reEntryTxn resends the same stored request.
 */
package me.andpay.apos.pmm.action.txn;

import com.google.inject.Inject;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.txn.ParseBinResponse;
import me.andpay.ac.term.api.txn.TxnResponse;
import me.andpay.ac.term.api.vas.txn.CommonVasTxnRequest;
import me.andpay.ac.term.api.vas.txn.CommonVasTxnResponse;
import me.andpay.ac.term.api.vas.txn.PaymentCardInfo;
import me.andpay.ac.term.api.vas.txn.VasTxnResponse;
import me.andpay.ac.term.api.vas.txn.VasTxnService;
import me.andpay.apos.R;
import me.andpay.apos.cardreader.util.CardreaderCalculateMacUtil;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.contextdata.DeviceInfo;
import me.andpay.apos.common.contextdata.LoginUserInfo;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.service.VasTxnSnapshootInfoService;
import me.andpay.apos.common.service.WriteAposLogService;
import me.andpay.apos.common.service.model.LogModel;
import me.andpay.apos.common.util.AposDebugUtil;
import me.andpay.apos.common.util.ResourceUtil;
import me.andpay.apos.common.util.TxnUtil;
import me.andpay.apos.dao.model.VasTxnSnapshootInfo;
import me.andpay.apos.tam.action.txn.GenTxnProcessor;
import me.andpay.apos.tam.action.txn.TxnHelper;
import me.andpay.apos.tam.action.txn.model.PinData;
import me.andpay.apos.tam.callback.TxnCallback;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.apos.tam.form.TxnActionResponse;
import me.andpay.apos.tam.form.TxnForm;
import me.andpay.ma.lib.location.loc.TiLocation;
import me.andpay.ma.mposdriver.api.CardInfo;
import me.andpay.ma.mposdriver.api.model.AposICCardDataInfo;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.transport.wsock.client.light.http.Base64;
import me.andpay.ti.util.SleepUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.util.HexUtils;
import me.andpay.timobileframework.util.LogUtil;
import me.andpay.timobileframework.util.tlv.TlvUtil;

import org.json.JSONObject;

/**
 * 交易执行处理类
 *
 */
public class VasTxnProcessor extends GenTxnProcessor {

    /**
     * Remote service used both for the first send (processCommonTxn) and for the resend of a
     * stored request (reEntryCommonTxn).
     */
    protected VasTxnService vasTxnService;

    /**
     * Keeps the local snapshot of each in-flight transaction, keyed by terminal trace number and
     * formatted terminal time.
     */
    @Inject
    protected VasTxnSnapshootInfoService vasTxnSnapshootInfoService;

    @Inject
    private WriteAposLogService writeAposLogService;

    /**
     * Log tag shared by the reEntry, retry and response logging.
     */
    private final String TAG = VasTxnProcessor.class.getName();

    @Inject
    private AposContext aposContext;

    @Inject
    private CardReaderManager cardReaderManager;

    /**
     * Its transaction context receives a recalculated MAC when a PIN retry needs one.
     */
    @Inject
    private TxnControl txnControl;

    /**
     * Resends the request saved on the form by processTxn, so the server sees the same trace
     * number and time as the first attempt.
     */
    @Override
    public void reEntryTxn(TxnForm txnForm, TxnCallback callback){
    	// Status 1 is set by dealVasResponse once an outcome has been delivered, so no resend
    	// happens after that.
    	if(txnForm.getProcessStatus()==1){
    		return;
    	}
    	// Waits two seconds before each resend attempt.
    	SleepUtil.sleep(2000L); //2s重试一次
    	
    	LogUtil.e(TAG, "vas txn reEntry");
    	try {
        	CommonVasTxnRequest request = txnForm.getReEntryVasTxnRequest();
        	// A reply here goes through the same once-only result path as a first send.
        	dealVasResponse(vasTxnService.reEntryCommonTxn(request), txnForm, callback, null);
		} catch (Exception e) {
			dealException(e, txnForm, callback);
			LogUtil.e(TAG, "vas txn reEntryTxn Error" + e);
		}
    }
    
    
    /**
     * Entry point: the form and the UI callback come from the action request, and the request is
     * fully built and recorded before it is sent.
     */
    @Override
	public void processTxn(ActionRequest request) {
		TxnForm form = (TxnForm) request.getParameterValue("txnForm");
		// Stamps the start time on the form as the base for its timeout.
		form.setTimeoutTime(System.currentTimeMillis());
		TxnCallback handler = (TxnCallback) request.getHandler();

		// Any exception before or during sending, including a failed request build or snapshot
		// write, ends in sysError.
		try {
			super.processTxn(request);
			LogUtil.e(this.getClass().getName(), "start createTxn");
			CommonVasTxnRequest vasTxnRequest = this.createRequest(form);
			LogUtil.e(this.getClass().getName(), "end createTxn");
			
			// Stored so reEntryTxn can resend exactly this request later.
			form.setReEntryVasTxnRequest(vasTxnRequest);
			
			// 记录交易快照
			this.recordTxnSnapshot(vasTxnRequest, form);
			
			// Sent only after the snapshot exists, so a record of the attempt remains if the send
			// fails or hangs.
			this.sendTxn(form, vasTxnRequest, handler);
		} catch (Exception e) {
			LogUtil.e(this.getClass().getName(), "txn systemError");
			this.sysError(form, handler, e);
		}
    }

    /**
     * Sends the built request; a reply goes to dealVasResponse, and any thrown exception goes to
     * the inherited dealException instead.
     */
    public void sendTxn(TxnForm txnForm, CommonVasTxnRequest request,
                        TxnCallback callback) {
        try {
            dealVasResponse(vasTxnService.processCommonTxn(request), txnForm, callback, null);
        } catch (Exception e) {
            dealException(e, txnForm, callback);
            LogUtil.e(this.getClass().getName(), "sendTxn Error " + e);
        }
    }


    /**
     * 记录交易快照
     *
     * @param request
     * @param txnForm
     */
    protected void recordTxnSnapshot(CommonVasTxnRequest request, TxnForm txnForm) {
        // Builds the snapshot record; this also copies the trace number and time onto the form.
        VasTxnSnapshootInfo txnSnapshot = this.genVasTxnSnapshootInfo(request, txnForm);
        Long exPayInfoIdTxn = vasTxnSnapshootInfoService.addVasTxnInfoSnapshot(txnSnapshot, request, txnForm.getAposICCardDataInfo());
        // The id returned by the snapshot service is kept as an int on the form's response object.
        txnForm.getResponse().setExPayInfoIdTxn(exPayInfoIdTxn.intValue());
    }

    /**
     * Assembles a snapshot in pending state from the request, the form and the party, device and
     * login user held in the shared context.
     */
    protected VasTxnSnapshootInfo genVasTxnSnapshootInfo(
            CommonVasTxnRequest request, TxnForm txnForm) {
        PartyInfo partyInfo = (PartyInfo) tiContext
                .getAttribute("party");
        DeviceInfo deviceInfo = (DeviceInfo) tiContext
                .getAttribute("device_info");
        VasTxnSnapshootInfo txnSnapshot = new VasTxnSnapshootInfo();
        txnSnapshot.setTermTraceNo(request.getTermTraceNo());
        // Same yyyyMMddHHmmss format as createRequest uses, so the form's key matches the snapshot
        // key used for later lookups and removal.
        String termTxnTime = StringUtil.format("yyyyMMddHHmmss",
                request.getTermTxnTime());
        txnSnapshot.setTermTxnTime(termTxnTime);
        txnSnapshot.setMemo(txnForm.getMemo());
        txnSnapshot.setTxnType(txnForm.getTxnType());
        // Starts as status "PR" with flag "P"; the result path later sets status "S" or "F".
        txnSnapshot.setTxnStatus("PR");
        txnSnapshot.setTxnFlag("P");
        LoginUserInfo loginUserInfo = (LoginUserInfo) tiContext
                .getAttribute("login_user");
        txnSnapshot.setOperNo(loginUserInfo.getUserName());
        txnSnapshot.setOperName(loginUserInfo.getPersonName());
        txnSnapshot.setTxnPartyId(partyInfo.getPartyId());
        txnSnapshot.setTxnPartyName(partyInfo.getPartyName());
        txnSnapshot.setDeviceId(deviceInfo.getDeviceId());
        // Location fields are filled only when a fix exists; otherwise they stay unset.
        if (locationService.hasLocation()) {
            TiLocation location = locationService.getLocation();
            txnSnapshot.setTxnAddress(location.getAddress());
            txnSnapshot.setSpecCoordType("1");
            txnSnapshot.setSpecLatitude(location.getSpecLatitude());
            txnSnapshot.setSpecLongitude(location.getSpecLongitude());
        }
        // With debug on, the location state is also written to the app log as JSON with the
        // latitude and longitude.
        if (AposDebugUtil.debugIsOpen(aposContext)) {
            LogModel model = new LogModel();
            model.setTime(StringUtil.format("yyyyMMddHHmmss", new Date()));
            model.setDataType("高德定位流程");
            model.setDataMemo("定位：" + locationService.hasLocation());
            if (locationService.hasLocation()) {
                JSONObject o = new JSONObject();
                // A JSON error is ignored, so the log entry may hold a partial object.
                try {
                    o.put("纬度", locationService.getLocation().getSpecLatitude());
                    o.put("经度", locationService.getLocation().getSpecLongitude());
                } catch (Exception e) {
                }
                model.setData(o.toString());
            }
            writeAposLogService.writeLog(model.toString());
        }

        txnForm.setTermTraceNo(request.getTermTraceNo());
        txnForm.setTermTxnTime(termTxnTime);

        // The KSN is copied only when card info exists.
        if (txnForm.getCardInfo() != null) {
            request.setKsn(txnForm.getCardInfo().getKsn());
        }
        txnSnapshot.setSalesAmt(txnForm.getSalesAmt());
        // The parse-BIN result and the card info are read here without a null check, so both must
        // already be on the form.
        ParseBinResponse parseBinResp = txnForm.getParseBinResp();
        CardInfo cardInfo = txnForm.getCardInfo();
        txnSnapshot.setIssuerId(parseBinResp.getCardIssuerId());
        txnSnapshot.setIssuerName(parseBinResp.getCardIssuerName());
        txnSnapshot.setCardOrg(parseBinResp.getCardAssoc());
        txnSnapshot.setCardType(parseBinResp.getCardType());
        txnSnapshot.setShortPan(cardInfo.getMaskedPAN());

        // Currency is fixed to CNY, matching the request built by createRequest.
        txnSnapshot.setSalesCur("CNY");
        txnSnapshot.setIsICCardTxn(txnForm.isIcCardTxn());
        txnSnapshot.setIccTxn(txnForm.isIccTxn());
        return txnSnapshot;
    }

    
    /**
     * With retry enabled, a system error is turned into a timeout. Without it, the snapshot is
     * removed and the UI gets the system-error text through dealVasResponse's failure branch.
     */
    @Override
    public void sysError(TxnForm txnForm, TxnCallback callback, Throwable e) {
        LogUtil.e(this.getClass().getName(), "txn error", e);
        if (txnForm.isNeedRetry()) {
            // 重试
            this.txnTimeout(txnForm, callback);
        } else {
            // 完成交易，删除交易快照
        	vasTxnSnapshootInfoService.removeVasTxnSnapshootTxn(txnForm.getTermTraceNo(), txnForm.getTermTxnTime());
            // 完成交易，通知ui交易结束
            dealVasResponse(null, txnForm, callback, ResourceUtil.getString(application, R.string.tam_txn_syserror_str));
        }
    }

    /**
     * Same retry rule as sysError. In the no-retry case, however, the callback is called directly,
     * without the process-status guard in dealVasResponse.
     */
    @Override
    public void netWorkerror(TxnForm txnForm, Exception e,
                             TxnCallback callback) {
        LogUtil.e(this.getClass().getName(), "txn networkException", e);
        if (txnForm.isNeedRetry()) {
            // 重试
            this.txnTimeout(txnForm, callback);
        } else {
            // 完成交易，删除交易快照
        	vasTxnSnapshootInfoService.removeVasTxnSnapshootTxn(txnForm.getTermTraceNo(), txnForm.getTermTxnTime());
            // 完成交易，通知ui交易结束
            TxnActionResponse txnResponse = txnForm.getResponse();
            // The network-error text replaces any earlier message on the shared response object.
            txnResponse.setResponMsg(ResourceUtil.getString(application, R.string.tam_networkerror_str));
            callback.networkError(txnResponse);
        }
    }

    /**
     * Builds the outgoing request. The order matters: the content map is created first because the
     * IC data and the MAC are put into it later. The PIN step creates the PaymentCardInfo that
     * setTracks then fills in.
     */
    private CommonVasTxnRequest createRequest(TxnForm txnForm) throws AppBizException {
        CommonVasTxnRequest request = new CommonVasTxnRequest();
        // Starts with an empty map, so setICCardInfo and setMac can put entries into it without a
        // null check.
        request.setTxnRequestContentObj(new HashMap<>());
        request.setVasRequestContentObj(txnForm.getVasExtensionField());
        // 交易类型映射
        if ("V0001".equals(txnForm.getTxnType())) {
            // Only V0001 and V0010 are mapped, to "0001" and "0010" by dropping the "V"; any other
            // form type leaves the VAS type unset.
            request.setVasTxnType("0001");
        } else if ("V0010".equals(txnForm.getTxnType())) {
            request.setVasTxnType("0010");
        }
        request.setAmt(txnForm.getSalesAmt());
        request.setCur("CNY");
        if (locationService.hasLocation()) {
            TiLocation location = locationService.getLocation();
            request.setSpecCoordType("1");
            request.setSpecLatitude(location.getSpecLatitude());
            request.setSpecLongitude(location.getSpecLongitude());
            request.setLocation(location.getAddress());
            // The address is also shown to the UI through the form's response.
            txnForm.getResponse().setTxnAddress(location.getAddress());
        }
        if (AposDebugUtil.debugIsOpen(aposContext)) {
            LogModel model = new LogModel();
            model.setTime(StringUtil.format("yyyyMMddHHmmss", new Date()));
            model.setDataType("高德定位流程");
            model.setDataMemo("定位：" + locationService.hasLocation());
            if (locationService.hasLocation()) {
                JSONObject o = new JSONObject();
                try {
                    o.put("纬度", locationService.getLocation().getSpecLatitude());
                    o.put("经度", locationService.getLocation().getSpecLongitude());
                } catch (Exception e) {
                }
                model.setData(o.toString());
            }
            writeAposLogService.writeLog(model.toString());
        }
        // The trace number is read and then advanced at once, so the next transaction gets a new
        // number even if this one fails.
        request.setTermTxnTime(new Date());
        request.setTermTraceNo(TxnUtil.getTermTraceNo(tiContext, tiConfig));
        TxnUtil.updateTermTraceNo(tiContext, tiConfig);
        txnForm.setTermTraceNo(request.getTermTraceNo());
        // Form key for snapshot lookups, for example "20240101093000" for a time of 09:30:00 on
        // that day.
        txnForm.setTermTxnTime(StringUtil.format("yyyyMMddHHmmss", request.getTermTxnTime()));
        // Must come before setTracks, which writes into the PaymentCardInfo created here.
        PinData pinData = setPinDate(txnForm, request);
        setTracks(txnForm, request);
        setICCardInfo(txnForm.getAposICCardDataInfo(), txnForm.isIccTxn(), request);
        setServiceEntryModes(txnForm, request, pinData);
        setMac(txnForm.getMac(), request);
        return request;
    }

    /**
     * Only ext type "1" sets an entry mode: "041" when a PIN block exists, "042" when it doesn't;
     * other types leave it unset.
     */
    private void setServiceEntryModes(TxnForm txnForm, CommonVasTxnRequest request, PinData pinData) {
        if ("1".equals(txnForm.getExtType())) {
            // 有密码与无密码的服务点输入方式
            if (pinData.getPinblock() != null) {
                request.setServiceEntryMode("041");
            } else {
                request.setServiceEntryMode("042");
            }
        }
    }

    /**
     * Adds the Base64 IC data, the card sequence number and the ICC flag as the text "true" or
     * "false"; it does nothing for a non-IC card.
     */
    public void setICCardInfo(AposICCardDataInfo aposICCardDataInfo, boolean iccTxn, CommonVasTxnRequest request) {
        if (aposICCardDataInfo == null) {
            return;
        }
        request.getTxnRequestContentObj().put("icDataBase64", TxnHelper.genICCardInfoBase64(aposICCardDataInfo));
        request.getTxnRequestContentObj().put("cardSeqNo", aposICCardDataInfo.getCardSerialNumber());
        request.getTxnRequestContentObj().put("iccFlag", String.valueOf(iccTxn));
    }

    /**
     * Copies the PIN block, the extra encryption data and the method from the inherited genPinData
     * into a new PaymentCardInfo, and returns the PIN data for the entry-mode choice.
     */
    private PinData setPinDate(TxnForm txnForm, CommonVasTxnRequest request) throws AppBizException {
        PinData pinData = genPinData(txnForm);
        PaymentCardInfo paymentCardInfo = new PaymentCardInfo();
        paymentCardInfo.setPinblock(pinData.getPinblock());
        paymentCardInfo.setPinEncryptAdditionData(pinData.getPinEncryptAdditionData());
        paymentCardInfo.setPinEncryptMethod(pinData.getPinEncryptMethods());
        request.setPaymentCardInfo(paymentCardInfo);
        return pinData;
    }

    /**
     * Ext type "1" sends the encrypted tracks as track 2 only. Any other type sends all tracks
     * plus the KSN and the random factor, and with no card info nothing is set.
     */
    private void setTracks(TxnForm txnForm, CommonVasTxnRequest request) {
        if (txnForm.getCardInfo() == null) {
            return;
        }
        if ("1".equals(txnForm.getExtType())) {
            request.getPaymentCardInfo().setTrack2(txnForm.getCardInfo().getEncTracks());
        } else {
            request.setKsn(txnForm.getCardInfo().getKsn());
            request.getPaymentCardInfo().setTrackAll(txnForm.getCardInfo().getEncTracks());
            request.getPaymentCardInfo().setTrackRandomFactor(txnForm.getCardInfo().getRandomNumber());
        }
    }

    /**
     * A blank MAC is skipped. Otherwise it goes into the content map, which is created if a caller
     * left it null.
     */
    protected void setMac(String mac, CommonVasTxnRequest request) {
        if (StringUtil.isBlank(mac)) {
            return;
        }
        Map<String, String> txnRequestContentObj = request.getTxnRequestContentObj();
        if (txnRequestContentObj == null) {
            txnRequestContentObj = new HashMap<>();
            request.setTxnRequestContentObj(txnRequestContentObj);
        }
        txnRequestContentObj.put("mac", mac);
    }

    /**
     * Empty override: the inherited TxnResponse path does nothing here, since this class reports
     * results through dealVasResponse.
     */
    @Override
    public void dealResponse(TxnResponse response, TxnForm txnForm,
                             TxnCallback callback, String messageKey) {
    }

    /**
     * Synchronized with a status check, so when a reply, a timeout and an error race, only the
     * first one reaches the callback; later calls return at once.
     */
    public synchronized void dealVasResponse(CommonVasTxnResponse response, TxnForm txnForm,
                                             TxnCallback callback, String messageKey) {
        if (txnForm.getProcessStatus() == 1) {
            return;
        }
        txnForm.setProcessStatus(1);

        // A non-blank message short-circuits to a failure display with that text, skipping
        // response parsing and the snapshot update.
        if (StringUtil.isNotBlank(messageKey)) {
            txnForm.getResponse().setResponMsg(messageKey);
            callback.showFaild(txnForm.getResponse());
            return;
        }
        // After filtering, the response always has a code and a message, which responseProcess
        // relies on.
        CommonVasTxnResponse vasTxnResponse = filterResponse(response);
        TxnActionResponse txnResponse = txnForm.getResponse();
        txnResponse.setVasTxnResponse(vasTxnResponse);
        // 结果处理
        this.responseProcess(vasTxnResponse, callback, txnForm);
    }

    /**
     * 过滤返回报文，如果没有返回，模拟错误信息返回
     *
     * @param response
     * @return
     */
    private CommonVasTxnResponse filterResponse(VasTxnResponse response) {
        // A missing reply becomes an empty response, so the code below turns it into a TXN.002
        // system error.
        if (response == null) {
            response = new CommonVasTxnResponse();
        }
        CommonVasTxnResponse commonVasTxnResponse = (CommonVasTxnResponse) response;
        String sysErrorStr = this.getStringResource(R.string.tam_syserror_str);
        // Example: a null reply gets code "TXN.002" and the system-error text. A reply with a code
        // but a blank message keeps its code and gets only the text.
        if (commonVasTxnResponse.getRespCode() == null) {
            commonVasTxnResponse.setRespMessage(sysErrorStr);
            commonVasTxnResponse.setRespCode("TXN.002");
        }
        if (StringUtil.isBlank(commonVasTxnResponse.getRespMessage())) {
            commonVasTxnResponse.setRespMessage(sysErrorStr);
        }
        return commonVasTxnResponse;
    }


    /**
     * Branches on the response code: "VAS.008" means timeout, "VAS.000" means success and any
     * other code means failure. Only the success and failure paths fill in the response fields and
     * read the snapshot.
     */
    private void responseProcess(
            CommonVasTxnResponse vasTxnResponse, TxnCallback callback, TxnForm txnForm) {
        // 判断返回码
        if (vasTxnResponse.getRespCode().equals("VAS.008")) {
            // 超时
            txnForm.getResponse().setResponMsg(vasTxnResponse.getRespMessage());
            // The timeout is handed to the UI without touching the snapshot.
            callback.onTimeout(txnForm.getResponse());
        } else {
            TxnActionResponse txnResponse = txnForm.getResponse();
            LogUtil.e(TAG, "txn response RespCode=" + vasTxnResponse.getRespCode());
            txnResponse.setTxnTypeName(vasTxnResponse.getVasTxnType());
            txnResponse.setTermTraceNo(txnForm.getTermTraceNo());
            txnResponse.setTxnId(vasTxnResponse.getTxnId());
            txnResponse.setIcCardTxn(txnForm.isIcCardTxn());
            txnResponse.setIccTxn(txnForm.isIccTxn());

            // Uses the IC data returned by the server when there is some, and otherwise the card
            // data already on the form.
            AposICCardDataInfo aposICCardDataInfo = covertAposICCardDataInfo(vasTxnResponse, txnForm);
            txnResponse.setAposICCardDataInfo(aposICCardDataInfo);

            setParseBinInfo(vasTxnResponse, txnForm);

            // Looked up by the trace number and time set in createRequest; the failure path below
            // uses this object without a null check.
            VasTxnSnapshootInfo txnSnapshotInfo = vasTxnSnapshootInfoService.getVasTxnSnapshootInfo(txnForm.getTermTraceNo(), txnForm.getTermTxnTime());
            if ("VAS.000".equals(vasTxnResponse.getRespCode())) {
                // 成功
                txnSnapshotInfo.setTxnStatus("S");
                // Context flags tell other screens to refresh settlement data and to allow the
                // next transaction.
                tiContext.setAttribute("fresh_settle_flag", "fresh_settle_flag");
                this.txnAfter(vasTxnResponse, txnForm, null);
                // 通知下一笔交易
                tiContext.setAttribute("next_txn", "next_txn");
                txnForm.getResponse().setResponMsg(vasTxnResponse.getRespMessage());
                callback.txnSuccess(txnForm.getResponse());
            } else if ("VAS.008".equals(vasTxnResponse.getRespCode())) {
                // 设置超时
                txnForm.getResponse().setResponMsg(vasTxnResponse.getRespMessage());
                this.txnTimeout(txnForm, callback);
            } else {
                // 失败
                txnForm.getResponse().setResponMsg(vasTxnResponse.getRespMessage());
                this.dealFailResponse(vasTxnResponse, callback, txnForm,
                        txnSnapshotInfo);
            }
        }
    }

    /**
     * Returns null for non-IC transactions. Otherwise the server's Base64 IC data is decoded to
     * bytes, turned into hex and parsed as TLV into card data, with the ISO 8583 response code set
     * as its auth code.
     */
    protected AposICCardDataInfo covertAposICCardDataInfo(CommonVasTxnResponse vasTxnResponse, TxnForm txnForm) {
        if (!txnForm.isIcCardTxn()) return null;

        Map map = vasTxnResponse.getTxnResponseContentObj();
        AposICCardDataInfo aposICCardDataInfo;
        if (map != null && map.get("icDataBase64") != null) {
            String icDataTlv = HexUtils.bytesToHexString(Base64.decode((String) map.get("icDataBase64")));
            aposICCardDataInfo = TlvUtil.decodeTlv(icDataTlv, AposICCardDataInfo.class);
            aposICCardDataInfo.setAutoCode((String)map.get("iso8583RespCode"));
        } else {
            aposICCardDataInfo = txnForm.getAposICCardDataInfo();
        }

        return aposICCardDataInfo;
    }

    /**
     * Fills the card number from the response only when the parse-BIN result has none and the
     * response has a content map.
     */
    protected void setParseBinInfo(CommonVasTxnResponse vasTxnResponse, TxnForm txnForm) {
        ParseBinResponse parseBinResp = txnForm.getParseBinResp();
        if (parseBinResp.getCardNo() == null && vasTxnResponse.getTxnResponseContentObj() != null) {
            parseBinResp.setCardNo(vasTxnResponse.getCardNo());
        }
    }

    /**
     * Always flags the transaction list for refresh. A non-success code removes the local
     * snapshot, while success keeps it and flags refund and void lists for refresh.
     */
    public void txnAfter(CommonVasTxnResponse vasTxnResponse, TxnForm txnForm,
                         VasTxnSnapshootInfo txnSnapshotInfo) {
        // 通知刷新交易列表
        tiContext.setAttribute("fresh_txn_flag",
                "fresh_txn_flag");
        if (vasTxnResponse.getRespCode().equals("VAS.000") == false) {
            vasTxnSnapshootInfoService.removeVasTxnSnapshootTxn(txnForm.getTermTraceNo(), txnForm.getTermTxnTime());
        } else {
            // 通知刷新撤销与退货
            tiContext.setAttribute("fresh_refund_flag",
                    "fresh_refund_flag");
        }
    }

    /**
     * 处理失败的交易
     *
     * @param callback
     * @param txnForm
     */
    protected void dealFailResponse(CommonVasTxnResponse vasTxnResponse, TxnCallback callback,
                                    TxnForm txnForm, VasTxnSnapshootInfo txnSnapshotInfo) {
        TxnActionResponse txnResponse = txnForm.getResponse();
        // "VGW.020" is handled as a wrong PIN; the form's error count decides whether the user may
        // try again.
        if (vasTxnResponse.getRespCode().equals("VGW.020")) {
            // 密码输入错误
            String msg;
            // The third wrong PIN (count already 2) resets the count, ends the transaction and
            // shows the failure message.
            if (txnForm.getPinErrorCount() == 2) {
                // 进行三次重置
                txnResponse.setPinErrorCount(0);
                msg = this.getStringResource(R.string.tam_pinerror_three_str);
                txnSnapshotInfo.setTxnStatus("F");
                this.txnAfter(vasTxnResponse, txnForm, txnSnapshotInfo);
                txnResponse.setResponMsg(msg);
                callback.showFaild(txnResponse);
            } else {
                // Example: a count of 0 gives errorCount 1, and the message says 2 - (1 - 1) = 2
                // tries are left; a count of 1 says 1 try is left.
                int errorCount = txnForm.getPinErrorCount() + 1;
                txnResponse.setPinErrorCount(errorCount);
                msg = this.getStringResource(R.string.tam_pin_error1_str)
                        + (2 - (errorCount - 1))
                        + this.getStringResource(R.string.tam_pin_error2_str);

                txnSnapshotInfo.setTxnStatus("F");
                // The snapshot is removed here too, since the code isn't VAS.000.
                this.txnAfter(vasTxnResponse, txnForm, null);
                txnForm.getResponse().setResponMsg(msg);
                int type = cardReaderManager.getPinpadType();
                // For pinpad type 0 that needs a MAC key update, a new MAC is computed from the
                // current trace number before the PIN is asked for again.
                if (type == 0) {
                    if(cardReaderManager.isNeedUpdateMacKey()){
                        String txnMac = TxnUtil.getTermTraceNo(tiContext, tiConfig);
                        String mac = CardreaderCalculateMacUtil.calculateMac(cardReaderManager,txnMac,txnControl.getTxnContext(),txnForm.getCardInfo(),txnForm.getAposICCardDataInfo());
                        // An empty MAC stops the retry: the UI gets a MAC error and no PIN prompt.
                        if (StringUtil.isEmpty(mac)) {
                            callback.calculateMacError(txnForm.getResponse());
                            return;
                        }else
                            txnControl.getTxnContext().setMac(mac);
                    }
                }
                // 重新输入密码
                callback.showInputPassword(txnForm.getResponse());
            }
        } else {
            // 一般错误，直接显示
            txnSnapshotInfo.setTxnStatus("F");
            // General failures set both status and flag to "F", then txnAfter removes the snapshot
            // before the message is shown.
            txnSnapshotInfo.setTxnFlag("F");
            this.txnAfter(vasTxnResponse, txnForm, null);
            txnForm.getResponse()
                    .setResponMsg(vasTxnResponse.getRespMessage());
            callback.showFaild(txnForm.getResponse());
        }
    }

    /**
     * Builds a synthetic "VAS.008" reply, so a timeout goes through the same once-only guard and
     * ends in callback.onTimeout.
     */
    @Override
    public void txnTimeout(TxnForm txnForm, TxnCallback callback) {
        LogUtil.e(this.getClass().getName(), "txn timeout");
        CommonVasTxnResponse vasTxnResponse = new CommonVasTxnResponse();
        vasTxnResponse.setRespCode("VAS.008");
        this.dealVasResponse(vasTxnResponse, txnForm, callback, null);
    }

    /**
     * This processor does no transaction retrieval; the override has an empty body.
     */
    @Override
    public void retrieveTxn(ActionRequest request) {

    }

    /**
     * Also empty, so nothing happens after a challenge for this transaction type.
     */
    @Override
    public void afterChallengeRetrieveTxn(ActionRequest request) {

    }
    
}
