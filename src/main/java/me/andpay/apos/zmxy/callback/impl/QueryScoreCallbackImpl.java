/*
 * Dispatches a score query result to the screen that created it. The home fragment opens
 * ZmxyActivity with the score, while the applicant info screen, an IncreaseAmountActivity or a
 * ZhimaHelper receive the response. Each constructor sets one target field, so only that branch
 * runs, and a TiActivity of any other type is ignored.
 */
package me.andpay.apos.zmxy.callback.impl;

import android.content.Intent;

import me.andpay.ac.term.api.xds.zmxy.ZMXYResponse;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.common.fragment.HomeFragment;
import me.andpay.apos.common.helper.ZhimaHelper;
import me.andpay.apos.fln.activity.ApplicantSesameInfoActivity;
import me.andpay.apos.scm.activity.IncreaseAmountActivity;
import me.andpay.apos.zmxy.activity.ZmxyActivity;
import me.andpay.apos.zmxy.callback.QueryScoreCallback;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;

@CallBackHandler
public class QueryScoreCallbackImpl implements QueryScoreCallback {
	private HomeFragment fragment;
	private ZhimaHelper zhimaHelper;
	private ApplicantSesameInfoActivity activity;
	private TiActivity tiActivity;

	public QueryScoreCallbackImpl(HomeFragment fragment) {
		this.fragment = fragment;
	}

	public QueryScoreCallbackImpl(ApplicantSesameInfoActivity activity) {
		this.activity = activity;
	}

	public QueryScoreCallbackImpl(TiActivity activity) {
		this.tiActivity = activity;
	}

	public QueryScoreCallbackImpl(ZhimaHelper zhimaHelper) {
		this.zhimaHelper = zhimaHelper;
	}
	@Override
	public void querySuccess(ZMXYResponse response) {
		if(fragment != null){
			if(fragment.dialog != null){
				fragment.dialog.cancel();
			}

			final Intent intent =
					new Intent(fragment.getActivity(), ZmxyActivity.class);
			// ZmxyActivity reads this back with getStringExtra("zmxyScore") and parses it as an
			// integer, so the key and a decimal-text score must stay in step.
			intent.putExtra("zmxyScore", response.getScore());
			fragment.startActivity(intent);
		}

		if(activity != null){
			activity.onQueryScaleSuccess(response);
		}

		if(tiActivity != null){
			if( tiActivity instanceof IncreaseAmountActivity){
				((IncreaseAmountActivity)tiActivity).queryScoreSuccess(response);
			}
		}

		if(zhimaHelper != null){
			zhimaHelper.onQueryScoreSuccess(response);
		}


	}

	@Override
	public void queryFailed(String msg) {
		if (fragment != null) {
			if (fragment.dialog != null) {
				fragment.dialog.cancel();
			}
			// A null or empty message becomes the default score-failure text, after the fragment's
			// progress dialog is cancelled.
			msg = StringUtil.isEmpty(msg) ? "获取芝麻信用分失败" : msg;
			PromptDialog messageDialog = new PromptDialog(fragment.getActivity(), null, msg);
			messageDialog.show();
		}
		if (activity != null) {
			msg = StringUtil.isEmpty(msg) ? "获取芝麻信用分失败" : msg;
			activity.onQueryScaleFiled(msg);
		}

		// The IncreaseAmountActivity branch gets the message as received, without the default
		// substitution applied in the other branches.
		if(tiActivity != null){
			if( tiActivity instanceof IncreaseAmountActivity){
				((IncreaseAmountActivity)tiActivity).getError(msg);
			}
		}

		if(zhimaHelper != null){
			msg = StringUtil.isEmpty(msg) ? "获取芝麻信用分失败" : msg;
			zhimaHelper.error(msg);
		}
	}

}
