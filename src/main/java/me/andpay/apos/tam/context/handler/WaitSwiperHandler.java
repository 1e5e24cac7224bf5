package me.andpay.apos.tam.context.handler;

import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.cardreader.listener.TxnOperateListener;
import me.andpay.apos.cardreader.util.AposCardReaderUtil;
import me.andpay.apos.common.util.TermParamsUtil;
import me.andpay.apos.tam.activity.TxnAcitivty;
import me.andpay.apos.tam.context.HandlerStatus;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.ma.mposdriver.api.AposSwiperContext;
import me.andpay.ma.mposdriver.api.model.ACDOperateRequest;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.timobileframework.util.RoboGuiceUtil;

/**
 * Status "C": the reader is connected. Shows the swipe prompt and asks the reader to read a card;
 * the card data comes back to TxnOperateListener.
 */
@HandlerStatus(status = "C")
public class WaitSwiperHandler extends GenChangeStatusHander {

	/**
	 * 读卡和输密码的超时（秒）
	 */
	private static final int SWIPER_TIMEOUT = 60;

	private CardReaderManager cardReaderManager;

	@Override
	protected void changeUI(TxnControl txnControl) {
		TxnAcitivty activity = (TxnAcitivty) txnControl.getCurrActivity();
		cardReaderManager = RoboGuiceUtil.getInjectObject(CardReaderManager.class, activity);
		activity.resetConnectView();
		activity.purLayout.setVisibility(View.VISIBLE);
		activity.txnContentLay.setVisibility(View.VISIBLE);
		activity.amtTxnView.setVisibility(View.VISIBLE);
		activity.statusHeadTv.setVisibility(View.GONE);
		String txnTip = activity.getResources().getString(R.string.tam_top_swip_str);
		if (TermParamsUtil.openICC(activity.getTiApplication()) && cardReaderManager.isTYQuickPassCardReader()) {
			txnTip = "请插/贴IC卡或刷卡";
		}
		activity.titleBar.setTitle(txnTip);
	}

	@Override
	protected void changeAction(TxnControl txnControl) {
		TxnAcitivty activity = (TxnAcitivty) txnControl.getCurrActivity();
		TxnContext txnContext = txnControl.getTxnContext();
		AposSwiperContext swiperContext = AposCardReaderUtil.convertSwiperRequest(txnContext, activity);

		ACDOperateRequest request = new ACDOperateRequest();
		// "011": the reader reads the card and takes its PIN; "001": the card only.
		request.setOperationMode(txnContext.isNeedPin() ? "011" : "001");
		request.setAmt(txnContext.getSalesAmt());
		request.setTraceNo(swiperContext.getTermTraceNo());
		request.setSwiperTimeout(SWIPER_TIMEOUT);
		request.setInputPinTimeout(SWIPER_TIMEOUT);
		request.setOpenICC(TermParamsUtil.openICC(activity.getTiApplication()));
		cardReaderManager.startSwiper(request,
				RoboGuiceUtil.getInjectObject(TxnOperateListener.class, activity));
	}
}
