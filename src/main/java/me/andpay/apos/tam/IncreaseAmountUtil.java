/*
 * Shows a full-screen transparent dialog offering a quota increase. The close icon only dismisses
 * it. The button dismisses it, starts IncreaseAmountActivity from the given activity and publishes
 * a named event. Showing is guarded so the dialog is not shown on an activity that is already
 * finishing.
 */
package me.andpay.apos.tam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import me.andpay.apos.R;
import me.andpay.apos.scm.activity.IncreaseAmountActivity;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class IncreaseAmountUtil {

	public static void increaseAmountDialog(final TiActivity tiActivity) {
		final Dialog dialog;
		dialog = new Dialog(tiActivity, R.style.Theme_dialog_style_transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.tam_increase_amount_dialog);
		
		Window window = dialog.getWindow();
		// Stretches the dialog window over the whole screen before gravity is set by getLp.
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
		WindowManager.LayoutParams lp =  getLp(tiActivity, window);
		window.setAttributes(lp);
		
		ImageView increase_amount_dialog_close = (ImageView) dialog.findViewById(R.id.increase_amount_dialog_close);
		Button increase_amount_dialog_btn = (Button) dialog.findViewById(R.id.increase_amount_dialog_btn);
		

		increase_amount_dialog_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {

				dialog.dismiss();
			}
		});
		
		//进入提额支付页
		increase_amount_dialog_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {

				// Dismissed before the new activity starts so the dialog does not stay attached to
				// the screen being left.
				dialog.dismiss();
				Intent intent = new Intent(tiActivity, IncreaseAmountActivity.class);
				tiActivity.startActivity(intent);
				EventPublisherManager.getInstance().publishOriginalEvent("v_ed_txnResultPage_showQuotaPageBtn", null);
			}
		});
		
		// The dialog's context is checked rather than tiActivity directly, because a themed dialog
		// wraps the activity in another context.
		if( dialog.isShowing() == false && isAttachedActivityRunning(dialog.getContext())){
			dialog.show();
		}
	}
	
	/**
	 * Unwraps ContextWrapper layers until an Activity is reached; null or any other context
	 * returns false, so the dialog is then not shown.
	 */
	private static boolean isAttachedActivityRunning(Context context){
		if(context == null){
			return false;
		}
		if(context instanceof Activity){
			return !((Activity)context).isFinishing();
		} else if(context instanceof ContextWrapper){
			return isAttachedActivityRunning(((ContextWrapper)context).getBaseContext());
		}
		
		return false;
	}
	
	/**
	 * Returns the window's own attributes object with gravity set to center; the caller passes it
	 * back through setAttributes so the change takes effect.
	 */
	public static WindowManager.LayoutParams getLp(TiActivity tiActivity , Window window){
		
		WindowManager manager =  tiActivity.getWindowManager();
		DisplayMetrics outMetrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(outMetrics);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.CENTER;
		return lp;
	}

}
