/*
 * Reacts to the outcomes of a credit card repayment transaction and moves the user on.
 * initCallBack must run first. It stores the TxnControl, takes the current TxnAcitivty from it and
 * injects the listener that every second-issuance request is sent with. The failure, timeout and
 * network error handlers first finish the card reader side through secondIssuance, then close the
 * transaction dialog and advance the flow to a result step with a string model. The password and
 * MAC error handlers instead show a dialog that offers a retry.
 */
package me.andpay.apos.pmm.callback.impl;

import android.view.View;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodSession;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.cardreader.listener.SecondTxnOperaListener;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.common.util.ResourceUtil;
import me.andpay.apos.tam.activity.TxnAcitivty;
import me.andpay.apos.tam.callback.TxnCallback;
import me.andpay.apos.tam.callback.impl.TxnCallbackHelper;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.apos.tam.form.TxnActionResponse;
import me.andpay.ma.mposdriver.api.base.ACDDriverOperateListener;
import me.andpay.ma.mposdriver.api.model.ACDSecondIssuanceRequest;
import me.andpay.ma.mposdriver.api.model.AposICCardDataInfo;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.util.RoboGuiceUtil;

@CallBackHandler
public class RepaymentTxnCallbackImpl implements TxnCallback, InputMethod.SessionCallback {

	/**
	 * Set by initCallBack. It supplies the transaction dialog, the current activity and the retry
	 * actions that the handlers use.
	 */
	public TxnControl txnControl;
	public TxnAcitivty activity;
	/**
	 * Injected in initCallBack and passed with each second-issuance request, so it stays null
	 * until initCallBack has run.
	 */
	private ACDDriverOperateListener operateListener;
	private CardReaderManager cardReaderManager;

	/**
	 * Only the card reader manager comes in here; the other fields are filled by initCallBack.
	 */
	public RepaymentTxnCallbackImpl(CardReaderManager cardReaderManager) {
		this.cardReaderManager = cardReaderManager;
	}

	@Override
	public void txnSuccess(final TxnActionResponse actionResponse) {
		TxnCallbackHelper.convertResponse(actionResponse);

		// A second issuance is sent here only when the response reports an IC card transaction and
		// isIccTxn is false. There is no else branch, so unlike secondIssuance the reader screen
		// is not cleared on the other path.
		if (actionResponse.isIcCardTxn() && !actionResponse.isIccTxn()) {
			AposICCardDataInfo aposICCardDataInfo = actionResponse
					.getAposICCardDataInfo();

			ACDSecondIssuanceRequest request = new ACDSecondIssuanceRequest();

			request.setIcCardTlvData(aposICCardDataInfo.getTlvICData());
			request.setAutoCode(aposICCardDataInfo.getAutoCode());
			request.setTxnId(actionResponse.getTxnId());

			cardReaderManager.secondIssuance(request, operateListener);
		}

		if(txnControl.txnDialog != null) {
			txnControl.txnDialog.cancel();
		}

		if (txnControl.getTxnDialog() != null && txnControl.getTxnDialog().isShowing()) {
			TxnCallbackHelper.clearAc(txnControl);
		}

		// The flow's "success" step receives every value as text, so booleans are stored as "true"
		// or "false".
		Map<String, String> model = new HashMap<String, String>();
		model.put("isSuccess", String.valueOf(true));
		model.put("showTitleRight", String.valueOf(false));
		model.put("isTimeOut", String.valueOf(false));
		// On success the message comes from the VAS response, not from getResponMsg as in the
		// failure paths.
		model.put("message", actionResponse.getVasTxnResponse().getRespMessage());
		model.put("title", "完成");
		model.put("buttonName", "返回");
		TiFlowControlImpl.instanceControl().nextSetup(
				txnControl.getCurrActivity(), "success",
				model);

	}

	@Override
	public void showFaild(TxnActionResponse actionResponse) {
		// convertResponse runs before the response is read, so the data it prepares is in place
		// for secondIssuance and for the message.
		TxnCallbackHelper.convertResponse(actionResponse);
		// 二次发卡
		this.secondIssuance(actionResponse);

		TxnCallbackHelper.clearAc(txnControl);

		if(txnControl.txnDialog != null) {
			txnControl.txnDialog.cancel();
		}

		Map<String, String> model = new HashMap<String, String>();
		model.put("isSuccess", String.valueOf(false));
		model.put("showTitleRight", String.valueOf(true));
		model.put("isTimeOut", String.valueOf(false));
		model.put("message", actionResponse.getResponMsg());
		model.put("title", "失败");
		model.put("buttonName", "返回修改");
		TiFlowControlImpl.instanceControl().nextSetup(
				txnControl.getCurrActivity(), "faild", model);

	}

	/**
	 * Sends the card's TLV data, autoCode and the transaction id back to the reader with
	 * operateListener. If the response or its IC card data is null, nothing is sent and the reader
	 * screen is cleared instead, so callers may pass a null response here.
	 */
	private void secondIssuance(TxnActionResponse actionResponse) {
		if (actionResponse != null
				&& actionResponse.getAposICCardDataInfo() != null) {
			AposICCardDataInfo aposICCardDataInfo = actionResponse
					.getAposICCardDataInfo();

			ACDSecondIssuanceRequest request = new ACDSecondIssuanceRequest();

			request.setIcCardTlvData(aposICCardDataInfo.getTlvICData());
			request.setAutoCode(aposICCardDataInfo.getAutoCode());
			request.setTxnId(actionResponse.getTxnId());

			cardReaderManager.secondIssuance(request, operateListener);
		} else {
			cardReaderManager.clearScreen();
		}
	}

	@Override
	public void onTimeout(TxnActionResponse actionResponse) {
		// Nothing happens once the activity is finishing, so a closing screen never touches the
		// reader or the flow.
		if (activity.isFinishing()) {
			return;
		}
		// 二次发卡
		this.secondIssuance(actionResponse);

		TxnCallbackHelper.clearAc(txnControl);
		if(txnControl.getTxnDialog() != null && txnControl.getTxnDialog().isShowing() ) {
			txnControl.getTxnDialog().cancel();
		}
		// Here convertResponse runs after secondIssuance and clearAc, whereas showFaild runs it
		// first.
		TxnCallbackHelper.convertResponse(actionResponse);
		Map<String, String> model = new HashMap<String, String>();
		model.put("isSuccess", String.valueOf(false));
		model.put("showTitleRight", String.valueOf(true));
		model.put("isTimeOut", String.valueOf(true));
		// A non-empty response message is shown as is. Otherwise a fixed notice asks the user to
		// check the repayment records, or whether money was taken, and not to submit again.
		if(StringUtil.isNotEmpty(actionResponse.getResponMsg())) {
			model.put("message", actionResponse.getResponMsg());
		}else {
			model.put("message", "请稍候至还款记录查看状态，或确认是否已扣款，请勿重复提交。");
		}
		model.put("title", "提交成功");
		model.put("buttonName", "查看信用卡还款记录");
		// A timeout goes to step "faild_step1" with isTimeOut set to true, while plain failures go
		// to "faild".
		TiFlowControlImpl.instanceControl().nextSetup(
				txnControl.getCurrActivity(), "faild_step1", model);
	}

	@Override
	public void showInputPassword(TxnActionResponse actionResponse) {
		TxnCallbackHelper.convertResponse(actionResponse);

		// For reader type 7, no second-issuance request is sent and the screen is not cleared.
		// Every other type goes through secondIssuance.
		if(cardReaderManager.getCardReaderType() != 7) {
			// 二次发卡
			this.secondIssuance(actionResponse);
		}

		if (txnControl.getTxnDialog() != null && txnControl.getTxnDialog().isShowing()) {
			txnControl.getTxnDialog().cancel();
		}
		// The dialog cannot be cancelled, so the user must choose: the sure button calls
		// reInputPassword, and back calls reInput on the activity's own txnControl.
		final OperationDialog symbolDialog = new OperationDialog(activity,
				ResourceUtil.getString(activity, R.string.tam_txn_error_str),
				actionResponse.getResponMsg(), true);
		symbolDialog.setCancelButtonName(ResourceUtil.getString(activity, R.string.com_back_str));
		symbolDialog.setSureButtonName(ResourceUtil.getString(activity, R.string.tam_reinput_pwd_str));
		symbolDialog.setCancelable(false);
		symbolDialog.setSureButtonOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				symbolDialog.dismiss();
				txnControl.reInputPassword();
			}
		});
		symbolDialog.setCancelButtonOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				symbolDialog.dismiss();
				activity.txnControl.reInput();
			}
		});

		symbolDialog.show();
	}

	@Override
	public void initCallBack(TxnControl txnControl) {
		this.txnControl = txnControl;
		this.activity = (TxnAcitivty) this.txnControl.getCurrActivity();
		operateListener = RoboGuiceUtil.getInjectObject(SecondTxnOperaListener.class, activity);
	}

	@Override
	public void networkError(TxnActionResponse actionResponse) {
		// 二次发卡
		this.secondIssuance(actionResponse);

		TxnCallbackHelper.clearAc(txnControl);
		if(txnControl.txnDialog != null) {
			txnControl.txnDialog.cancel();
		}

		Map<String, String> model = new HashMap<String, String>();
		model.put("isSuccess", String.valueOf(false));
		model.put("showTitleRight", String.valueOf(true));
		model.put("isTimeOut", String.valueOf(false));
		model.put("message", actionResponse.getResponMsg());
		model.put("title", "失败");
		model.put("buttonName", "返回修改");
		TiFlowControlImpl.instanceControl().nextSetup(
				txnControl.getCurrActivity(), "faild", model);

	}

	@Override
	public void sessionCreated(InputMethodSession session) {
	}


	@Override
	public void turnOnChallenge(TxnActionResponse actionResponse) {

	}

	@Override
	public void calculateMacError(TxnActionResponse actionResponse) {
		// Skipped when no activity is set or it is finishing. This path sends no second issuance,
		// and the sure button retries the card swipe with retrySwiper.
		if(activity != null && !activity.isFinishing()) {
			TxnCallbackHelper.convertResponse(actionResponse);
			if (txnControl.getTxnDialog() != null && txnControl.getTxnDialog().isShowing()) {
				txnControl.getTxnDialog().cancel();
			}
			final OperationDialog symbolDialog = new OperationDialog(activity,
					ResourceUtil.getString(activity, R.string.tam_txn_error_str),
					actionResponse.getResponMsg(), true);
			symbolDialog.setCancelButtonName(ResourceUtil.getString(activity, R.string.com_back_str));
			symbolDialog.setSureButtonName(ResourceUtil.getString(activity, R.string.tam_reswiper_str));
			symbolDialog.setCancelable(false);
			symbolDialog.setSureButtonOnclickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					symbolDialog.dismiss();
					txnControl.retrySwiper();
				}
			});
			symbolDialog.setCancelButtonOnclickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					symbolDialog.dismiss();
					activity.txnControl.reInput();
				}
			});

			symbolDialog.show();
		}
	}
}
