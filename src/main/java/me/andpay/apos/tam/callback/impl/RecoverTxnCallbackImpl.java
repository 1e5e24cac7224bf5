package me.andpay.apos.tam.callback.impl;

import me.andpay.ac.term.api.txn.ParseBinResponse;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.tam.activity.TxnFaildActivity;
import me.andpay.apos.tam.callback.TxnCallback;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.apos.tam.form.TxnActionResponse;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

/**
 * 恢复中断交易的查询结果：交易成功时接着签名，其它结果在恢复页上显示。
 */
@CallBackHandler
public class RecoverTxnCallbackImpl implements TxnCallback {

	private TxnFaildActivity activity;

	public RecoverTxnCallbackImpl(TxnFaildActivity activity) {
		this.activity = activity;
	}

	@Override
	public void initCallBack(TxnControl txnControl) {
	}

	@Override
	public void txnSuccess(TxnActionResponse response) {
		if (activity.isFinishing()) {
			return;
		}
		ProcessDialogUtil.closeDialog();
		TxnCallbackHelper.convertResponse(response);
		// 恢复的交易没有读卡，卡信息取自交易结果
		TxnContext txnContext = activity.getFlowContextData(TxnContext.class);
		if (txnContext != null && txnContext.getParseBinResp() == null && response.getTxnResponse() != null) {
			ParseBinResponse parseBinResp = new ParseBinResponse();
			parseBinResp.setCardIssuerName(response.getTxnResponse().getIssuerName());
			parseBinResp.setShortCardNo(response.getTxnResponse().getShortCardNo());
			txnContext.setParseBinResp(parseBinResp);
		}
		TxnCallbackHelper.txnSuccess(activity, response);
	}

	@Override
	public void showFaild(TxnActionResponse response) {
		TxnCallbackHelper.convertResponse(response);
		activity.showRecoverFaild(response.getResponMsg());
	}

	@Override
	public void onTimeout(TxnActionResponse response) {
		TxnCallbackHelper.convertResponse(response);
		activity.showRecoverFaild(response.getResponMsg());
	}

	@Override
	public void networkError(TxnActionResponse response) {
		activity.showRecoverFaild(response.getResponMsg());
	}

	@Override
	public void showInputPassword(TxnActionResponse response) {
		TxnCallbackHelper.convertResponse(response);
		activity.showRecoverFaild(response.getResponMsg());
	}

	@Override
	public void calculateMacError(TxnActionResponse response) {
		TxnCallbackHelper.convertResponse(response);
		activity.showRecoverFaild(response.getResponMsg());
	}

	@Override
	public void turnOnChallenge(TxnActionResponse response) {
		TxnCallbackHelper.convertResponse(response);
		activity.showRecoverFaild(response.getResponMsg());
	}
}
