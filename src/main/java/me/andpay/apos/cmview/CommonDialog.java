/*
 * Wraps a non-cancelable progress dialog that is built only when ActivityUtil.isActive accepts the
 * context. Every method checks for a missing dialog. So once construction skipped it or destory
 * dropped it, calls do nothing and getDialog returns null.
 */
package me.andpay.apos.cmview;

import android.app.Dialog;
import android.content.Context;

import me.andpay.apos.common.util.ActivityUtil;

public class CommonDialog {
	private TiCustomProgressDialog dialog;

	public CommonDialog(Context context,String title) {
		if (ActivityUtil.isActive(context)) {
			dialog = new TiCustomProgressDialog(context);
			dialog.setMessage(title);
			dialog.setCancelable(false);
		}
	}

	
	public void destory(){
		// Only drops the reference; a dialog that is showing is not dismissed here.
		if(dialog!=null) dialog = null;
	}
	
	public void setCancelable(boolean flag){
		if(dialog!=null)dialog.setCancelable(flag);
	}
	
	public void show() {
		if (dialog!=null && !dialog.isShowing() && ActivityUtil.isActive(dialog.getContext())) {
			dialog.show();
		}
	}

	public void cancel() {
		if (isShowing() && ActivityUtil.isActive(dialog.getContext()))
			dialog.dismiss();
	}

	public Dialog getDialog() {
		return dialog;
	}
	
	public void setMsg(String msg){
		if (isShowing())
			dialog.setMessage(msg);
	}

	public boolean isShowing() {
		return dialog!=null && dialog.isShowing();
	}
	

}
