/*
 * Routes challenge patch results by the type of activity it was built with. Auth data and collect
 * detail results go to a TxnDetailActivity, while patch success, server errors and network errors
 * go to a PhotoChallengeActivity; results for any other type are dropped.
 */
package me.andpay.apos.tcm.callback.impl;

import java.util.Map;

import me.andpay.ac.term.api.rcs.TxnCollectDetail;
import me.andpay.apos.tcm.activity.PhotoChallengeActivity;
import me.andpay.apos.tcm.callback.ChallengePatchCallback;
import me.andpay.apos.tqm.activity.TxnDetailActivity;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;

/**
 * 挑战补交回调处理类
 */
@CallBackHandler
public class ChallengePatchCallbackImpl implements ChallengePatchCallback {

	private TiActivity tiActivity;

	public ChallengePatchCallbackImpl(TiActivity tiActivity) {
		this.tiActivity = tiActivity;
	}

	@Override
	public void onGetChallengeAuthDataSuccess(Map<String, String> map) {
		// 只处理交易详情页的请求
		if (!(tiActivity instanceof PhotoChallengeActivity) && (tiActivity instanceof TxnDetailActivity)) {
			TxnDetailActivity activity = (TxnDetailActivity) tiActivity;
			activity.onGetChallengeAuthDataSuccess(map);
		}
	}

	@Override
	public void onGetChallengeAuthDataFailed() {
		// Same type test as the success case, so both auth data outcomes reach the same screen.
		if (!(tiActivity instanceof PhotoChallengeActivity) && (tiActivity instanceof TxnDetailActivity)) {
			TxnDetailActivity activity = (TxnDetailActivity) tiActivity;
			activity.onGetChallengeAuthDataFailed();
		}
	}

	@Override
	public void onPatchChallengeSuccess() {
		// Patch outcomes go only to the challenge screen.
		if(tiActivity instanceof PhotoChallengeActivity){
			PhotoChallengeActivity activity = (PhotoChallengeActivity)tiActivity;
			activity.onPatchChallengeSuccess();
		}
	}

	@Override
	public void onServerError(String errorMsg) {
		if(tiActivity instanceof PhotoChallengeActivity){
			PhotoChallengeActivity activity = (PhotoChallengeActivity)tiActivity;
			activity.onServerError(errorMsg);
		}
	}

	@Override
	public void onNetworkError(String errorMsg) {
		if(tiActivity instanceof PhotoChallengeActivity){
			PhotoChallengeActivity activity = (PhotoChallengeActivity)tiActivity;
			activity.onNetworkError(errorMsg); 
		}
	}

	@Override
	public void onGetTxnCollectDetailSuccess(TxnCollectDetail txnCollectDetail) {
		// Unlike the auth data handlers, no PhotoChallengeActivity exclusion is applied here.
		if(tiActivity instanceof TxnDetailActivity){
			TxnDetailActivity activity = (TxnDetailActivity)tiActivity;
			activity.onGetTxnCollectDetailSuccess(txnCollectDetail);
		}
	}

	@Override
	public void onGetTxnCollectDetailFailed() {
		if(tiActivity instanceof TxnDetailActivity){
			TxnDetailActivity activity = (TxnDetailActivity)tiActivity;
			// The activity method is named onTxnCollectDetailFailed, not
			// onGetTxnCollectDetailFailed.
			activity.onTxnCollectDetailFailed();
		}
	}
}
