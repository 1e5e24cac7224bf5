/*
 * Handles the transaction result that arrives after a photo challenge and moves the flow on from a
 * PhotoChallengeActivity. The success, failure and timeout paths first close the progress dialog
 * unless the activity is finishing. They then pick the next flow step: "success" only for a signed
 * "0200" transaction, "faild" with an error message and button label for failures, and
 * "faild_step1" for timeouts and network errors. The transaction type is read from the TxnContext
 * held by the flow control, so a flow carrying that context must be running.
 */
package me.andpay.apos.tcm.callback.impl;

import com.google.inject.Inject;

import java.util.Map;

import me.andpay.apos.common.service.ExceptionPayTxnInfoService;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.tam.callback.TxnCallback;
import me.andpay.apos.tam.callback.impl.TxnCallbackHelper;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.apos.tam.form.TxnActionResponse;
import me.andpay.apos.tcm.activity.PhotoChallengeActivity;
import me.andpay.timobileframework.cache.HashMap;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.util.RoboGuiceUtil;

/**
 * 挑战完成后交易结果回调处理类
 */
@CallBackHandler
public class AfterChallengeRetrieveCallbackTxnImpl implements TxnCallback {

	/**
	 * The activity the callback was built for; only PhotoChallengeActivity instances get any
	 * handling.
	 */
	private TiActivity tiActivity;

	@Inject
	public TxnControl txnControl;

	public AfterChallengeRetrieveCallbackTxnImpl(TiActivity tiActivity) {
		this.tiActivity = tiActivity;
	}

	@Override
	public void turnOnChallenge(TxnActionResponse response) {
	}

	@Override
	public void txnSuccess(TxnActionResponse response) {
		// clear only closes the dialog; its early return for a finishing activity does not stop
		// the status update below.
		clear();
		if (tiActivity instanceof PhotoChallengeActivity) {
			PhotoChallengeActivity activity = (PhotoChallengeActivity) tiActivity;
			changeExceptionStatus(response, activity);
		}
	}

	private void changeExceptionStatus(TxnActionResponse response, TiActivity activity) {
		TxnCallbackHelper.convertResponse(response);
		TxnContext txnContext = TiFlowControlImpl.instanceControl().getFlowContextData(TxnContext.class);
		// Only a "0200" transaction whose response carries the sign flag is marked; any other
		// success leaves both the exception record and the flow step unchanged.
		if ("0200".equals(txnContext.getTxnType())) {
			ExceptionPayTxnInfoService service = RoboGuiceUtil.getInjectObject(ExceptionPayTxnInfoService.class, activity);
			boolean isSigntxnflag = response.getTxnResponse().isSignTxnFlag();
			if (isSigntxnflag) {
				// The exception record is keyed by the terminal trace number and transaction time
				// of the response stored in the flow context, not the response passed in, and its
				// status is set to "1".
				service.changeExceptionStatus(txnContext.getTxnActionResponse().getTermTraceNo(), txnContext.getTxnActionResponse().getTermTxnTime(), "1");
				TiFlowControlImpl.instanceControl().nextSetup(activity, "success");
			}
		}
	}

	public void clear() {
		if (tiActivity instanceof PhotoChallengeActivity) {
			PhotoChallengeActivity activity = (PhotoChallengeActivity) tiActivity;
			if (activity.isFinishing()) {
				return;
			}
			ProcessDialogUtil.closeDialog();
		}
	}

	@Override
	public void showFaild(TxnActionResponse response) {
		clear();
		if (tiActivity instanceof PhotoChallengeActivity) {
			PhotoChallengeActivity activity = (PhotoChallengeActivity) tiActivity;
			showFailedInfo(response, activity);
		}
	}

	private void showFailedInfo(TxnActionResponse response, TiActivity activity) {
		TxnCallbackHelper.convertResponse(response);
		// This HashMap is the framework's cache type, not java.util.HashMap; the map carries the
		// message and the button label to the "faild" step.
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("errorMsg", response.getResponMsg());
		TxnContext txnContext = TiFlowControlImpl.instanceControl().getFlowContextData(TxnContext.class);
		if ("0200".equals(txnContext.getTxnType())) {
			dataMap.put("buttonName", "重新刷卡");
		} else {
			dataMap.put("buttonName", "查看交易");
		}
		TiFlowControlImpl.instanceControl().nextSetup(activity, "faild", dataMap);

	}

	@Override
	public void showInputPassword(TxnActionResponse response) {
		// A password prompt is not handled here; it takes the same failure path.
		showFaild(response);
	}

	@Override
	public void onTimeout(TxnActionResponse response) {
		// Unlike clear, returning early here also skips the flow step, so a finishing activity is
		// left untouched.
		if (tiActivity instanceof PhotoChallengeActivity) {
			PhotoChallengeActivity activity = (PhotoChallengeActivity) tiActivity;
			if (activity.isFinishing()) {
				return;
			}
			ProcessDialogUtil.closeDialog();
			TxnCallbackHelper.convertResponse(response);
			TiFlowControlImpl.instanceControl().nextSetup(activity, "faild_step1");

		}
	}

	@Override
	public void networkError(TxnActionResponse response) {
		onTimeout(response);
	}

	@Override
	public void calculateMacError(TxnActionResponse response) {
		showFaild(response);
	}

	@Override
	public void initCallBack(TxnControl control) {
	}

}
