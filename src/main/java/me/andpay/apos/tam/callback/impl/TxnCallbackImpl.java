package me.andpay.apos.tam.callback.impl;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.cardreader.listener.SecondTxnOperaListener;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.common.util.ResourceUtil;
import me.andpay.apos.tam.activity.TxnAcitivty;
import me.andpay.apos.tam.callback.TxnCallback;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.apos.tam.form.TxnActionResponse;
import me.andpay.ma.mposdriver.api.base.ACDDriverOperateListener;
import me.andpay.ma.mposdriver.api.model.ACDSecondIssuanceRequest;
import me.andpay.ma.mposdriver.api.model.AposICCardDataInfo;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.util.RoboGuiceUtil;

/**
 * 刷卡消费的结果处理：成功进入签名，失败、超时进入失败页，密码错误时重输密码。
 * initCallBack 在交易提交前设好交易界面和读卡器监听，之后的回调都依赖它们。
 */
@CallBackHandler
public class TxnCallbackImpl implements TxnCallback {

	protected CardReaderManager cardReaderManager;

	protected ACDDriverOperateListener operateListener;

	public TxnAcitivty activity;

	public TxnControl txnControl;

	public TxnCallbackImpl(CardReaderManager cardReaderManager) {
		this.cardReaderManager = cardReaderManager;
	}

	@Override
	public void initCallBack(TxnControl txnControl) {
		this.txnControl = txnControl;
		this.activity = (TxnAcitivty) txnControl.getCurrActivity();
		this.operateListener = RoboGuiceUtil.getInjectObject(SecondTxnOperaListener.class, activity);
	}

	private boolean isActive() {
		return activity != null && !activity.isFinishing();
	}

	@Override
	public void txnSuccess(TxnActionResponse response) {
		if (!isActive()) {
			return;
		}
		TxnCallbackHelper.convertResponse(response);
		// IC 卡非插卡（挥卡）交易成功后二次发卡
		if (response.isIcCardTxn() && !response.isIccTxn() && response.getAposICCardDataInfo() != null) {
			secondIssuance(response);
		}
		TxnCallbackHelper.clearAc(txnControl);
		TxnCallbackHelper.txnSuccess(activity, response);
	}

	@Override
	public void showFaild(TxnActionResponse response) {
		if (!isActive()) {
			return;
		}
		TxnCallbackHelper.convertResponse(response);
		secondIssuance(response);
		TxnCallbackHelper.clearAc(txnControl);
		Map<String, String> param = new HashMap<String, String>();
		param.put("errorMsg", response.getResponMsg());
		param.put("buttonName", ResourceUtil.getString(activity, R.string.tam_reswiper_str));
		TiFlowControlImpl.instanceControl().nextSetup(activity, "faild", param);
	}

	@Override
	public void onTimeout(TxnActionResponse response) {
		if (!isActive()) {
			return;
		}
		TxnCallbackHelper.convertResponse(response);
		secondIssuance(response);
		TxnCallbackHelper.clearAc(txnControl);
		Map<String, String> param = new HashMap<String, String>();
		param.put("errorMsg", response.getResponMsg());
		param.put("isTimeOut", String.valueOf(true));
		TiFlowControlImpl.instanceControl().nextSetup(activity, "faild_step1", param);
	}

	@Override
	public void networkError(TxnActionResponse response) {
		if (!isActive()) {
			return;
		}
		secondIssuance(response);
		TxnCallbackHelper.clearAc(txnControl);
		Map<String, String> param = new HashMap<String, String>();
		param.put("errorMsg", response.getResponMsg());
		param.put("buttonName", ResourceUtil.getString(activity, R.string.tam_reswiper_str));
		TiFlowControlImpl.instanceControl().nextSetup(activity, "faild", param);
	}

	@Override
	public void showInputPassword(TxnActionResponse response) {
		if (!isActive()) {
			return;
		}
		TxnCallbackHelper.convertResponse(response);
		TxnCallbackHelper.clearAc(txnControl);
		final OperationDialog dialog = new OperationDialog(activity,
				ResourceUtil.getString(activity, R.string.tam_txn_error_str), response.getResponMsg(), true);
		dialog.setCancelButtonName(ResourceUtil.getString(activity, R.string.com_back_str));
		dialog.setSureButtonName(ResourceUtil.getString(activity, R.string.tam_reinput_pwd_str));
		dialog.setCancelable(false);
		dialog.setSureButtonOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				txnControl.reInputPassword();
			}
		});
		dialog.setCancelButtonOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				txnControl.reInput();
			}
		});
		dialog.show();
	}

	@Override
	public void calculateMacError(TxnActionResponse response) {
		if (!isActive()) {
			return;
		}
		TxnCallbackHelper.convertResponse(response);
		TxnCallbackHelper.clearAc(txnControl);
		final OperationDialog dialog = new OperationDialog(activity,
				ResourceUtil.getString(activity, R.string.tam_txn_error_str), response.getResponMsg(), true);
		dialog.setCancelButtonName(ResourceUtil.getString(activity, R.string.com_back_str));
		dialog.setSureButtonName(ResourceUtil.getString(activity, R.string.tam_reswiper_str));
		dialog.setCancelable(false);
		dialog.setSureButtonOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				txnControl.retrySwiper();
			}
		});
		dialog.setCancelButtonOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				txnControl.reInput();
			}
		});
		dialog.show();
	}

	/**
	 * 交易需要拍照质询：记下结果，进入质询流程。
	 */
	@Override
	public void turnOnChallenge(TxnActionResponse response) {
		if (!isActive()) {
			return;
		}
		TxnCallbackHelper.convertResponse(response);
		TxnCallbackHelper.clearAc(txnControl);
		txnControl.getTxnContext().setTxnActionResponse(response);
		TiFlowControlImpl.instanceControl().startFlow(activity, "tcm_personal_challenge_flow");
	}

	/**
	 * 有 IC 卡数据时二次发卡（带授权码），否则清除读卡器屏幕。
	 */
	protected void secondIssuance(TxnActionResponse response) {
		if (response != null && response.getAposICCardDataInfo() != null) {
			AposICCardDataInfo icDataInfo = response.getAposICCardDataInfo();
			ACDSecondIssuanceRequest request = new ACDSecondIssuanceRequest();
			request.setIcCardTlvData(icDataInfo.getTlvICData());
			request.setAutoCode(icDataInfo.getAutoCode());
			request.setTxnId(response.getTxnId());
			cardReaderManager.secondIssuance(request, operateListener);
		} else {
			cardReaderManager.clearScreen();
		}
	}
}
