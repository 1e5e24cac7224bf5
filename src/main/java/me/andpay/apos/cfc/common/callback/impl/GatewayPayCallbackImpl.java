/*
 * Reacts to the outcomes of a card payment in the gateway pay flow: success, failure, timeout,
 * wrong PIN, MAC error, login failure, network failure and a challenge. initCallBack must run
 * first with a live activity, because it sets the activity, TxnControl and card-reader listener
 * the handlers read; until then each handler with a body returns without acting. Most failure
 * handlers cancel the transaction dialog, some first have the card reader run second issuance or
 * clear its screen, and then they either show a dialog or move the flow to a named step.
 */
package me.andpay.apos.cfc.common.callback.impl;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.cardreader.listener.SecondTxnOperaListener;
import me.andpay.apos.cfc.common.model.GatewayPayContext;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.common.callback.SessionKeepCallback;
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
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.util.RoboGuiceUtil;

@CallBackHandler
public class GatewayPayCallbackImpl implements TxnCallback, SessionKeepCallback {
	
	/**
	 * Set only by initCallBack; the handlers below check that it is non-null and not finishing
	 * before touching the UI.
	 */
	public TxnAcitivty activity;

	public TxnControl txnControl;
	
	/**
	 * Passed to the card reader with each second-issuance request; it is injected in initCallBack,
	 * not supplied by the constructor.
	 */
	private ACDDriverOperateListener operateListener;
	
	private CardReaderManager cardReaderManager;

	public GatewayPayCallbackImpl(CardReaderManager cardReaderManager) {
		this.cardReaderManager = cardReaderManager;
		operateListener = this.operateListener;
	}

	/**
	 * Normalises the response, runs second issuance when the guard below holds, stores the
	 * transaction flag in the flow context and then hands off to the shared success handling.
	 */
	@Override
	public void txnSuccess(final TxnActionResponse response) {
		if(activity != null && !activity.isFinishing()) {
			TxnCallbackHelper.convertResponse(response);
			
			/** IC卡交易且非插卡交易时，需要二次发行清屏 */
			if(response.isIcCardTxn() && !response.isIccTxn()) { 
				AposICCardDataInfo aposICCardDataInfo = response.getAposICCardDataInfo();
				ACDSecondIssuanceRequest secondIssuanceReq = new ACDSecondIssuanceRequest();
				secondIssuanceReq.setIcCardTlvData(aposICCardDataInfo.getTlvICData());
				secondIssuanceReq.setAutoCode(aposICCardDataInfo.getAutoCode());
				secondIssuanceReq.setTxnId(response.getTxnId());
				cardReaderManager.secondIssuance(secondIssuanceReq, operateListener);
			}
			if(txnControl.getTxnDialog() != null && txnControl.getTxnDialog().isShowing()) {
				TxnCallbackHelper.clearAc(txnControl);
			}
			
			// The GatewayPayContext must already be in the flow, since it is dereferenced without
			// a null check.
			GatewayPayContext gatewayPayContext = 
					TiFlowControlImpl.instanceControl().getFlowContextData(GatewayPayContext.class);
			gatewayPayContext.setResponseTag(response.getTxnResponse().getTxnFlag());
			
			TxnCallbackHelper.txnSuccess(txnControl.getCurrActivity(), response);
		}
	}

	/**
	 * Failure path: second issuance or screen clear, dialog cleanup, then the flow's "faild" step
	 * with the error message and a retry button label.
	 */
	@Override
	public void showFaild(TxnActionResponse response) {
		if(activity != null && !activity.isFinishing()) {
			TxnCallbackHelper.convertResponse(response);
			
			secondIssuance(response);
			
			TxnCallbackHelper.clearAc(txnControl);
			if (txnControl.txnDialog != null) {
				txnControl.txnDialog.cancel();
			}
			
			Map<String,String> param = new HashMap<String,String>();
			param.put("errorMsg", response.getResponMsg());
			// The retry label depends on extType: "2" picks the first label, and any other value,
			// including null, picks the second.
			if("2".equals(txnControl.getTxnContext().getExtType())) {
				param.put("buttonName","重新获取交易");
			} else {
				param.put("buttonName","重新刷卡");
			}
			TiFlowControlImpl.instanceControl().nextSetup(txnControl.getCurrActivity(), 
					"faild", param);
		}
	}

	/**
	 * Timeouts take the same second-issuance-or-clear step as showFaild, but go to "faild_step1"
	 * with no parameters.
	 */
	@Override
	public void onTimeout(TxnActionResponse response) {
		if(activity != null && !activity.isFinishing()) {
			TxnCallbackHelper.convertResponse(response);

			secondIssuance(response);
			
			if(txnControl.getTxnDialog()!=null && txnControl.getTxnDialog().isShowing()) {
				txnControl.getTxnDialog().cancel();
			}
			TiFlowControlImpl.instanceControl().nextSetup(txnControl.getCurrActivity(), 
					"faild_step1");
		}
	}
	
	/**
	 * With IC data on the response it sends the TLV data, AutoCode and transaction id for second
	 * issuance; a null response or one without IC data only clears the reader screen. For example,
	 * networkError(String) passes null, so only clearScreen runs.
	 */
	private void secondIssuance(TxnActionResponse response) {
		if(activity != null && !activity.isFinishing()) {
			/** 有IC卡数据时进行二次发行，否则清屏 */
			if(response != null && response.getAposICCardDataInfo() != null) {
				AposICCardDataInfo aposICCardDataInfo = response.getAposICCardDataInfo();
				ACDSecondIssuanceRequest secondIssuanceReq = new ACDSecondIssuanceRequest();
				secondIssuanceReq.setIcCardTlvData(aposICCardDataInfo.getTlvICData());
				secondIssuanceReq.setAutoCode(aposICCardDataInfo.getAutoCode());
				secondIssuanceReq.setTxnId(response.getTxnId());
				cardReaderManager.secondIssuance(secondIssuanceReq, operateListener);
			} else {
				cardReaderManager.clearScreen();
			}
		}
	}

	/**
	 * Wrong-PIN path: a dialog that the back key cannot close offers re-entering the PIN through
	 * reInputPassword, or going back through reInput on the activity's own TxnControl.
	 */
	@Override
	public void showInputPassword(TxnActionResponse response) {
		if(activity != null && !activity.isFinishing()) {
			TxnCallbackHelper.convertResponse(response);

			/** 读卡器类型为7时不进行二次发行 */
			if(cardReaderManager.getCardReaderType() != 7) {
				secondIssuance(response);
			}
			
			if(txnControl.getTxnDialog()!=null && txnControl.getTxnDialog().isShowing()) {
				txnControl.getTxnDialog().cancel();
			}
			final OperationDialog dialog = new OperationDialog(activity,ResourceUtil.getString(activity,R.string.tam_txn_error_str),
					response.getResponMsg(),true);
			dialog.setCancelButtonName(ResourceUtil.getString(activity,R.string.com_back_str));
			dialog.setSureButtonName(ResourceUtil.getString(activity,R.string.tam_reinput_pwd_str));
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
					activity.txnControl.reInput();
				}
			});
			
			dialog.show();
		}
	}

	/**
	 * Binds only when the current activity is alive; if it is null or finishing, no field changes
	 * and the handlers keep the earlier binding, or stay inert if there was none.
	 */
	@Override
	public void initCallBack(TxnControl txnControl) {
		if(txnControl.getCurrActivity() != null && !txnControl.getCurrActivity().isFinishing()){ 
			this.txnControl = txnControl;
			this.activity = (TxnAcitivty) txnControl.getCurrActivity();
			this.operateListener = RoboGuiceUtil.getInjectObject(SecondTxnOperaListener.class, activity);
		}
	}

	/**
	 * MAC errors skip second issuance and offer a re-swipe through retrySwiper, or going back
	 * through reInput.
	 */
	@Override
	public void calculateMacError(TxnActionResponse response) {
		if(activity != null && !activity.isFinishing()) {
			TxnCallbackHelper.convertResponse(response);
			if(txnControl.getTxnDialog()!=null && txnControl.getTxnDialog().isShowing()) {
				txnControl.getTxnDialog().cancel();
			}
			final OperationDialog dialog = new OperationDialog(activity,ResourceUtil.getString(activity,R.string.tam_txn_error_str),
					response.getResponMsg(),true);
			dialog.setCancelButtonName(ResourceUtil.getString(activity,R.string.com_back_str));
			dialog.setSureButtonName(ResourceUtil.getString(activity,R.string.tam_reswiper_str));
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
					activity.txnControl.reInput();
				}
			});
			
			dialog.show();
		}
	}
	
	/**
	 * Cancels the dialog only when it exists and is showing; unlike the handlers it does not check
	 * the activity.
	 */
	protected void clearAc() {
		if(txnControl != null && txnControl.getTxnDialog() != null && txnControl.getTxnDialog().isShowing()) {
			txnControl.getTxnDialog().cancel();
		}
	}

	@Override
	public void networkError(TxnActionResponse response) {
		
	}

	/**
	 * After the prompt is confirmed, moves to "faild" with startNewFlow set to "true", a flag the
	 * other failure paths do not send.
	 */
	@Override
	public void loginFaild(String msg) {
		if(activity != null && !activity.isFinishing()) {
			if(txnControl.getTxnDialog()!=null && txnControl.getTxnDialog().isShowing()) {
				txnControl.getTxnDialog().cancel();
			}
			final PromptDialog promptDialog = new PromptDialog(activity,
					ResourceUtil.getString(activity,R.string.tam_txn_submit_error_str),
					msg);
			promptDialog.setSureButtonOnclickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					promptDialog.dismiss();
					Map<String,String> param = new HashMap<String,String>();
					param.put("errorMsg", "请先重新登录！然后重新刷卡");
					param.put("buttonName", "重新登录");
					param.put("startNewFlow", "true");
					TiFlowControlImpl.instanceControl().nextSetup(txnControl.getCurrActivity(), 
							"faild", param);
				}
			});
			
			promptDialog.show();
		}
	}

	@Override
	public void networkError(String msg) {
		if(activity != null && !activity.isFinishing()) {
			// A null response selects the clear-screen branch of secondIssuance.
			secondIssuance(null);
			if(txnControl.getTxnDialog()!=null && txnControl.getTxnDialog().isShowing()) {
				txnControl.getTxnDialog().cancel();
			}
			
			final PromptDialog promptDialog = new PromptDialog(activity, 
					ResourceUtil.getString(activity,R.string.tam_txn_submit_error_str),
					msg);
			promptDialog.setSureButtonOnclickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					promptDialog.dismiss();
					Map<String,String> param = new HashMap<String,String>();
					param.put("errorMsg", "请先检查网络设置，然后再重新刷卡！");
					param.put("buttonName", "重新刷卡");
					TiFlowControlImpl.instanceControl().nextSetup(txnControl.getCurrActivity(), 
							"faild", param);
				}
			});
			promptDialog.show();
		}
	}
	
	/**
	 * The dialog is cancelled whenever it exists, showing or not; only the challenge code "CLG001"
	 * moves the flow to "success3", and any other code leaves the screen as it is.
	 */
	@Override
	public void turnOnChallenge(TxnActionResponse response) {
		if(activity != null && !activity.isFinishing()) {
			TxnCallbackHelper.convertResponse(response);
			if(txnControl.txnDialog!=null) {
				txnControl.txnDialog.cancel();
			}
			
			if("CLG001".equals(response.getTxnResponse().getChallengeCode())){
				TiFlowControlImpl.instanceControl().nextSetup(txnControl.getCurrActivity(), 
						"success3");
			}
		}
	}

}
