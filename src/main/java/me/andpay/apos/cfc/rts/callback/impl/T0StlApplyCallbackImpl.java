/*
 * Handles T0 settlement results for two screens, the batch T0StlActivity and the
 * single-transaction T0StlSingleActivity, chosen once by the type passed to the constructor. Each
 * handler first checks that the chosen activity exists and is not finishing, then cancels its
 * progress dialog before showing anything. A submit result opens T0StlSuccessActivity, or a prompt
 * for the quota codes. A usable-info result opens a confirmation dialog whose confirm button
 * submits the single settlement. Network errors show either a prompt or a non-cancelable retry
 * dialog that resubmits the same query form.
 */
package me.andpay.apos.cfc.rts.callback.impl;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.tpz.T0StlResponse;
import me.andpay.ac.term.api.tpz.UsableT0StlInfo;
import me.andpay.apos.R;
import me.andpay.apos.cfc.rts.activity.T0StlActivity;
import me.andpay.apos.cfc.rts.activity.T0StlSingleActivity;
import me.andpay.apos.cfc.rts.activity.T0StlSuccessActivity;
import me.andpay.apos.cfc.rts.callback.T0StlApplyCallback;
import me.andpay.apos.cfc.rts.form.QueryT0StlCondForm;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.StringConvertor;

@CallBackHandler
public class T0StlApplyCallbackImpl implements T0StlApplyCallback{
	
	//申请类型 即时到账页只能批量到账，单笔到账页只能单笔到账或获取可到账数据
	public interface T0StlApplyType{
		
		/**
		 * Values accepted as the constructor's type: All pairs with T0StlActivity, and both Single
		 * values pair with T0StlSingleActivity.
		 */
		int All = 0;
		
		int Single = 1;
		
		int Single_GET_USABLE = 2;
	}

	
	private T0StlActivity activity;
	
	private T0StlSingleActivity singleActivity;
	
	
	/**
	 * One of the T0StlApplyType values; every handler branches on it, and a value outside them
	 * makes all handlers do nothing.
	 */
	private int type;
	
	/**
	 * Only the activity field matching type is set and the other stays null; the cast throws
	 * ClassCastException if the activity does not match the type.
	 */
	public T0StlApplyCallbackImpl(TiActivity tiActivity,int type){
		this.type = type;
		if(type == T0StlApplyType.All){
			activity = (T0StlActivity) tiActivity;
		}else if(type == T0StlApplyType.Single || type == T0StlApplyType.Single_GET_USABLE ){
			singleActivity = (T0StlSingleActivity) tiActivity;
		}
	}

	@Override
	public void applySuccess(T0StlResponse t0StlResponse) {
		switch (type) {
		case T0StlApplyType.All:
			if(activity == null || activity.isFinishing()){
				return;
			}
			if(activity.dialog != null)
				activity.dialog.cancel();
			// TXN.000 opens the result screen with no extras, and TPZ.006 or TPZ.007 shows a
			// prompt with the server message or a fixed fallback. Any other code opens the same
			// screen with isSuccess false and the server message. Unlike the Single branch, this
			// branch leaves the batch activity open.
			if("TXN.000".equals(t0StlResponse.getRespCode())){
				Intent intentSuccess = new Intent(activity,T0StlSuccessActivity.class);
				activity.startActivity(intentSuccess);
			}else if( "TPZ.006".equals(t0StlResponse.getRespCode()) || "TPZ.007".equals(t0StlResponse.getRespCode()) ) {
				if(StringUtil.isNotEmpty(t0StlResponse.getRespMsg())) {
					applyFail(t0StlResponse.getRespMsg());
				}else {
					applyFail("额度不足，请联系您的代理商!");
				}
			}else{
				Intent intentFaild = new Intent(activity,T0StlSuccessActivity.class);
				intentFaild.putExtra("isSuccess", false);
				intentFaild.putExtra("message", t0StlResponse.getRespMsg());
				activity.startActivity(intentFaild);
			}
			break;
		case T0StlApplyType.Single:
			if(singleActivity == null || singleActivity.isFinishing()){
				return;
			}
			if(singleActivity.dialog != null)
				singleActivity.dialog.cancel();
			if("TXN.000".equals(t0StlResponse.getRespCode())) {
				Intent intentSuccess = new Intent(singleActivity,T0StlSuccessActivity.class);
				singleActivity.startActivity(intentSuccess);
				// The single screen is finished after it launches the result screen, here and in
				// the failure branch below, so it is removed from the back stack.
				singleActivity.finish();
			}else if( "TPZ.006".equals(t0StlResponse.getRespCode()) || "TPZ.007".equals(t0StlResponse.getRespCode()) ) {
				if(StringUtil.isNotEmpty(t0StlResponse.getRespMsg())) {
					applyFail(t0StlResponse.getRespMsg());
				}else {
					applyFail("额度不足，请联系您的代理商!");
				}
			}else {
				Intent intentFaild = new Intent(singleActivity,T0StlSuccessActivity.class);
				intentFaild.putExtra("isSuccess", false);
				intentFaild.putExtra("message", t0StlResponse.getRespMsg());
				singleActivity.startActivity(intentFaild);
				singleActivity.finish();
			}
			break;
		default:
			break;
		}
		
	}
	

	@Override
	public void getUsableT0StlInfoSuccess(UsableT0StlInfo usableT0StlInfo) {
		
		// Only the Single_GET_USABLE type reacts; for the other types the usable info is ignored.
		if(type == T0StlApplyType.Single_GET_USABLE){
			if(singleActivity == null || singleActivity.isFinishing()){
				return;
			}
			if(singleActivity.dialog != null)
				singleActivity.dialog.cancel();
			// When T0 settlement is allowed, the arrival amount is the transaction amount minus
			// the absolute service fee and the absolute transaction fee, e.g. 100.00 - |-0.60| -
			// |0.50| = 98.90, so both fees count as deductions whatever their sign.
			if(usableT0StlInfo.getIsEnableT0Stl()){
				String totalFee = StringConvertor.convert2Currency(usableT0StlInfo.getTxnAmts().subtract(usableT0StlInfo.getSrvFees().abs()).subtract(usableT0StlInfo.getTxnFees().abs()));
				String serverFee = StringConvertor.convert2Currency(usableT0StlInfo.getSrvFees().abs());
				
				Map<String,String > values = new HashMap<String, String>();
				values.put("arrivalAmt", totalFee);
				values.put("t0Fees",serverFee);

				// The computed amount and service fee are published as a user-defined event before
				// the dialog is built.
				EventPublisherManager.getInstance().publishUserDefinedEvent("t0_t0SinglePage_submitBtn", values);
				
				final Dialog dialog = new Dialog(singleActivity,R.style.Theme_dialog_style);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
				dialog.setContentView(R.layout.t0_stl_submit_dialog_layout);
				TextView arriveamt = (TextView) dialog.findViewById(R.id.stl_t0_amt_tv);
				arriveamt.setText(totalFee + "元");
				TextView t0Fees = (TextView) dialog.findViewById(R.id.stl_t0_fee_tv);
				t0Fees.setText(serverFee + "元");
				TextView txnFees = (TextView) dialog.findViewById(R.id.stl_t0_txn_fee_tv);
				String txnFee = StringConvertor.convert2Currency(usableT0StlInfo.getTxnFees().abs());
				txnFees.setText(txnFee + "元");
				
				View submitBtn = dialog.findViewById(R.id.stl_t0_submit_sure_btn);
				submitBtn.setOnClickListener(new OnPublishEventClickListener("dialogSureBtn", singleActivity.getClass().getName(), new OnPublishEventClickListener.OnRealClickListener(){
					
					@Override
					public void doClick(View v) {
						dialog.dismiss();
						// Confirm closes the dialog and submits the single settlement through the
						// activity, passing no form.
						singleActivity.applySingleT0Stl(null);
						
					}
				}));
				View cancelBtn = dialog.findViewById(R.id.stl_t0_submit_cancel_btn);
				cancelBtn.setOnClickListener(new OnPublishEventClickListener("dialogCancelBtn", singleActivity.getClass().getName(), new OnPublishEventClickListener.OnRealClickListener(){

					@Override
					public void doClick(View v) {
						dialog.dismiss();
						
					}
				}));
				dialog.show();
			}else{
				// When settlement is not allowed, the server's description is shown, or a fixed
				// fallback if it is empty.
				if(StringUtil.isNotEmpty(usableT0StlInfo.getDescription())){
					applyFail(usableT0StlInfo.getDescription());
				}else{
					applyFail("该笔交易已结算或不能即时到账，请选择其他交易！");
				}
			}
		}
	}

	@Override
	public void applyFail(String msg) {
		// Both Single values share the single screen's branch; each branch cancels the progress
		// dialog and then shows msg in an untitled PromptDialog.
		switch (type) {
		case T0StlApplyType.All:
			if(activity == null || activity.isFinishing()){
				return;
			}
			if(activity.dialog != null)
				activity.dialog.cancel();
			new PromptDialog(activity,null,msg).show();
			break;
		case T0StlApplyType.Single:
		case T0StlApplyType.Single_GET_USABLE:
			if(singleActivity == null || singleActivity.isFinishing()){
				return;
			}
			if(singleActivity.dialog != null)
				singleActivity.dialog.cancel();
			new PromptDialog(singleActivity,null,msg).show();
			break;

		default:
			break;
		}
		
		
	}


	@Override
	public void networkError(String msg) {
		//目前网络错误的提示一样
		applyFail(msg);
		
	}

	
	
	@Override
	public void readAndWriteNetworkError(final QueryT0StlCondForm queryT0StlCondForm) {
		// Only All and Single show the retry dialog. It is made non-cancelable, and its retry
		// button closes it and resubmits the same form to the matching activity.
		switch (type) {
		case T0StlApplyType.All:
			if(activity == null || activity.isFinishing()){
				return;
			}
			if(activity.dialog != null)
				activity.dialog.cancel();
			final PromptDialog dialog = new PromptDialog(activity,"提示","网络不稳定，为保障即时到账，请检查网络后重试！");
			dialog.setButtonText("重试");
			dialog.setSureButtonOnclickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					activity.applyT0Stl(queryT0StlCondForm);
				}
			});
			dialog.setCancelable(false);
			dialog.show();
			break;
		case T0StlApplyType.Single:
			if(singleActivity == null || singleActivity.isFinishing()){
				return;
			}
			if(singleActivity.dialog != null)
				singleActivity.dialog.cancel();
			final PromptDialog dialogSingle = new PromptDialog(singleActivity,"提示","网络不稳定，为保障即时到账，请检查网络后重试！");
			dialogSingle.setButtonText("重试");
			dialogSingle.setSureButtonOnclickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialogSingle.dismiss();
					singleActivity.applySingleT0Stl(queryT0StlCondForm);
				}
			});
			dialogSingle.setCancelable(false);
			dialogSingle.show();
			break;

		default:
			break;
		}
	}

}
