/*
 * Turns the outcome of a card-swipe loan repayment into flow navigation, analytics events and a
 * RepayLoanResultContext stored in the flow context. initCallBack must run before the other
 * callbacks: it binds txnControl and the activity, obtains the second-issuance listener and
 * replaces the constructor's card reader manager with an injected one. Success, failure, timeout
 * and network-error outcomes close the transaction dialog, may write IC card data back to the
 * reader, then move the flow to "success", "faild" or "faild_step1" before recording the result.
 * Password and MAC errors do not move the flow; they show a dialog that cannot be dismissed,
 * offering a retry or a return to input.
 */
package me.andpay.apos.fln.callback.impl;

import android.view.View;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodSession;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.vas.txn.VasTxnResponse;
import me.andpay.apos.R;
import me.andpay.apos.cardreader.listener.SecondTxnOperaListener;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.common.util.ResourceUtil;
import me.andpay.apos.fln.model.RepayLoanContext;
import me.andpay.apos.fln.model.RepayLoanResultContext;
import me.andpay.apos.tam.activity.TxnAcitivty;
import me.andpay.apos.tam.callback.TxnCallback;
import me.andpay.apos.tam.callback.impl.TxnCallbackHelper;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.apos.tam.form.TxnActionResponse;
import me.andpay.ma.mposdriver.api.base.ACDDriverOperateListener;
import me.andpay.ma.mposdriver.api.model.ACDSecondIssuanceRequest;
import me.andpay.ma.mposdriver.api.model.AposICCardDataInfo;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.LogUtil;
import me.andpay.timobileframework.util.RoboGuiceUtil;

@CallBackHandler
public class RepayCallbackImpl implements TxnCallback, InputMethod.SessionCallback{
	/**
	 * Overwritten in initCallBack by the injected instance, so the constructor argument is used
	 * only until initCallBack runs.
	 */
	private CardReaderManager cardReaderManager;	
	/**
	 * Passed to every secondIssuance call on the reader; stays null until initCallBack sets it.
	 */
	private ACDDriverOperateListener operateListener;
	/**
	 * Both set in initCallBack from the same TxnControl; every callback except calculateMacError
	 * uses them without a null check, so they depend on initCallBack having run first.
	 */
	public TxnAcitivty activity;
	public TxnControl txnControl;
	
	public RepayCallbackImpl(CardReaderManager cardReaderManager){
		this.cardReaderManager = cardReaderManager;
	}
	
	/**
	 * Required by InputMethod.SessionCallback; the session is ignored.
	 */
	@Override
	public void sessionCreated(InputMethodSession session) {}

	/**
	 * Does nothing, so a challenge request leaves the dialog and flow as they are.
	 */
	@Override
	public void turnOnChallenge(TxnActionResponse actionResponse) {
		
	}

	/**
	 * Logs and publishes the success event, then runs the optional card write-back and closes the
	 * dialog. Next it saves the last repayment ids in app config, advances the flow to "success"
	 * and finally records a successful result.
	 */
	@Override
	public void txnSuccess(TxnActionResponse actionResponse) {
		LogUtil.d("LOAN_TAG", "actionResponse:  txnSuccess:  " + JacksonSerializer.newPrettySerializer().serializeAsString(actionResponse));
		EventPublisherManager.getInstance().publishOriginalEvent("u_fln_transfer_repay_success", null);
		TxnCallbackHelper.convertResponse(actionResponse);
		
		//二次发卡  C D 卡二次发卡
		if(actionResponse.isIcCardTxn() && !actionResponse.isIccTxn()){
			
				// Only IC card transactions not marked as ICC reach this write-back; when it is
				// skipped here, the reader screen is not cleared, unlike the secondIssuance
				// helper.
				AposICCardDataInfo icDataInfo = actionResponse.getAposICCardDataInfo();
				
				ACDSecondIssuanceRequest request = new ACDSecondIssuanceRequest();
				request.setIcCardTlvData(icDataInfo.getTlvICData());
				request.setAutoCode(icDataInfo.getAutoCode());
				// The txn id is optional; without a txn response the request goes out with only
				// the TLV data and auth code.
				if(actionResponse.getTxnResponse() != null){
					request.setTxnId(actionResponse.getTxnResponse().getTxnId());
				}
				
				cardReaderManager.secondIssuance(request, operateListener);
				
		}
		
		
		if(txnControl.txnDialog != null){
			txnControl.txnDialog.cancel();
		}
		if(txnControl.getTxnDialog() != null && txnControl.getTxnDialog().isShowing()){
			TxnCallbackHelper.clearAc(txnControl);
		}
		
		// May be null; only the payment id write below depends on it, while the txn id is saved
		// either way.
		RepayLoanContext repayLoanContext=TiFlowControlImpl.instanceControl().getFlowContextData(RepayLoanContext.class);
		
		String loginHisUser = (String) activity.getAppConfig().getAttribute("login_his_user");
		String partyId = (String) activity.getAppConfig().getAttribute("login_select_party_id");
		
		// Keys are per user and party: user "u1" with party "p9" gives
		// "u1p9last_loan_repay_txn_id"; a missing attribute turns into the text "null" inside the
		// key.
		activity.getAppConfig().setAttribute(loginHisUser+partyId+"last_loan_repay_txn_id", String.valueOf(actionResponse.getTxnId()));
		if(repayLoanContext!=null){
			activity.getAppConfig().setAttribute(loginHisUser+partyId+"last_loan_repay_payment_id", String.valueOf(repayLoanContext.getIdPayment()));
		}
		TiFlowControlImpl.instanceControl().nextSetup(txnControl.getCurrActivity(), "success");

		// The result context is stored only after nextSetup has been called, with an empty error
		// message.
		setRepayLoanResultContext(true,"",actionResponse.getVasTxnResponse());
	}

	/**
	 * Publishes the failure event with the response message, writes back or clears the reader,
	 * closes the dialog and sends the flow to "faild" with networkError false.
	 */
	@Override
	public void showFaild(TxnActionResponse actionResponse) {
		LogUtil.d("LOAN_TAG", "actionResponse:  showFaild:  " + JacksonSerializer.newPrettySerializer().serializeAsString(actionResponse));
		Map<String, String> pars = new HashMap<String, String>();
		pars.put("message", actionResponse.getResponMsg());
		EventPublisherManager.getInstance().publishOriginalEvent("u_fln_transfer_repay_Fail", pars);
		TxnCallbackHelper.convertResponse(actionResponse);
		
		// Runs before clearAc and the dialog cancel, so the reader is handled even if those steps
		// change the screen.
		secondIssuance(actionResponse);
		TxnCallbackHelper.clearAc(txnControl);
		
		if(txnControl.txnDialog != null){
			txnControl.txnDialog.cancel();
		}
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("isSuccess", String.valueOf(false));
		params.put("networkError", String.valueOf(false));
		params.put("message",actionResponse.getResponMsg());
		TiFlowControlImpl.instanceControl().nextSetup(txnControl.getCurrActivity(),
				"faild", params);

		setRepayLoanResultContext(false,actionResponse.getResponMsg(),actionResponse.getVasTxnResponse());
	}

	/**
	 * Builds the same write-back request as the success path whenever IC card data is present,
	 * whatever the transaction type; with a null response or no card data it only clears the
	 * reader screen.
	 */
	private void secondIssuance(TxnActionResponse actionResponse){
		if(actionResponse != null && actionResponse.getAposICCardDataInfo() != null){
			AposICCardDataInfo icDataInfo = actionResponse.getAposICCardDataInfo();
			
			ACDSecondIssuanceRequest request = new ACDSecondIssuanceRequest();
			request.setIcCardTlvData(icDataInfo.getTlvICData());
			request.setAutoCode(icDataInfo.getAutoCode());
			if(actionResponse.getTxnResponse() != null){
				request.setTxnId(actionResponse.getTxnResponse().getTxnId());
			}
			
			cardReaderManager.secondIssuance(request, operateListener);
		} else{
			cardReaderManager.clearScreen();
		}
	}
	
	/**
	 * Chooses a message for the timeout event, then stops if the activity is finishing; otherwise
	 * handles the reader, closes the dialog and sends the flow to "faild_step1" with isTimeOut
	 * true.
	 */
	@Override
	public void onTimeout(TxnActionResponse actionResponse) {
		LogUtil.d("LOAN_TAG", "actionResponse:  onTimeout:  " + JacksonSerializer.newPrettySerializer().serializeAsString(actionResponse));
		Map<String, String> pars = new HashMap<String, String>();
		// The event falls back to one fixed text, while the flow params and result use a different
		// fallback further down.
		if(StringUtil.isNotEmpty(actionResponse.getResponMsg())){
			pars.put("message", actionResponse.getResponMsg());
		}else{
			pars.put("message", "还款失败，请重试。\n若您收到银行扣款提示，请联系示例公司。");
		}
		EventPublisherManager.getInstance().publishOriginalEvent("u_fln_transfer_repay_Fail_timeout", pars);
		// The timeout event has already been published, so it is recorded even when the activity
		// is closing.
		if(activity.isFinishing()){
			return;
		}

		secondIssuance(actionResponse);
		TxnCallbackHelper.clearAc(txnControl);
		
		if(txnControl.getTxnDialog() != null && txnControl.getTxnDialog().isShowing()){
			txnControl.getTxnDialog().cancel();
		}

		TxnCallbackHelper.convertResponse(actionResponse);
		Map<String, String> params = new HashMap<String, String>();
		params.put("isSuccess", String.valueOf(false));
		params.put("isTimeOut", String.valueOf(true));
		// Replaced by the response message when that is non-empty, so the flow params and the
		// stored result always carry the same text.
		String customErrorMsg = "转账正在处理中，请稍后前往“转账记录”查询状态。";
		if(StringUtil.isNotEmpty(actionResponse.getResponMsg())){
			customErrorMsg = actionResponse.getResponMsg();
			params.put("message", actionResponse.getResponMsg());
		}else{
			params.put("message", "转账正在处理中，请稍后前往“转账记录”查询状态。");
		}
		TiFlowControlImpl.instanceControl().nextSetup(txnControl.getCurrActivity(), "faild_step1",params);			
		//还款失败（超时的情况）
		setRepayLoanResultContext(false,customErrorMsg,actionResponse.getVasTxnResponse());
	}

	/**
	 * Closes the transaction dialog and asks the user to re-enter the password or go back; the
	 * flow step is not changed here.
	 */
	@Override
	public void showInputPassword(TxnActionResponse actionResponse) {
		TxnCallbackHelper.convertResponse(actionResponse);
		//重输密码资料保持还是刷卡页
		if(cardReaderManager.getCardReaderType() != 7){
			// Skipped when getCardReaderType() returns 7; every other reader type gets a
			// write-back or a screen clear.
			secondIssuance(actionResponse);
		}
		if(txnControl.getTxnDialog() != null && txnControl.getTxnDialog().isShowing()){
			txnControl.getTxnDialog().cancel();
		}
		final OperationDialog dialog = new OperationDialog(activity,ResourceUtil.getString(activity,
				R.string.tam_txn_error_str), actionResponse.getResponMsg(),true);
		dialog.setCancelButtonName(ResourceUtil.getString(activity,R.string.com_back_str));
		dialog.setSureButtonName(ResourceUtil.getString(activity, R.string.tam_reinput_pwd_str));
		// Not cancelable, so the user must pick one of the two buttons to leave it.
		dialog.setCancelable(false);
		dialog.setSureButtonOnclickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				txnControl.reInputPassword();
			}
		});
		
		dialog.setCancelButtonOnclickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				// Reaches the control through the activity's own txnControl field rather than this
				// callback's field.
				activity.txnControl.reInput();
			}
		});
		dialog.show();

	}

	/**
	 * Must run before any outcome callback: it takes the current activity from the control, which
	 * must be a TxnAcitivty or the cast fails, and injects both reader objects through that
	 * activity.
	 */
	@Override
	public void initCallBack(TxnControl txnControl) {
		this.txnControl = txnControl;
		activity = (TxnAcitivty) txnControl.getCurrActivity();
		operateListener = RoboGuiceUtil.getInjectObject(SecondTxnOperaListener.class,activity);
		cardReaderManager = RoboGuiceUtil.getInjectObject(CardReaderManager.class, activity);
	}

	/**
	 * Unlike showFaild, it publishes no event and does not call convertResponse; the flow goes to
	 * "faild" with networkError true.
	 */
	@Override
	public void networkError(TxnActionResponse actionResponse) {
		secondIssuance(actionResponse);
		TxnCallbackHelper.clearAc(txnControl);
		if(txnControl.txnDialog != null){
			txnControl.txnDialog.cancel();
		}
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("isSuccess", String.valueOf(false));
		params.put("networkError", String.valueOf(true));
		params.put("message", actionResponse.getResponMsg());
		TiFlowControlImpl.instanceControl().nextSetup(txnControl.getCurrActivity(),
				"faild", params);
		setRepayLoanResultContext(false,actionResponse.getResponMsg(),actionResponse.getVasTxnResponse());
	}

	/**
	 * Same dialog pattern as showInputPassword, but the confirm button restarts the card swipe and
	 * no reader write-back is done.
	 */
	@Override
	public void calculateMacError(TxnActionResponse actionResponse) {
		// Null when initCallBack has not run yet; the call is then ignored.
		if(activity == null){
			return;
		}

		if(activity.isFinishing()){
			return;
		}
		
		TxnCallbackHelper.convertResponse(actionResponse);
		if(txnControl.getTxnDialog() != null && txnControl.getTxnDialog().isShowing()){
			txnControl.getTxnDialog().cancel();
		}
		final OperationDialog dialog = new OperationDialog(activity,ResourceUtil.getString(activity,
				R.string.tam_txn_error_str), actionResponse.getResponMsg(),true);
		dialog.setCancelButtonName(ResourceUtil.getString(activity,R.string.com_back_str));
		dialog.setSureButtonName(ResourceUtil.getString(activity, R.string.tam_reswiper_str));
		dialog.setCancelable(false);
		dialog.setSureButtonOnclickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				txnControl.retrySwiper();
			}
		});
		
		dialog.setCancelButtonOnclickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				activity.txnControl.reInput();
			}
		});
		dialog.show();
		
	}
	
	/**
	 * Cancels the transaction dialog only when a control is bound and its dialog is showing.
	 */
	protected void clearAc() {
		if (this.txnControl != null)
			if (this.txnControl.getTxnDialog().isShowing())
				this.txnControl.getTxnDialog().cancel();
	}

	/**
	 * Builds a new result object on each call and puts it in the flow context for the next screen.
	 */
	private void setRepayLoanResultContext(boolean success,String errorMsg,VasTxnResponse vasTxnResponse) {
		RepayLoanContext repayLoanContext= TiFlowControlImpl.instanceControl()
				.getFlowContextData(RepayLoanContext.class);
		//放入flowController 传过去
		RepayLoanResultContext resultContext=new RepayLoanResultContext();
		// Set on both branches, so every result written here is marked as coming from a swiped
		// card.
		resultContext.setSwiping(true);
		if(success){
			resultContext.setSuccess(true);
			resultContext.setRepayDate(new Date());
			// On success the repay amount comes from the flow's RepayLoanContext and the card
			// number from vasTxnResponse, so both must be non-null on this path.
			resultContext.setRepayAmount(repayLoanContext.getRepayAmt());
			resultContext.setBankNo(vasTxnResponse.getCardNo());
		}else{
			resultContext.setSuccess(false);
			// A blank message is stored as an empty string, so later readers do not get null from
			// this path.
			resultContext.setErrorMsg(StringUtil.isBlank(errorMsg)?"":errorMsg);
		}
		TiFlowControlImpl.instanceControl().setFlowContextData(resultContext);
	}
}
