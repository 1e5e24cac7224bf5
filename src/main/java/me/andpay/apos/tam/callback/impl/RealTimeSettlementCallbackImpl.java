/*
 * Reports the outcome of a real-time fee settlement request made from PostVoucherActivity. Each
 * path first cancels the activity's T0 submit dialog. The response-based success method sorts the
 * response code into success or failure, and on failure it reuses the error path, which then
 * always shows a failure prompt. Prompts are built by a local dialog helper that highlights part
 * of the message in blue, and a network error offers a retry that reopens the activity's fee
 * dialog.
 */
package me.andpay.apos.tam.callback.impl;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import me.andpay.ac.term.api.tpz.T0StlResponse;
import me.andpay.apos.R;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.tam.activity.PostVoucherActivity;
import me.andpay.apos.tam.callback.RealTimeSettlementCallback;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class RealTimeSettlementCallbackImpl implements RealTimeSettlementCallback{

	private final PostVoucherActivity activity;
	
	public RealTimeSettlementCallbackImpl(PostVoucherActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void realTimeSettlementSucc(boolean isSucess) {
		clear();
		if(isSucess){
			// Characters 1 to 4 of the success message get the highlight color.
			this.showDialog(activity, activity.getResources().getString(R.string.tam_t0_settlement_sucess), activity.getResources().getString(R.string.tam_t0_fee_settlement_sucess_msg), 1, 5);
		}
	}
	
	/**
	 * Builds the prompt from com_prompt_dialog_layout, and an empty title or message hides its
	 * view instead of setting it. The characters from startPo up to but not including endPo are
	 * colored, so both must lie within the message length or setSpan throws.
	 */
	private void showDialog(Context context,String titlestr, String msgstr,int startPo,int endPo){
		final Dialog dialog = new Dialog(context, R.style.Theme_dialog_style);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.com_prompt_dialog_layout);
		Button sureBt = (Button) dialog.findViewById(R.id.com_prompt_sure_btn);
		sureBt.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		if(!StringUtil.isEmpty(titlestr)){
			TextView titleText = (TextView) dialog.findViewById(R.id.com_prompt_dialog_title_tv);
			titleText.setText(titlestr);
		}else{
			TextView titleText = (TextView) dialog.findViewById(R.id.com_prompt_dialog_title_tv);
			titleText.setVisibility(View.GONE);
		}
		
		if(!StringUtil.isEmpty(msgstr)){
			TextView messageText =  (TextView) dialog.findViewById(R.id.com_prompt_dialog_tv);
			SpannableStringBuilder style = new SpannableStringBuilder(msgstr);  
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#2e86ca")),startPo,endPo,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			messageText.setText(style);
		}else{
			TextView messageText =  (TextView) dialog.findViewById(R.id.com_prompt_dialog_tv);
			messageText.setVisibility(View.GONE);
		}

		dialog.show();
	}

	@Override
	public void realTimeSettlementError(String msg, boolean isSucess) {
		clear();
		if(isSucess){
			// The failure message highlights characters 9 to 12.
			this.showDialog(activity, activity.getResources().getString(R.string.tam_t0_settlement_failed), activity.getResources().getString(R.string.tam_t0_fee_settlement_failed_msg), 9 , 13);
		}
	}
	
	private void clear(){
		if(activity.t0SubmitDialog != null && activity.t0SubmitDialog.isShowing()){
			activity.t0SubmitDialog.cancel();
		}
	}

	@Override
	public void netWorkerror(boolean isSucess) {
		clear();
		if(isSucess){
			final OperationDialog dialog = new OperationDialog(activity,"网络异常","是否确认重新发送请求", true);
			dialog.setSureButtonOnclickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					activity.showRealTimeFeeDialog();
				}
			});
			dialog.setCancelButtonOnclickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				} 
			});
			 dialog.show();
		}
	}

	@Override
	public void realTimeSettlementSucc(T0StlResponse response,boolean isSucess) {
		// On TXN.000 the dialog is cleared, and the success prompt is shown only if the flag is
		// true. Any other code calls realTimeSettlementError with true, so the failure prompt
		// appears whatever the flag. TPZ.006 and TPZ.007 pass the response message, or the quota
		// message when it is empty; every other code passes a generic submit-failed text.
		if("TXN.000".equals(response.getRespCode())) {
			clear();
			if(isSucess){
				
				this.showDialog(activity, activity.getResources().getString(R.string.tam_t0_settlement_sucess), activity.getResources().getString(R.string.tam_t0_fee_settlement_sucess_msg), 1, 5);
			}
		} else {
			if("TPZ.006".equals(response.getRespCode()) ||
					"TPZ.007".equals(response.getRespCode())) {
				
				if(StringUtil.isNotEmpty(response.getRespMsg())) {
					realTimeSettlementError(response.getRespMsg(),true);
				} else {
					realTimeSettlementError("额度不足，请联系您的代理商!",true);
				}
				
			} else {
				
				realTimeSettlementError("提交失败!",true);
			}
		}
	}
	
}
