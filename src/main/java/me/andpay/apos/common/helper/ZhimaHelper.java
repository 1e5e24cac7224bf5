/*
 * Runs an authorisation and score query from an activity: generateParams shows a progress dialog
 * and submits an async request with the stored party settle info, and its callback receives this
 * helper. queryScore submits the signed authorisation result together with the identity taken from
 * that settle info, and its callback ends in onQueryScoreSuccess or error, which close the dialog
 * and notify the ZhimaCallback given to the constructor. The dialog field is shared across these
 * steps and is reused or recreated as needed.
 */
package me.andpay.apos.common.helper;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;

import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.ac.term.api.xds.zmxy.DecryptParamRequest;
import me.andpay.ac.term.api.xds.zmxy.QueryScoreRequest;
import me.andpay.ac.term.api.xds.zmxy.ZMXYResponse;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.common.callback.ZhimaCallback;
import me.andpay.apos.zmxy.callback.impl.GenerateParamsCallbackImpl;
import me.andpay.apos.zmxy.callback.impl.QueryScoreCallbackImpl;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.context.TiContext;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.mvc.support.TiFragmentActivity;

public class ZhimaHelper {
    private TiActivity tiActivity;
	private TiFragmentActivity tiFragmentActivity;
	private CommonDialog commonDialog;
	private ZhimaCallback zhimaCallback;

	public ZhimaHelper(TiActivity tiActivity, ZhimaCallback zhimaCallback) {
		this.tiActivity = tiActivity;
		this.zhimaCallback = zhimaCallback;
	}
	
	/**
	 * Starts the flow; the later steps are driven by the request callbacks.
	 */
	public void init() {
		generateParams();
	}
	
	public void generateParams() {
		showCommonDialog();
		commonDialog.setMsg("授权中...");

		// Read from the app context under "partySettleInfo" and sent as is, even when absent.
		PartySettleInfo partySettleInfo = (PartySettleInfo) getAppContext().getAttribute("partySettleInfo");
	
		EventRequest request = getEventRequest();
		request.getSubmitData().put("partySettleInfo", partySettleInfo);
		request.open("/zmxy/zmxy.action", "generateParams", EventRequest.Pattern.async);
		request.callBack(new GenerateParamsCallbackImpl(this));
		request.submit();
	}
	
	private void showCommonDialog() {
		// A dialog that exists but is hidden is shown again instead of being replaced.
		if (commonDialog == null) {
			commonDialog = new CommonDialog(getActivity(), "授权中...");
		}

		if (!commonDialog.isShowing()) {
			commonDialog.show();
		}
	}
	
	private void dismissCommonDialog() {
		if (commonDialog != null && commonDialog.isShowing()) {
			// The field is cleared only when the dialog was showing, so the next showCommonDialog
			// builds a new one.
			commonDialog.cancel();
			commonDialog = null;
		}
	}
	
	public void queryScore(Bundle bundle, String isDecrypted) {
		PartySettleInfo partySettleInfo = (PartySettleInfo) getAppContext().getAttribute("partySettleInfo");
		// Without settle info there is no identity to send, so the dialog is closed and no request
		// is made.
		if (partySettleInfo == null) {
			dismissCommonDialog();
			return ;
		}
		showCommonDialog();
		DecryptParamRequest decryptParamRequest = new DecryptParamRequest();
		// With a null bundle the encrypted params and sign stay unset, and only the identity
		// fields are sent.
		if (bundle != null) {
			decryptParamRequest.setEncryptParam(bundle.getString("params"));
			decryptParamRequest.setSign(bundle.getString("sign"));
		} 
		
		// The same name, certificate number and type go into both the decrypt request and the
		// score request.
		decryptParamRequest.setName(partySettleInfo.getCertName());
		decryptParamRequest.setCertNo(partySettleInfo.getCertNo());
		decryptParamRequest.setCertType("01");
		
		QueryScoreRequest queryScoreRequest = new QueryScoreRequest();
		queryScoreRequest.setName(partySettleInfo.getCertName());
		queryScoreRequest.setCertNo(partySettleInfo.getCertNo());
		queryScoreRequest.setCertType("01");
		
		EventRequest request = getEventRequest();
		request.getSubmitData().put("decryptParamRequest", decryptParamRequest);
		request.getSubmitData().put("queryScoreRequest", queryScoreRequest);
		request.getSubmitData().put("isDecrypted", isDecrypted);
		request.open("/zmxy/zmxy.action", "queryScore", EventRequest.Pattern.async);
		request.callBack(new QueryScoreCallbackImpl(this));
		request.submit();
	}

	/**
	 * The user authorises with the signed parameters; the authorisation (params, sign) is verified
	 * by the server before the score is queried (isDecrypted left empty).
	 */
	public void zmxyAuthenticate(Map<String, String> params) {
		Bundle bundle = new Bundle();
		bundle.putString("params", params.get("params"));
		bundle.putString("sign", params.get("sign"));
		queryScore(bundle, null);
	}

	public void onQueryScoreSuccess(ZMXYResponse response) {
		dismissCommonDialog();
		zhimaCallback.onQueryScoreSuccess(response);
	}
	
	public void error(String message) {
		dismissCommonDialog();
		// The callback is told first, then a prompt showing the same message is opened on the
		// activity.
		zhimaCallback.onQueryScoreFail(message);
		PromptDialog promptDialog = null;
		promptDialog = new PromptDialog(getActivity(), "温馨提示", message);
		promptDialog.show();
	}
	
	private EventRequest getEventRequest() {
		EventRequest request = null;
		// When both activities are set, the plain activity is checked last and its request is the
		// one used.
		if (tiFragmentActivity != null) {
			request = tiFragmentActivity.generateSubmitRequest(tiFragmentActivity);
		}

		if (tiActivity != null) {
			request = tiActivity.generateSubmitRequest(tiActivity);
		}
		return request;
	}
	
	public Activity getActivity() {
		Activity activity = null;
		if (tiActivity != null) {
			activity = tiActivity;
		}
		// Here the fragment activity is checked last, so it wins when both are set.
		if (tiFragmentActivity != null) {
			activity = tiFragmentActivity;
		}
		return activity;
	}
	
	private TiContext getAppContext() {
		TiContext tiContext = null;
		if (tiActivity != null) {
			tiContext = tiActivity.getAppContext();
		}
		
		if (tiFragmentActivity != null) {
			tiContext = tiFragmentActivity.getAppContext();
		}
		return tiContext;
	}
	
}
