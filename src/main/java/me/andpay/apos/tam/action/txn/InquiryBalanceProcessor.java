package me.andpay.apos.tam.action.txn;

import java.util.Date;

import me.andpay.ac.term.api.txn.InquiryBalanceRequest;
import me.andpay.ac.term.api.txn.InquiryBalanceResponse;
import me.andpay.ac.term.api.txn.PurchaseRequest;
import me.andpay.ac.term.api.txn.TxnResponse;
import me.andpay.apos.R;
import me.andpay.apos.common.util.TxnUtil;
import me.andpay.apos.tam.action.txn.model.PinData;
import me.andpay.apos.tam.callback.TxnCallback;
import me.andpay.apos.tam.form.TxnActionResponse;
import me.andpay.apos.tam.form.TxnForm;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.util.BeanUtils;

/**
 * 余额查询（0100）：用刷卡数据和密码查询余额。查询不改变账户，结果未知时按失败处理、不重查。
 */
public class InquiryBalanceProcessor extends GenTxnProcessor {

	@Override
	public void processTxn(ActionRequest request) {
		TxnForm txnForm = (TxnForm) request.getParameterValue("txnForm");
		txnForm.setTimeoutTime(System.currentTimeMillis());
		TxnCallback callback = (TxnCallback) request.getHandler();
		try {
			super.processTxn(request);
			InquiryBalanceRequest inquiryRequest = createRequest(txnForm);
			InquiryBalanceResponse response = txnService.syncInquiryBalance(inquiryRequest);
			dealInquiryResponse(response, txnForm, callback);
		} catch (Exception e) {
			dealException(e, txnForm, callback);
		}
	}

	private InquiryBalanceRequest createRequest(TxnForm txnForm) throws AppBizException {
		InquiryBalanceRequest request = new InquiryBalanceRequest();
		request.setTermTxnTime(new Date());
		request.setTermTraceNo(TxnUtil.getTermTraceNo(tiContext, tiConfig));
		TxnUtil.updateTermTraceNo(tiContext, tiConfig);
		txnForm.setTermTraceNo(request.getTermTraceNo());
		txnForm.setTermTxnTime(StringUtil.format("yyyyMMddHHmmss", request.getTermTxnTime()));

		PinData pinData = genPinData(txnForm);
		request.setPinblock(pinData.getPinblock());
		request.setPinEncryptAdditionData(pinData.getPinEncryptAdditionData());
		request.setPinEncryptMethod(pinData.getPinEncryptMethods());
		if (txnForm.getCardInfo() != null) {
			request.setKsn(txnForm.getCardInfo().getKsn());
			request.setTrackAll(txnForm.getCardInfo().getEncTracks());
			request.setTrackRandomFactor(txnForm.getCardInfo().getRandomNumber());
		}
		TxnHelper.setICCardInfo(txnForm.getAposICCardDataInfo(), request);
		if (txnForm.isIcCardTxn() && txnForm.getAposICCardDataInfo() != null) {
			request.setCardNo(txnForm.getAposICCardDataInfo().getCardNo());
			TxnHelper.setICCTxnInfo(txnForm.isIccTxn(), request);
		}
		setMac(txnForm.getMac(), request);
		return request;
	}

	private synchronized void dealInquiryResponse(InquiryBalanceResponse response, TxnForm txnForm,
			TxnCallback callback) {
		if (txnForm.getProcessStatus() == 1) {
			return;
		}
		txnForm.setProcessStatus(1);
		TxnActionResponse actionResponse = txnForm.getResponse();
		actionResponse.setIcCardTxn(txnForm.isIcCardTxn());
		actionResponse.setIccTxn(txnForm.isIccTxn());
		actionResponse.setAposICCardDataInfo(txnForm.getAposICCardDataInfo());
		if (response != null && "TXN.000".equals(response.getRespCode())) {
			actionResponse.setTxnId(response.getTxnId());
			actionResponse.setBalanceAmt(response.getBalanceAmt());
			actionResponse.setResponMsg(response.getRespMessage());
			// the detail page shows the type, the card and the time of the query
			actionResponse.setTxnTypeName(getStringResource(R.string.tam_inquiry_balance_str));
			actionResponse.setTxnTime(StringUtil.parseToDate("yyyyMMddHHmmss", txnForm.getTermTxnTime()));
			if (txnForm.getParseBinResp() != null) {
				actionResponse.setShortCardNo(txnForm.getParseBinResp().getShortCardNo());
			}
			callback.txnSuccess(actionResponse);
			return;
		}
		String msg = response == null ? null : response.getRespMessage();
		actionResponse.setResponMsg(StringUtil.isBlank(msg)
				? getStringResource(R.string.tam_syserror_str) : msg);
		if (response != null && "TXN.013".equals(response.getRespCode())) {
			callback.showInputPassword(actionResponse);
		} else {
			callback.showFaild(actionResponse);
		}
	}

	@Override
	public void dealResponse(TxnResponse txnResponse, TxnForm txnForm, TxnCallback callback,
			String syserror) {
		if (txnForm.getProcessStatus() == 1) {
			return;
		}
		txnForm.setProcessStatus(1);
		txnForm.getResponse().setResponMsg(StringUtil.isBlank(syserror)
				? getStringResource(R.string.tam_syserror_str) : syserror);
		callback.showFaild(txnForm.getResponse());
	}

	@Override
	public void reEntryTxn(TxnForm txnForm, TxnCallback callback) {
		txnTimeout(txnForm, callback);
	}

	@Override
	public void txnTimeout(TxnForm txnForm, TxnCallback callback) {
		dealResponse(null, txnForm, callback, getStringResource(R.string.tam_networkerror_str));
	}

	@Override
	public void sysError(TxnForm txnForm, TxnCallback callback, Throwable e) {
		dealResponse(null, txnForm, callback, getStringResource(R.string.tam_txn_syserror_str));
	}

	@Override
	public void retrieveTxn(ActionRequest request) {
	}

	@Override
	public void afterChallengeRetrieveTxn(ActionRequest request) {
	}
}
