/*
 * Runs a card purchase made for a gateway payment order, from building the request through sending
 * it and handling the outcome. processTxn builds a PurchaseRequest from the TxnForm, keeps it on
 * the form as the re-entry request, stores an exception snapshot and sends it. Every reply,
 * timeout, re-query and post-challenge result then goes through dealResponse. dealResponse
 * processes only the first result per form because of the processStatus flag. A result is routed
 * to a challenge, timeout, success or failure path, each of which updates the stored transaction
 * record and tells the TxnCallback.
 */
package me.andpay.apos.cfc.common.action;

import com.google.inject.Inject;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.txn.ParseBinResponse;
import me.andpay.ac.term.api.txn.PurchaseRequest;
import me.andpay.ac.term.api.txn.PurchaseResponse;
import me.andpay.ac.term.api.txn.TxnRequest;
import me.andpay.ac.term.api.txn.TxnResponse;
import me.andpay.apos.R;
import me.andpay.apos.cardreader.util.CardreaderCalculateMacUtil;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.service.WriteAposLogService;
import me.andpay.apos.common.service.model.LogModel;
import me.andpay.apos.common.util.AposDebugUtil;
import me.andpay.apos.common.util.TxnUtil;
import me.andpay.apos.dao.ICCardInfoDao;
import me.andpay.apos.dao.TxnFlagMapping;
import me.andpay.apos.dao.model.ExceptionPayTxnInfo;
import me.andpay.apos.dao.model.ICCardInfo;
import me.andpay.apos.dao.model.OrderInfo;
import me.andpay.apos.dao.model.OrderInfoCond;
import me.andpay.apos.dao.model.PayTxnInfo;
import me.andpay.apos.dao.model.QueryICCardInfoCond;
import me.andpay.apos.mopm.callback.impl.OrderPayUtil;
import me.andpay.apos.mopm.order.OrderPayContext;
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
import me.andpay.orderpay.OrderPayRequest;
import me.andpay.orderpay.OrderPayResponse;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.util.JSONObject;
import me.andpay.ti.util.SleepUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.util.BeanUtils;
import me.andpay.timobileframework.util.LogUtil;

public class GetwayPayProcessor extends GenTxnProcessor {

  @Inject
  private AposContext aposContext;

  @Inject
  private CardReaderManager cardReaderManager;

  @Inject
  private ICCardInfoDao idCardInfoDao;

  @Inject
  private TxnControl txnControl;

  @Inject
  private WriteAposLogService writeAposLogService;

  private final String TAG = GetwayPayProcessor.class.getName();

  /**
   * Re-queries the result of the purchase already sent, using the request kept on the form. It
   * returns at once if a result was already handled (processStatus 1) and waits two seconds before
   * querying.
   */
  @Override
  public void reEntryTxn(TxnForm txnForm, final TxnCallback callback) {

    if(txnForm.getProcessStatus() == 1)
      return;

    SleepUtil.sleep(2000);

    LogUtil.i(this.getClass().getName(), "txn reEntry");

    try {

      PurchaseRequest reEntryTxnRequest = (PurchaseRequest)txnForm.getReEntryTxnRequest();

      PurchaseResponse purchaseResponse = this.txnService.syncGetPurchaseResp(reEntryTxnRequest);

      dealResponse(purchaseResponse, txnForm, callback, null);

    } catch (Exception e) {

      dealException(e, txnForm, callback);

      LogUtil.e(this.getClass().getName(), "txn reEntryTxn Error" + e);
    }
  }

  /**
   * Entry point for a new purchase. The form's timeout clock is reset first. The request is stored
   * on the form before sending, so reEntryTxn and afterChallengeRetrieveTxn can re-query it later.
   * The snapshot is recorded before sending, so the exception record exists when the reply is
   * handled. Any failure while building the request goes to sysError, not to the response path.
   */
  @Override
  public void processTxn(ActionRequest request) {

    LogUtil.e(this.getClass().getName(), "txn start");

    TxnForm txnForm = (TxnForm) request.getParameterValue("txnForm");

    txnForm.setTimeoutTime(System.currentTimeMillis());

    TxnCallback callback = (TxnCallback) request.getHandler();

    try {

      super.processTxn(request);

      LogUtil.e(this.getClass().getName(), "start createTxn");

      PurchaseRequest transRequest = createRequest(txnForm);

      LogUtil.e(this.getClass().getName(), "end createTxn");

      txnForm.setReEntryTxnRequest(transRequest);

      // Attachment types are set after the re-entry request is stored. This works because the form
      // holds the same request object.
      transRequest.setAttachmentTypes(prepareUplaodImage(txnForm));

      recordTxnSnapshot(transRequest, txnForm);

      sendTxn(txnForm, transRequest, callback);

    } catch (Exception e) {

      LogUtil.i(this.getClass().getName(), "txn systemError");

      sysError(txnForm, callback, e);
    }
  }

  /**
   * Sends the purchase synchronously. A reply goes to dealResponse. A thrown exception goes to
   * dealException, which is inherited and handles the send failure.
   */
  public void sendTxn(TxnForm txnForm, PurchaseRequest transRequest,
      final TxnCallback callback) {

    try {

      PurchaseResponse purchaseResponse = this.txnService.syncPurchase(transRequest);

      dealResponse(purchaseResponse, txnForm, callback, null);

    } catch (Exception e) {

      dealException(e, txnForm, callback);

      LogUtil.e(this.getClass().getName(), "sendTxn Error" + e);
    }
  }

  /**
   * Handles an RCS.000 reply. It marks the stored exception record as challenged, copies the
   * challenge details into the form's response, and writes the challenge code into the stored
   * re-entry request. That way a later afterChallengeRetrieveTxn re-query carries the challenge
   * code.
   */
  public void challenge(TxnForm txnForm, PurchaseResponse response,
      final TxnCallback callback) {
    exceptionPayTxnInfoService.changeExceptionChallengeFlag(txnForm.getTermTraceNo(),
        txnForm.getTermTxnTime(), true);

    TxnActionResponse actionResponse = txnForm.getResponse();
    actionResponse.setTxnResponse(response);
    actionResponse.setTermTraceNo(txnForm.getTermTraceNo());
    actionResponse.setTermTxnTime(txnForm.getTermTxnTime());
    actionResponse.setChallengeCode(response.getChallengeCode());
    TxnRequest txnRequest = txnForm.getReEntryTxnRequest();

    actionResponse.setTxnRequest(txnRequest);

    txnRequest.setChallengeCode(response.getChallengeCode());

    // The challenge reference data is optional JSON. Only its clg_cardHolderCardImage entry is
    // used. A parse error is logged and treated as having no image, so the challenge still goes
    // ahead.
    String jsonStr = response.getChallengeRefData();
    String clg_cardHolderCardImage = "";
    try {
      if (StringUtil.isNotEmpty(jsonStr)) {
        JSONObject jsonObejct = new JSONObject(jsonStr);
        if (jsonObejct.has("clg_cardHolderCardImage")) {
          clg_cardHolderCardImage = jsonObejct.getString("clg_cardHolderCardImage");
        }
      }
    } catch (Exception e) {
      LogUtil.e(this.getClass().getName(), "challenge data error", e);
    }

    // The same single-entry map is set on both the stored request and the response. retrieveTxn
    // reads it back from the response to rebuild a query.
    if (StringUtil.isNotEmpty(clg_cardHolderCardImage)) {
      Map<String, String> tunnelDatas = new HashMap<String, String>();
      tunnelDatas.put("clg_cardHolderCardImage", clg_cardHolderCardImage);
      txnRequest.setRcsTunnelDatas(tunnelDatas);
      actionResponse.setRcsTunnelDatas(tunnelDatas);
    }

    callback.turnOnChallenge(txnForm.getResponse());
  }

  /**
   * Saves the pre-send snapshot of the transaction. The returned id is stored on the response as
   * an int. retrieveTxn later uses that id to find the IC card row saved with the snapshot.
   */
  protected void recordTxnSnapshot(TxnRequest transRequest, TxnForm txnForm) {

    ExceptionPayTxnInfo payTxnInfo = genPayTxnInfo(transRequest, txnForm);

   Long exPayInfoId = exceptionPayTxnInfoService.payTxnInfoSnapshot(
        payTxnInfo, transRequest, txnForm.getAposICCardDataInfo());
    txnForm.getResponse().setExPayInfoIdTxn(exPayInfoId.intValue());
  }

  /**
   * Builds the purchase request. Card-independent fields are copied from the form. Location, trace
   * number, PIN, track, IC, entry-mode, MAC and gateway fields are then filled in, in that order.
   * The service entry mode needs the PinData returned by the PIN step.
   */
  private PurchaseRequest createRequest(TxnForm txnForm)
      throws AppBizException {
    PurchaseRequest transRequest = BeanUtils.copyProperties(PurchaseRequest.class, txnForm);
    //install default info
    if(locationService.hasLocation()){
      TiLocation location = locationService.getLocation();
      transRequest.setSpecCoordType("1");
      transRequest.setSpecLatitude(location.getSpecLatitude());
      transRequest.setSpecLongitude(location.getSpecLongitude());
      transRequest.setLocation(location.getAddress());
      txnForm.getResponse().setTxnAddress(location.getAddress());
    }

    // Only when debug is enabled, a log entry records whether a location was found and its
    // latitude and longitude. A JSON error is ignored, so the log holds whatever was put before
    // the error.
    if(AposDebugUtil.debugIsOpen(aposContext)){
      LogModel logModel = new LogModel();
      logModel.setTime(StringUtil.format("yyyyMMddHHmmss", new Date()));
      logModel.setDataType("高德定位流程");
      logModel.setDataMemo("定位："+(locationService.hasLocation()));

      if( locationService.hasLocation() ){
        org.json.JSONObject json = new org.json.JSONObject();

        try{
          json.put("纬度", locationService.getLocation().getSpecLatitude());
          json.put("经度", locationService.getLocation().getSpecLongitude());
        }catch (Exception e){

        }
        logModel.setData(json.toString());
      }

      writeAposLogService.writeLog(logModel.toString());
    }

    transRequest.setSalesAmt(txnForm.getSalesAmt());
    transRequest.setSalesCur("CNY");
    transRequest.setProductCode("01010201");
    // The terminal time and trace number set here become the key for the exception record. The
    // form keeps the time as a yyyyMMddHHmmss string, which later lookups and the retrieval
    // request parse back.
    transRequest.setTermTxnTime(new Date());
    transRequest.setTermTraceNo(TxnUtil.getTermTraceNo(tiContext, tiConfig));
    // The trace number is advanced right after it is read, so the next transaction gets a
    // different one.
    TxnUtil.updateTermTraceNo(tiContext, tiConfig);
    txnForm.setTermTraceNo(transRequest.getTermTraceNo());
    txnForm.setTermTxnTime(StringUtil.format("yyyyMMddHHmmss", transRequest.getTermTxnTime()));
    transRequest.setReceiptNo(txnForm.getReceiptNo());

    PinData pinData = setPinDate(txnForm, transRequest);

    setTracks(txnForm, transRequest);

    TxnHelper.setICCardInfo(txnForm.getAposICCardDataInfo(), transRequest);


    // For IC card transactions the card number comes from the chip data rather than from the
    // copied form fields.
    if (txnForm.isIcCardTxn()) {
      transRequest.setCardNo(txnForm.getAposICCardDataInfo().getCardNo());
      TxnHelper.setICCTxnInfo(txnForm.isIccTxn(), transRequest);
    }

    //inputTypeMode/PIN/Pinblock
    setServiceEntryModes(txnForm, transRequest, pinData);

    //Mac
    setMac(txnForm.getMac(), transRequest);

    gateWayRequestSet(transRequest,txnForm);

    return transRequest;
  }

  /**
   * Marks a request as a gateway payment. It reuses any existing ext attribute map or creates one.
   * It also puts the gateway charge token in the external trace number. It is shared by the new
   * purchase and the retrieval request, so both carry the same token and bizType.
   */
  private void gateWayRequestSet(PurchaseRequest transRequest, TxnForm txnForm){
    Map<String, String> extAttrs = transRequest.getExtAttrs();

    if(extAttrs == null){
      extAttrs = new HashMap<String, String>();
    }

    transRequest.setExtTraceNo(txnForm.getGatewayOrderCharge().getChargeToken());

    extAttrs.put("bizType", "gatewayPayment");
    extAttrs.put("bizVer", "1.0");
    transRequest.setExtAttrs(extAttrs);
  }

  /**
   * Changes the entry mode only when extType is "1". A PIN block gives "041" and no PIN block
   * gives "042". For other types the mode copied from the form is left unchanged.
   */
  private void setServiceEntryModes(TxnForm txnForm,
      PurchaseRequest transRequest, PinData pinData) {
    if("1".equals(txnForm.getExtType())){
      if(pinData.getPinblock()!=null){
        transRequest.setServiceEntryMode("041");
      }else{
        transRequest.setServiceEntryMode("042");
      }
    }
  }

  /**
   * Copies the PIN block and encryption details into the request. The PinData is returned because
   * setServiceEntryModes needs to know whether a PIN block exists.
   */
  private PinData setPinDate(TxnForm txnForm, PurchaseRequest transRequest) throws AppBizException {
    PinData pinData = genPinData(txnForm);

    transRequest.setPinblock(pinData.getPinblock());
    transRequest.setPinEncryptAdditionData(pinData.getPinEncryptAdditionData());
    transRequest.setPinEncryptMethod(pinData.getPinEncryptMethods());

    return pinData;
  }

  /**
   * With no card info nothing is set. For extType "1" the encrypted tracks go into track2.
   * Otherwise they go into trackAll, together with the KSN and the random factor.
   */
  private void setTracks(TxnForm txnForm, PurchaseRequest transRequest) {
    if (txnForm.getCardInfo() == null)
      return;

    if ("1".equals(txnForm.getExtType())) {
      transRequest.setTrack2(txnForm.getCardInfo().getEncTracks());
    } else {
      transRequest.setKsn(txnForm.getCardInfo().getKsn());

      transRequest.setTrackAll(txnForm.getCardInfo().getEncTracks());
      transRequest.setTrackRandomFactor(txnForm.getCardInfo().getRandomNumber());
    }
  }

  /**
   * Builds the final record from the reply and stores the reply's attachment items against it,
   * passing the signature flag.
   */
  private void updateTxn(PurchaseResponse purchaseResponse, ExceptionPayTxnInfo payTxnInfo, TxnForm txnForm) {
    PayTxnInfo updatePayTxnInfo = generatePayTxnInfoByResponse(purchaseResponse, payTxnInfo, txnForm);

    storeImageItem(purchaseResponse.getAttachmentItems(), updatePayTxnInfo,
        txnForm, purchaseResponse.isSignTxnFlag());

  }

  /**
   * Starts from a copy of the exception snapshot and overwrites it with reply and card BIN fields.
   * The txn time is set only if the reply has one. The id is cleared so the result is not tied to
   * the snapshot's row id, and the update time is set to now.
   */
  protected PayTxnInfo generatePayTxnInfoByResponse(PurchaseResponse response,
      ExceptionPayTxnInfo payTxnInfo, TxnForm txnForm) {

    PayTxnInfo updatePayTxnInfo = BeanUtils.copyProperties(PayTxnInfo.class, payTxnInfo);

    updatePayTxnInfo.setRespMsg(response.getRespMessage());
    updatePayTxnInfo.setRespCode(response.getRespCode());

    updatePayTxnInfo.setMerchantId(response.getMerchantId());
    updatePayTxnInfo.setMerchantName(response.getMerchantName());

    updatePayTxnInfo.setTxnTypeDesc(response.getTxnTypeMessage());
    updatePayTxnInfo.setTxnId(response.getTxnId());

    updatePayTxnInfo.setSalesCur("CNY");
    updatePayTxnInfo.setTxnFlag(response.getTxnFlag());
    updatePayTxnInfo.setTxnStatus(TxnFlagMapping
        .getStatusByFlag(response.getTxnFlag()));
    updatePayTxnInfo.setTxnFlagMessage(response.getTxnFlagMessage());

    if (response.getTxnTime() != null)
      updatePayTxnInfo.setTxnTime(StringUtil.format(
          "yyyyMMddHHmmss", response.getTxnTime()));

    updatePayTxnInfo.setRefNo(response.getRefNo());
    updatePayTxnInfo.setBankAuthNo(response.getAuthCode());

    ParseBinResponse parseBinResp = txnForm.getParseBinResp();

    updatePayTxnInfo.setTermTraceNo(response.getTermTraceNo());
    updatePayTxnInfo.setDeviceId(response.getTerminalId());

    updatePayTxnInfo.setIssuerId(parseBinResp.getCardIssuerId());
    updatePayTxnInfo.setIssuerName(parseBinResp.getCardIssuerName());
    updatePayTxnInfo.setCardOrg(parseBinResp.getCardAssoc());
    updatePayTxnInfo.setCardType(parseBinResp.getCardType());
    updatePayTxnInfo.setShortPan(TxnUtil.hidePan(parseBinResp
        .getShortCardNo()));

    updatePayTxnInfo.setSalesCur("CNY");
    updatePayTxnInfo.setIsRefundEnable(true);

    updatePayTxnInfo.setIdTxn(null);
    updatePayTxnInfo.setUpdateTime(StringUtil.format(
        "yyyyMMddHHmmss", new Date()));

    return updatePayTxnInfo;
  }

  /**
   * Acts only for extType "0" with status "S". It takes the first order whose id equals the
   * record's external trace number and whose status is "0". That order is set to "1" and linked to
   * the txn id. If no such order exists, nothing changes.
   */
  protected void updateOrder(PayTxnInfo payTxnInfo, TxnForm txnForm) {
    if("0".equals(txnForm.getExtType())){
      if(payTxnInfo.getTxnStatus().equals("S")){
          OrderInfoCond cond = new OrderInfoCond();
          cond.setOrderId(payTxnInfo.getExTraceNO());
          cond.setOrderStatus("0");
          List<OrderInfo> orders = this.orderInfoDao.query(cond, 0, 1);
          if(orders.size() == 0)
            return;

          OrderInfo order = orders.get(0);
          order.setOrderStatus("1");
          order.setTxnId(payTxnInfo.getTxnId());
          this.orderInfoDao.update(order);
      }
    }
  }

  /**
   * Synchronized, and guarded by processStatus, so only the first of a timeout, send reply,
   * re-query or retry result is processed. Later results for the same form are dropped. The
   * challenge check comes before the syserror check, so an RCS.000 reply always opens the
   * challenge.
   */
  @Override
  public synchronized void dealResponse(TxnResponse transResp, TxnForm txnForm,
      TxnCallback callback, String syserror) {

    if (txnForm.getProcessStatus() == 1)
      return;

    txnForm.setProcessStatus(1);

    if (transResp != null && "RCS.000".equals(transResp.getRespCode())) { // 质询
      challenge(txnForm, (PurchaseResponse) transResp, callback);
      return;
    }

    if (StringUtil.isNotBlank(syserror)) { // 网络异常
      txnForm.getResponse().setResponMsg(syserror);
      callback.showFaild(txnForm.getResponse());
      return;
    }

    // Results without a system error message are normalised first, so the code below can always
    // read a non-null response code.
    PurchaseResponse buyResp = filterResponse(transResp);

    txnForm.getResponse().setTxnResponse(buyResp);
    responseProcess(buyResp, callback, txnForm);
  }

  /**
   * A null reply becomes an empty response. A missing code becomes TXN.002 with the generic
   * system-error text. A blank message also gets that text. Example: a null reply ends as code
   * TXN.002 with the system-error message.
   */
  private PurchaseResponse filterResponse(TxnResponse transResp) {

    if (transResp == null)
      transResp = new PurchaseResponse();

    PurchaseResponse buyResp = (PurchaseResponse) transResp;
    String tam_syserror_str = getStringResource(R.string.tam_syserror_str);
    if (buyResp.getRespCode() == null) {
      buyResp.setRespMessage(tam_syserror_str);
      buyResp.setRespCode("TXN.002");
    }
    if (StringUtil.isBlank(buyResp.getRespMessage()))
      buyResp.setRespMessage(tam_syserror_str);

    return buyResp;
  }

  /**
   * LTXN.068, which only txnTimeout sets in this class, goes straight to onTimeout with no record
   * update. Any other code fills the response and loads the exception record by trace number and
   * time. TXN.000 then counts as success and everything else goes to dealFailResponse.
   */
  private void responseProcess(PurchaseResponse buyResp, TxnCallback callback,
      TxnForm txnForm) {
    if (buyResp.getRespCode().equals("LTXN.068")) {
      callback.onTimeout(txnForm.getResponse());
      return;
    }
    TxnActionResponse response = txnForm.getResponse();
    LogUtil.i(this.getClass().getName(), "txn response,RespCode=" + buyResp.getRespCode());

    response.setTxnTypeName(buyResp.getTxnTypeMessage());
    response.setTxnTime(buyResp.getTxnTime());
    response.setSettlementTime(buyResp.getSettleValueDate());
    response.setTxnId(buyResp.getTxnId());
    response.setIcCardTxn(txnForm.isIcCardTxn());
    response.setIccTxn(txnForm.isIccTxn());

    response.setAposICCardDataInfo(covertAposICCardDataInfo(buyResp, txnForm));

    setParseBinInfo(buyResp, txnForm);


    ExceptionPayTxnInfo payTxnInfo = exceptionPayTxnInfoService.getExceptionTxn(
        txnForm.getTermTraceNo(), txnForm.getTermTxnTime());

    if (buyResp.getRespCode().equals("TXN.000")) { // 成功
      //订单支付逻辑
      payTxnInfo.setTxnStatus("S");
      // On success, the order-pay response is filled first, then the record is updated, then the
      // success callback runs. The fresh_settle_flag and next_txn context attributes are set
      // around these steps.
      genOrderPayResponse(buyResp);
      this.tiContext.setAttribute("fresh_settle_flag",
          "fresh_settle_flag");

      txnAfter(buyResp, txnForm, payTxnInfo);
      
      this.tiContext.setAttribute("next_txn",
          "next_txn");

      txnForm.getResponse().setResponMsg(buyResp.getRespMessage());
      callback.txnSuccess(txnForm.getResponse());
    } else { // 失败
      dealFailResponse(buyResp, callback, txnForm, payTxnInfo);
    }
  }

  /**
   * Common finish for every handled result. It stores the final record and sets fresh_txn_flag. A
   * non-success code removes the exception record. A success keeps it and sets fresh_refund_flag.
   */
  public void txnAfter(PurchaseResponse buyResp, TxnForm txnForm,
      ExceptionPayTxnInfo payTxnInfo) {
    updateTxn(buyResp, payTxnInfo, txnForm);

    this.tiContext.setAttribute("fresh_txn_flag", "fresh_txn_flag");

    if (!buyResp.getRespCode().equals("TXN.000")) {
      exceptionPayTxnInfoService.removeExceptionTxn(payTxnInfo.getTermTraceNo(),
			payTxnInfo.getTermTxnTime());
    } else {
      this.tiContext.setAttribute("fresh_refund_flag",
          "fresh_refund_flag");
    }
  }

  /**
   * Acts only when an order payment is in progress. The response takes the order request's fields
   * and then the txn id, time and amount from the reply. Sign and notifyAttrs are read from the
   * reply's ext attributes.
   */
  private void genOrderPayResponse(PurchaseResponse buyResp){
    if(OrderPayUtil.isOrderPay(this.tiContext) ){
      OrderPayContext orderPayContext = OrderPayUtil.getOrderPayContext();
      OrderPayRequest orderPayRequest = orderPayContext.getOrderPayRequest();

      OrderPayResponse orderPayResponse = new OrderPayResponse();

      orderPayContext.setOrderPayResponse(orderPayResponse);

      BeanUtils.copyProperties(orderPayRequest, orderPayResponse);

      orderPayResponse.setTxnId(buyResp.getTxnId());
      orderPayResponse.setTxnTime(buyResp.getTxnTime());

      Map<String, String> respExtAttrs = buyResp.getExtAttrs();

      orderPayResponse.setSign( respExtAttrs.get("sign") );
      orderPayResponse.setNotifyAttrs( respExtAttrs.get("notifyAttrs") );
      orderPayResponse.setAmt(buyResp.getSalesAmt());
    }
  }

  /**
   * TXN.013 is a wrong PIN. The form's count of earlier wrong PINs decides between a retry and a
   * final failure. Every other code fails the transaction with the reply message.
   */
  protected void dealFailResponse(PurchaseResponse buyResp, final TxnCallback callback,
      TxnForm txnForm, ExceptionPayTxnInfo payTxnInfo) {

    TxnActionResponse response = txnForm.getResponse();
    if (buyResp.getRespCode().equals("TXN.013")) { // 密码错误
      // A count of 2 means this is the third wrong PIN. The count is reset and the transaction
      // fails without a retry.
      if (txnForm.getPinErrorCount() == 2) { // 错误三次
        response.setPinErrorCount(0);
        String tam_pinerror_three_str = getStringResource(R.string.tam_pinerror_three_str);

        payTxnInfo.setTxnStatus("F");
        txnAfter(buyResp, txnForm, payTxnInfo);

        response.setResponMsg(tam_pinerror_three_str);
        callback.showFaild(response);
      } else { // 密码错误提示

        int pinErrorCount = txnForm.getPinErrorCount();

        response.setPinErrorCount(pinErrorCount + 1);

        // The remaining tries are 2 minus the earlier count. Example: a first wrong PIN (count 0)
        // says 2 tries are left and stores count 1. A second wrong PIN (count 1) says 1 is left.
        String pinErrorMsg = getStringResource(R.string.tam_pin_error1_str)
            + (2 - pinErrorCount) + getStringResource(R.string.tam_pin_error2_str);

        payTxnInfo.setTxnStatus("F");
        txnAfter(buyResp, txnForm, payTxnInfo);

        txnForm.getResponse().setResponMsg(pinErrorMsg);

        // recalculate the MAC before the PIN is entered again
        if(cardReaderManager.getPinpadType() == 0 && cardReaderManager.isNeedUpdateMacKey()){
          String termTraceNo = TxnUtil.getTermTraceNo(tiContext, tiConfig);
          String mac = CardreaderCalculateMacUtil.calculateMac(cardReaderManager, termTraceNo,
              txnControl.getTxnContext(), txnForm.getCardInfo(), txnForm.getAposICCardDataInfo());

          // If no MAC could be computed, the caller gets calculateMacError and the PIN prompt is
          // not shown.
          if(StringUtil.isEmpty(mac))
            {
            callback.calculateMacError(txnForm.getResponse());
            return;
          }

          txnControl.getTxnContext().setMac(mac);
        }

        callback.showInputPassword(txnForm.getResponse());
      }
    } else { // 其他错误

      payTxnInfo.setTxnStatus("F");
      payTxnInfo.setTxnFlag("F");
      txnAfter(buyResp, txnForm, payTxnInfo);

      txnForm.getResponse().setResponMsg(buyResp.getRespMessage());
      callback.showFaild(txnForm.getResponse());
    }
  }

  /**
   * Adds card BIN data, the masked PAN, currency, refund flag, picture paths and IC flags to the
   * snapshot built by the parent class. It reads the form's BIN response and card info.
   */
  @Override
  protected ExceptionPayTxnInfo genPayTxnInfo(
      TxnRequest purchaseRequest, TxnForm txnForm) {
    ExceptionPayTxnInfo payTxnInfo = super.genPayTxnInfo(purchaseRequest, txnForm);

    ParseBinResponse binResp = txnForm.getParseBinResp();
    CardInfo cardInfo = txnForm.getCardInfo();

    payTxnInfo.setIssuerId(binResp.getCardIssuerId());
    payTxnInfo.setIssuerName(binResp.getCardIssuerName());
    payTxnInfo.setCardOrg(binResp.getCardAssoc());
    payTxnInfo.setCardType(binResp.getCardType());
    payTxnInfo.setShortPan(cardInfo.getMaskedPAN());

    payTxnInfo.setSalesCur("CNY");
    payTxnInfo.setIsRefundEnable(true);
    payTxnInfo.setSignPicPath(txnForm.getSignFileURL());
    payTxnInfo.setTranPicPath(txnForm.getGoodsFileURL());
    payTxnInfo.setIsICCardTxn(txnForm.isIcCardTxn());

    payTxnInfo.setIccTxn(txnForm.isIccTxn());

    return payTxnInfo;
  }

  /**
   * Turns a timeout into a synthetic LTXN.068 reply and routes it through dealResponse. A reply
   * that arrives after it, or a timeout after a reply, is then ignored by the processStatus guard.
   */
  @Override
  public void txnTimeout(TxnForm txnForm, TxnCallback callback) {

    LogUtil.i(this.getClass().getName(), "txn timeout");

    PurchaseResponse buyResp = new PurchaseResponse();
    buyResp.setRespCode("LTXN.068");
    dealResponse(buyResp, txnForm, callback, null);
  }

  /**
   * Rebuilds a query-only request (retrieveOnly "1") from the trace number, time, challenge code
   * and tunnel data saved on the response, and stores it as the form's re-entry request. Unlike
   * the other re-query paths, it does not check processStatus first.
   */
  @Override
  public void retrieveTxn(ActionRequest request) {
    super.initConfig(request);
    TxnCallback callback = (TxnCallback) request.getHandler();
    TxnForm txnForm = (TxnForm) request.getParameterValue("txnForm");
    TxnActionResponse response = txnForm.getResponse();
    txnForm.setTermTraceNo(response.getTermTraceNo());
    txnForm.setTermTxnTime(response.getTermTxnTime());

    try {
      PurchaseRequest getPurchaseReq = new PurchaseRequest();

      Map<String, String> extAttrs = new HashMap<String, String>();
      getPurchaseReq.setExtAttrs(extAttrs);
      extAttrs.put("retrieveOnly", "1");


      getPurchaseReq.setProductCode("01010201");
      getPurchaseReq.setTermTraceNo(response.getTermTraceNo());
      getPurchaseReq.setTermTxnTime(StringUtil.parseToDate(
          "yyyyMMddHHmmss", response.getTermTxnTime()));
      getPurchaseReq.setSalesAmt(txnForm.getSalesAmt());
      getPurchaseReq.setSalesCur("CNY");
      getPurchaseReq.setChallengeCode(response.getChallengeCode());
      getPurchaseReq.setRcsTunnelDatas(response.getRcsTunnelDatas());

      gateWayRequestSet(getPurchaseReq,txnForm);


      // IC data is added only for IC card transactions whose snapshot id is non-zero. It is taken
      // from the IC card row stored under that snapshot id.
      if (txnForm.isIcCardTxn() && response.getExPayInfoIdTxn() != 0) {
        QueryICCardInfoCond queryCon = new QueryICCardInfoCond();
        queryCon.setTxnId(String.valueOf(response.getExPayInfoIdTxn()));
        List icCardInfos = this.idCardInfoDao.query(queryCon, 0,
            1);

        if (icCardInfos.size() > 0) {
          AposICCardDataInfo aposICCardDataInfo = BeanUtils
              .copyProperties(AposICCardDataInfo.class, (ICCardInfo) icCardInfos
                  .get(0));

          TxnHelper.setICCardInfo(aposICCardDataInfo, getPurchaseReq);
          TxnHelper.setICCTxnInfo(txnForm.isIccTxn(), getPurchaseReq);

        }
      }

      txnForm.setReEntryTxnRequest(getPurchaseReq);
      PurchaseResponse purchaseResponse;
      // A failed query is reported as networkError and no result is processed. Errors while
      // building the request fall to the outer sysError.
      try {
        purchaseResponse = this.txnService.syncGetPurchaseResp(getPurchaseReq);
      } catch (Exception e) {
        LogUtil.e(this.getClass().getName(), "txn systemError", e);
        callback.networkError(txnForm.getResponse());
        return;
      }
      dealResponse(purchaseResponse, txnForm, callback, null);

    } catch (Exception e) {
      sysError(txnForm, callback, e);
    }
  }

  /**
   * Called after a challenge has been answered. It resets the timeout clock, clears the challenge
   * flag on the exception record, and re-queries with the stored request, which challenge()
   * already filled with the challenge code and tunnel data.
   */
  @Override
  public void afterChallengeRetrieveTxn(ActionRequest request) {

    super.initConfig(request);

    final TxnCallback callback = (TxnCallback) request.getHandler();

    TxnForm txnForm = (TxnForm) request.getParameterValue("txnForm");

    if(txnForm.getProcessStatus() == 1)
      return;

    try {
      TxnActionResponse response = txnForm
          .getResponse();
      txnForm.setTermTraceNo(response.getTermTraceNo());
      txnForm.setTermTxnTime(response.getTermTxnTime());

      txnForm.setTimeoutTime(System.currentTimeMillis());

      exceptionPayTxnInfoService.changeExceptionChallengeFlag(
          txnForm.getTermTraceNo(), txnForm.getTermTxnTime(), false);

      LogUtil.i(this.getClass().getName(), "txn ackRcsChallenge");

      try {
        PurchaseRequest getPurchaseReq = (PurchaseRequest) txnForm
            .getReEntryTxnRequest();
        PurchaseResponse purchaseResponse = this.txnService
            .syncGetPurchaseResp(getPurchaseReq);
        dealResponse(purchaseResponse, txnForm, callback, null);
      } catch (Exception e) {
        LogUtil.e(this.getClass().getName(), "txn systemError", e);
        dealException(e, txnForm, callback);
        return;
      }
    } catch (Exception e) {
      sysError(txnForm, callback, e);
    }
  }
}
