package me.andpay.apos.tam.callback.impl;

import me.andpay.ac.term.api.txn.ParseBinResponse;
import me.andpay.apos.cardreader.listener.TxnOperateListener;
import me.andpay.apos.common.util.TxnUtil;
import me.andpay.apos.tam.activity.TxnAcitivty;
import me.andpay.apos.tam.callback.ParseBinCallback;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

/**
 * 卡BIN解析的结果：成功时记下卡号和发卡行，进入输密码；失败时按读卡错误提示重刷。
 */
@CallBackHandler
public class ParseBinCallbackImpl implements ParseBinCallback {

	private TxnControl txnControl;

	private TxnOperateListener operateListener;

	public ParseBinCallbackImpl(TxnControl txnControl, TxnOperateListener operateListener) {
		this.txnControl = txnControl;
		this.operateListener = operateListener;
	}

	@Override
	public void dealSuccess(ParseBinResponse parseBinResponse) {
		TxnAcitivty activity = (TxnAcitivty) txnControl.getCurrActivity();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		TxnCallbackHelper.clearAc(txnControl);
		TxnContext txnContext = txnControl.getTxnContext();
		txnContext.setParseBinResp(parseBinResponse);
		txnContext.setBankcardNo(parseBinResponse.getCardNo());
		txnContext.setShortCardNo(parseBinResponse.getShortCardNo());
		if (txnContext.getCardInfo() != null) {
			txnContext.getCardInfo().setMaskedPAN(TxnUtil.hidePan(parseBinResponse.getCardNo()));
		}
		txnControl.changeTxnStatus("D", activity);
	}

	@Override
	public void dealFailed(String errorMsg) {
		TxnCallbackHelper.clearAc(txnControl);
		operateListener.onDecodeError(errorMsg);
	}
}
