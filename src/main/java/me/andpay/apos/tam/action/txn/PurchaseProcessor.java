package me.andpay.apos.tam.action.txn;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.txn.ParseBinResponse;
import me.andpay.ac.term.api.txn.PurchaseRequest;
import me.andpay.ac.term.api.txn.PurchaseResponse;
import me.andpay.ac.term.api.txn.TxnRequest;
import me.andpay.ac.term.api.txn.TxnResponse;
import me.andpay.apos.R;
import me.andpay.apos.common.util.TxnUtil;
import me.andpay.apos.dao.TxnFlagMapping;
import me.andpay.apos.dao.model.ExceptionPayTxnInfo;
import me.andpay.apos.dao.model.PayTxnInfo;
import me.andpay.apos.tam.action.txn.model.PinData;
import me.andpay.apos.tam.callback.TxnCallback;
import me.andpay.apos.tam.form.TxnActionResponse;
import me.andpay.apos.tam.form.TxnForm;
import me.andpay.ma.lib.location.loc.TiLocation;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.util.SleepUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.util.BeanUtils;
import me.andpay.timobileframework.util.LogUtil;

/**
 * 刷卡消费（0200）：建请求、记快照、发送，按响应码通知成功、失败、密码错误、质询或超时。
 * 只处理第一个结果：dealResponse 把 processStatus 置 1 后，迟到的响应、超时和重查都被丢弃。
 */
public class PurchaseProcessor extends GenTxnProcessor {

	@Override
	public void processTxn(ActionRequest request) {
		TxnForm txnForm = (TxnForm) request.getParameterValue("txnForm");
		// 交易超时时间记录
		txnForm.setTimeoutTime(System.currentTimeMillis());
		TxnCallback callback = (TxnCallback) request.getHandler();
		try {
			super.processTxn(request);
			PurchaseRequest purchaseRequest = createRequest(txnForm);
			txnForm.setReEntryTxnRequest(purchaseRequest);
			purchaseRequest.setAttachmentTypes(prepareUplaodImage(txnForm));
			recordTxnSnapshot(purchaseRequest, txnForm);
			sendTxn(txnForm, purchaseRequest, callback);
		} catch (Exception e) {
			sysError(txnForm, callback, e);
		}
	}

	public void sendTxn(TxnForm txnForm, PurchaseRequest purchaseRequest, TxnCallback callback) {
		try {
			dealResponse(txnService.syncPurchase(purchaseRequest), txnForm, callback, null);
		} catch (Exception e) {
			LogUtil.e(getClass().getName(), "sendTxn Error" + e);
			dealException(e, txnForm, callback);
		}
	}

	@Override
	public void reEntryTxn(TxnForm txnForm, TxnCallback callback) {
		if (txnForm.getProcessStatus() == 1) {
			return;
		}
		// 2s 后用同一请求查询结果，交易不会重发
		SleepUtil.sleep(2000L);
		try {
			PurchaseRequest request = (PurchaseRequest) txnForm.getReEntryTxnRequest();
			dealResponse(txnService.syncGetPurchaseResp(request), txnForm, callback, null);
		} catch (Exception e) {
			dealException(e, txnForm, callback);
		}
	}

	@Override
	public void txnTimeout(TxnForm txnForm, TxnCallback callback) {
		PurchaseResponse response = new PurchaseResponse();
		response.setRespCode("LTXN.068");
		dealResponse(response, txnForm, callback, null);
	}

	protected void recordTxnSnapshot(TxnRequest request, TxnForm txnForm) {
		ExceptionPayTxnInfo payTxnInfo = genPayTxnInfo(request, txnForm);
		Long exPayInfoId = exceptionPayTxnInfoService.payTxnInfoSnapshot(payTxnInfo, request,
				txnForm.getAposICCardDataInfo());
		txnForm.getResponse().setExPayInfoIdTxn(exPayInfoId.intValue());
	}

	@Override
	protected ExceptionPayTxnInfo genPayTxnInfo(TxnRequest request, TxnForm txnForm) {
		ExceptionPayTxnInfo payTxnInfo = super.genPayTxnInfo(request, txnForm);
		ParseBinResponse binResp = txnForm.getParseBinResp();
		if (binResp != null) {
			payTxnInfo.setIssuerId(binResp.getCardIssuerId());
			payTxnInfo.setIssuerName(binResp.getCardIssuerName());
			payTxnInfo.setCardOrg(binResp.getCardAssoc());
			payTxnInfo.setCardType(binResp.getCardType());
			payTxnInfo.setShortPan(TxnUtil.hidePan(binResp.getCardNo()));
		}
		payTxnInfo.setSalesCur("CNY");
		payTxnInfo.setIsRefundEnable(true);
		payTxnInfo.setSignPicPath(txnForm.getSignFileURL());
		payTxnInfo.setTranPicPath(txnForm.getGoodsFileURL());
		payTxnInfo.setIsICCardTxn(txnForm.isIcCardTxn());
		payTxnInfo.setIccTxn(txnForm.isIccTxn());
		return payTxnInfo;
	}

	private PurchaseRequest createRequest(TxnForm txnForm) throws AppBizException {
		PurchaseRequest request = BeanUtils.copyProperties(PurchaseRequest.class, txnForm);
		if (locationService.hasLocation()) {
			TiLocation location = locationService.getLocation();
			request.setSpecCoordType("1");
			request.setSpecLatitude(location.getSpecLatitude());
			request.setSpecLongitude(location.getSpecLongitude());
			request.setLocation(location.getAddress());
			txnForm.getResponse().setTxnAddress(location.getAddress());
		}
		request.setSalesAmt(txnForm.getSalesAmt());
		request.setSalesCur("CNY");
		request.setProductCode("01010201");
		request.setTermTxnTime(new Date());
		// 读出流水号后即更新，下一笔交易取到新的流水号
		request.setTermTraceNo(TxnUtil.getTermTraceNo(tiContext, tiConfig));
		TxnUtil.updateTermTraceNo(tiContext, tiConfig);
		txnForm.setTermTraceNo(request.getTermTraceNo());
		txnForm.setTermTxnTime(StringUtil.format("yyyyMMddHHmmss", request.getTermTxnTime()));
		txnForm.getResponse().setTermTraceNo(txnForm.getTermTraceNo());
		txnForm.getResponse().setTermTxnTime(txnForm.getTermTxnTime());
		request.setReceiptNo(txnForm.getReceiptNo());
		request.setExtTraceNo(txnForm.getExtTraceNo());

		PinData pinData = genPinData(txnForm);
		request.setPinblock(pinData.getPinblock());
		request.setPinEncryptAdditionData(pinData.getPinEncryptAdditionData());
		request.setPinEncryptMethod(pinData.getPinEncryptMethods());

		if (txnForm.getCardInfo() != null) {
			if ("1".equals(txnForm.getExtType())) {
				request.setTrack2(txnForm.getCardInfo().getEncTracks());
				request.setServiceEntryMode(pinData.getPinblock() != null ? "041" : "042");
			} else {
				request.setKsn(txnForm.getCardInfo().getKsn());
				request.setTrackAll(txnForm.getCardInfo().getEncTracks());
				request.setTrackRandomFactor(txnForm.getCardInfo().getRandomNumber());
			}
		}

		TxnHelper.setICCardInfo(txnForm.getAposICCardDataInfo(), request);
		if (txnForm.isIcCardTxn() && txnForm.getAposICCardDataInfo() != null) {
			request.setCardNo(txnForm.getAposICCardDataInfo().getCardNo());
			TxnHelper.setICCTxnInfo(txnForm.isIccTxn(), request);
		}
		TxnHelper.setQuickPassInfo(request, false, txnForm.isQuickPassTxn());
		setMac(txnForm.getMac(), request);
		setPurchaseExtAttrs(request, txnForm);
		return request;
	}

	/**
	 * 商户类型、自选商户和城市、优惠券、备注放在扩展属性中；没有的不放。
	 */
	private void setPurchaseExtAttrs(PurchaseRequest request, TxnForm txnForm) {
		Map<String, String> extAttrs = request.getExtAttrs();
		if (extAttrs == null) {
			extAttrs = new HashMap<String, String>();
			request.setExtAttrs(extAttrs);
		}
		putIfNotBlank(extAttrs, "txnProductCode", txnForm.getTxnMerchantType());
		putIfNotBlank(extAttrs, "optionalMerchantAreaCode", txnForm.getOptionalMerchantAreaCode());
		putIfNotBlank(extAttrs, "optionalMerchantTypeCode", txnForm.getOptionalMerchantTypeCode());
		putIfNotBlank(extAttrs, "optionalMerchantNo", txnForm.getOptionalMerchantNo());
		if (txnForm.getOptionalDistrict() != null) {
			putIfNotBlank(extAttrs, "optionalDistrict", txnForm.getOptionalDistrict().getNameCn());
		}
		putIfNotBlank(extAttrs, "couponCode", txnForm.getCouponCode());
		putIfNotBlank(extAttrs, "memo", txnForm.getMemo());
	}

	private void putIfNotBlank(Map<String, String> map, String key, String value) {
		if (StringUtil.isNotBlank(value)) {
			map.put(key, value);
		}
	}

	@Override
	public synchronized void dealResponse(TxnResponse txnResponse, TxnForm txnForm,
			TxnCallback callback, String syserror) {
		if (txnForm.getProcessStatus() == 1) {
			return;
		}
		txnForm.setProcessStatus(1);

		// 质询先于系统错误判断，质询响应不会当作失败
		if (txnResponse != null && "RCS.000".equals(txnResponse.getRespCode())) {
			challenge(txnForm, (PurchaseResponse) txnResponse, callback);
			return;
		}
		if (StringUtil.isNotBlank(syserror)) {
			txnForm.getResponse().setResponMsg(syserror);
			callback.showFaild(txnForm.getResponse());
			return;
		}
		PurchaseResponse response = filterResponse(txnResponse);
		txnForm.getResponse().setTxnResponse(response);
		responseProcess(response, callback, txnForm);
	}

	private void challenge(TxnForm txnForm, PurchaseResponse response, TxnCallback callback) {
		exceptionPayTxnInfoService.changeExceptionChallengeFlag(txnForm.getTermTraceNo(),
				txnForm.getTermTxnTime(), true);
		TxnActionResponse actionResponse = txnForm.getResponse();
		actionResponse.setTxnResponse(response);
		actionResponse.setChallengeCode(response.getChallengeCode());
		TxnRequest txnRequest = txnForm.getReEntryTxnRequest();
		txnRequest.setChallengeCode(response.getChallengeCode());
		actionResponse.setTxnRequest(txnRequest);
		callback.turnOnChallenge(actionResponse);
	}

	/**
	 * 空响应或没有响应码的按系统错误（TXN.002）处理，保证之后取得到响应码和提示。
	 */
	private PurchaseResponse filterResponse(TxnResponse txnResponse) {
		PurchaseResponse response = txnResponse == null ? new PurchaseResponse()
				: (PurchaseResponse) txnResponse;
		String sysError = getStringResource(R.string.tam_syserror_str);
		if (response.getRespCode() == null) {
			response.setRespCode("TXN.002");
			response.setRespMessage(sysError);
		}
		if (StringUtil.isBlank(response.getRespMessage())) {
			response.setRespMessage(sysError);
		}
		return response;
	}

	private void responseProcess(PurchaseResponse response, TxnCallback callback, TxnForm txnForm) {
		// 超时：交易快照保留，之后可恢复
		if ("LTXN.068".equals(response.getRespCode())) {
			txnForm.getResponse().setResponMsg(getStringResource(R.string.tam_txn_timeout_str));
			callback.onTimeout(txnForm.getResponse());
			return;
		}
		TxnActionResponse actionResponse = txnForm.getResponse();
		actionResponse.setTxnTypeName(response.getTxnTypeMessage());
		actionResponse.setTxnTime(response.getTxnTime());
		actionResponse.setSettlementTime(response.getSettleValueDate());
		actionResponse.setSettleValueDateMessage(response.getSettleValueDateMessage());
		actionResponse.setTxnId(response.getTxnId());
		actionResponse.setIcCardTxn(txnForm.isIcCardTxn());
		actionResponse.setIccTxn(txnForm.isIccTxn());
		actionResponse.setAposICCardDataInfo(covertAposICCardDataInfo(response, txnForm));
		actionResponse.setTxnVoucherUrl(response.getTxnVoucherUrl());
		actionResponse.setTxnVoucherUrlType(response.getTxnVoucherUrlType());
		actionResponse.setTxnVoucherUrl2(response.getTxnVoucherUrl2());
		actionResponse.setTxnVoucherUrl2Type(response.getTxnVoucherUrl2Type());
		setParseBinInfo(response, txnForm);

		ExceptionPayTxnInfo payTxnInfo = exceptionPayTxnInfoService.getExceptionTxn(
				txnForm.getTermTraceNo(), txnForm.getTermTxnTime());
		if (payTxnInfo == null) {
			payTxnInfo = genPayTxnInfo(txnForm.getReEntryTxnRequest(), txnForm);
		}

		if ("TXN.000".equals(response.getRespCode())) {
			payTxnInfo.setTxnStatus("S");
			tiContext.setAttribute("fresh_settle_flag", "fresh_settle_flag");
			txnAfter(response, txnForm, payTxnInfo);
			tiContext.setAttribute("next_txn", "next_txn");
			actionResponse.setResponMsg(response.getRespMessage());
			callback.txnSuccess(actionResponse);
		} else {
			dealFailResponse(response, callback, txnForm, payTxnInfo);
		}
	}

	/**
	 * 交易有结果后记下本地交易；失败的交易删除快照，成功的交易保留快照直到签名完成。
	 */
	private void txnAfter(PurchaseResponse response, TxnForm txnForm, ExceptionPayTxnInfo payTxnInfo) {
		PayTxnInfo txnInfo = BeanUtils.copyProperties(PayTxnInfo.class, payTxnInfo);
		txnInfo.setRespCode(response.getRespCode());
		txnInfo.setRespMsg(response.getRespMessage());
		txnInfo.setMerchantId(response.getMerchantId());
		txnInfo.setMerchantName(response.getMerchantName());
		txnInfo.setTxnTypeDesc(response.getTxnTypeMessage());
		txnInfo.setTxnId(response.getTxnId());
		txnInfo.setTxnFlag(response.getTxnFlag());
		txnInfo.setTxnStatus(response.getTxnFlag() == null ? payTxnInfo.getTxnStatus()
				: TxnFlagMapping.getStatusByFlag(response.getTxnFlag()));
		txnInfo.setTxnFlagMessage(response.getTxnFlagMessage());
		if (response.getTxnTime() != null) {
			txnInfo.setTxnTime(StringUtil.format("yyyyMMddHHmmss", response.getTxnTime()));
		}
		txnInfo.setRefNo(response.getRefNo());
		txnInfo.setBankAuthNo(response.getAuthCode());
		txnInfo.setDeviceId(response.getTerminalId());
		txnInfo.setTxnVoucherUrl(response.getTxnVoucherUrl());
		txnInfo.setIdTxn(null);
		txnInfo.setUpdateTime(StringUtil.format("yyyyMMddHHmmss", new Date()));
		storeImageItem(response.getAttachmentItems(), txnInfo, txnForm, response.isSignTxnFlag());

		tiContext.setAttribute("fresh_txn_flag", "fresh_txn_flag");
		if ("TXN.000".equals(response.getRespCode())) {
			tiContext.setAttribute("fresh_refund_flag", "fresh_refund_flag");
		} else {
			exceptionPayTxnInfoService.removeExceptionTxn(txnForm.getTermTraceNo(),
					txnForm.getTermTxnTime());
		}
	}

	private void dealFailResponse(PurchaseResponse response, TxnCallback callback, TxnForm txnForm,
			ExceptionPayTxnInfo payTxnInfo) {
		TxnActionResponse actionResponse = txnForm.getResponse();
		payTxnInfo.setTxnStatus("F");
		txnAfter(response, txnForm, payTxnInfo);
		// 密码错误：前两次提示剩余次数并重输密码，第三次按失败结束
		if ("TXN.013".equals(response.getRespCode()) && txnForm.getPinErrorCount() < 2) {
			int pinErrorCount = txnForm.getPinErrorCount();
			actionResponse.setPinErrorCount(pinErrorCount + 1);
			actionResponse.setResponMsg(getStringResource(R.string.tam_pin_error1_str)
					+ (2 - pinErrorCount) + getStringResource(R.string.tam_pin_error2_str));
			callback.showInputPassword(actionResponse);
		} else if ("TXN.013".equals(response.getRespCode())) {
			actionResponse.setPinErrorCount(0);
			actionResponse.setResponMsg(getStringResource(R.string.tam_pinerror_three_str));
			callback.showFaild(actionResponse);
		} else {
			actionResponse.setResponMsg(response.getRespMessage());
			callback.showFaild(actionResponse);
		}
	}

	/**
	 * 只查询不重发（retrieveOnly=1）：用记下的流水号和时间取交易结果，用于恢复中断的交易。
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
			extAttrs.put("retrieveOnly", "1");
			getPurchaseReq.setExtAttrs(extAttrs);
			getPurchaseReq.setProductCode("01010201");
			getPurchaseReq.setTermTraceNo(response.getTermTraceNo());
			getPurchaseReq.setTermTxnTime(StringUtil.parseToDate("yyyyMMddHHmmss",
					response.getTermTxnTime()));
			getPurchaseReq.setSalesAmt(txnForm.getSalesAmt());
			getPurchaseReq.setSalesCur("CNY");
			getPurchaseReq.setChallengeCode(response.getChallengeCode());
			getPurchaseReq.setRcsTunnelDatas(response.getRcsTunnelDatas());
			txnForm.setReEntryTxnRequest(getPurchaseReq);
			PurchaseResponse purchaseResponse;
			try {
				purchaseResponse = txnService.syncGetPurchaseResp(getPurchaseReq);
			} catch (Exception e) {
				LogUtil.e(getClass().getName(), "txn retrieve error", e);
				response.setResponMsg(getStringResource(R.string.tam_networkerror_str));
				callback.networkError(response);
				return;
			}
			dealResponse(purchaseResponse, txnForm, callback, null);
		} catch (Exception e) {
			sysError(txnForm, callback, e);
		}
	}

	/**
	 * 质询通过后，用带质询码的原请求查询结果。
	 */
	@Override
	public void afterChallengeRetrieveTxn(ActionRequest request) {
		super.initConfig(request);
		TxnCallback callback = (TxnCallback) request.getHandler();
		TxnForm txnForm = (TxnForm) request.getParameterValue("txnForm");
		if (txnForm.getProcessStatus() == 1) {
			return;
		}
		TxnActionResponse response = txnForm.getResponse();
		txnForm.setTermTraceNo(response.getTermTraceNo());
		txnForm.setTermTxnTime(response.getTermTxnTime());
		txnForm.setTimeoutTime(System.currentTimeMillis());
		exceptionPayTxnInfoService.changeExceptionChallengeFlag(txnForm.getTermTraceNo(),
				txnForm.getTermTxnTime(), false);
		try {
			PurchaseRequest request2 = (PurchaseRequest) txnForm.getReEntryTxnRequest();
			dealResponse(txnService.syncGetPurchaseResp(request2), txnForm, callback, null);
		} catch (Exception e) {
			dealException(e, txnForm, callback);
		}
	}
}
