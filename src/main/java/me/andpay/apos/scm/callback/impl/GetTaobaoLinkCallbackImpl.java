/*
 * Completes a request for a purchase link on whichever of five screens started it:
 * DeviceDetailActivity, DeviceListActivity, PromptDeviceInsertActivity,
 * ScmCardReaderStatusActivity or TxnAcitivty. Each branch casts to the concrete type to reach that
 * screen's dialog field. Success stores the returned link only for the device list; failure shows
 * the message in a prompt on every listed screen. Activities of any other type get no handling at
 * all.
 */
package me.andpay.apos.scm.callback.impl;

import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.scm.activity.DeviceDetailActivity;
import me.andpay.apos.scm.activity.DeviceListActivity;
import me.andpay.apos.scm.activity.PromptDeviceInsertActivity;
import me.andpay.apos.scm.activity.ScmCardReaderStatusActivity;
import me.andpay.apos.scm.callback.GetTaobaoLinkCallback;
import me.andpay.apos.tam.activity.TxnAcitivty;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;

@CallBackHandler
public class GetTaobaoLinkCallbackImpl implements GetTaobaoLinkCallback {
	
	/**
	 * The screen that issued the request; its runtime type picks the branch in both methods.
	 */
	private TiActivity mTiActivity;
	
	public GetTaobaoLinkCallbackImpl(TiActivity mTiActivity){
		this.mTiActivity = mTiActivity;
	}
	
	@Override
	public void getSuccess(String msg) {
		
		// On success every known screen cancels its own loading dialog, if present.
		if (this.mTiActivity instanceof DeviceDetailActivity) {
			DeviceDetailActivity activity = (DeviceDetailActivity)mTiActivity;
			if(activity.dialog != null){
				activity.dialog.cancel();
			}
			
		}else if(this.mTiActivity instanceof DeviceListActivity){
			DeviceListActivity activity = (DeviceListActivity)mTiActivity;
			if(activity.dialog != null){
				activity.dialog.cancel();
			}
			// Only the device list keeps the returned string, under a shared attribute in the app
			// context; the other four screens just close their dialog.
			activity.getAppContext().setAttribute("taobao_buy_link", msg);
			
		}else if(this.mTiActivity instanceof PromptDeviceInsertActivity){

			PromptDeviceInsertActivity activity = (PromptDeviceInsertActivity)mTiActivity;
			if(activity.dialog != null){
				activity.dialog.cancel();
			}
			
		}else if(this.mTiActivity instanceof ScmCardReaderStatusActivity){
			ScmCardReaderStatusActivity activity = (ScmCardReaderStatusActivity)mTiActivity;
			if(activity.dialog != null){
				activity.dialog.cancel();
			}
		}else if(this.mTiActivity instanceof TxnAcitivty){
			
			TxnAcitivty acitivty = (TxnAcitivty)mTiActivity;
			if(acitivty.dialog != null){
				acitivty.dialog.cancel();
			}
		}
	}

	@Override
	public void getFailed(String message) {
		
		// Each branch cancels the loading dialog first and then opens a prompt with no title and
		// the server message as its body.
		if (this.mTiActivity instanceof DeviceDetailActivity) {
			DeviceDetailActivity activity = (DeviceDetailActivity)mTiActivity;
			if(activity.dialog != null){
				activity.dialog.cancel();
			}
			new PromptDialog(activity, null, message).show();
			
		}else if(this.mTiActivity instanceof DeviceListActivity){
			DeviceListActivity activity = (DeviceListActivity)mTiActivity;
			if(activity.dialog != null){
				activity.dialog.cancel();
			}
			new PromptDialog(activity, null, message).show();
			
		}else if(this.mTiActivity instanceof PromptDeviceInsertActivity){

			PromptDeviceInsertActivity activity = (PromptDeviceInsertActivity)mTiActivity;
			if(activity.dialog != null){
				activity.dialog.cancel();
			}
			new PromptDialog(activity, null, message).show();
			
		}else if(this.mTiActivity instanceof ScmCardReaderStatusActivity){
			ScmCardReaderStatusActivity activity = (ScmCardReaderStatusActivity)mTiActivity;
			
			if(activity.dialog != null){
				activity.dialog.cancel();
			}
			new PromptDialog(activity, null, message).show();
			
		}else if(this.mTiActivity instanceof TxnAcitivty){
			
			// The transaction screen is handled like the others, cancelling its dialog before the
			// prompt opens.
			TxnAcitivty acitivty = (TxnAcitivty)mTiActivity;
			if(acitivty.dialog != null){
				acitivty.dialog.cancel();
			}
			new PromptDialog(acitivty, null, message).show();
			
		}
	}

}
