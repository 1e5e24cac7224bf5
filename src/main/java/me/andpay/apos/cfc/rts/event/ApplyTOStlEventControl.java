/*
 * Dispatches clicks on the apply page to its ApplyT0StlActivity. The credit-card button goes
 * straight to applyWithCreditPhoto, while the zima button first publishes a tracking event and
 * then calls applyWithZima. Any other view id is ignored.
 */
package me.andpay.apos.cfc.rts.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.cfc.rts.activity.ApplyT0StlActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class ApplyTOStlEventControl extends AbstractEventController{
	
	public void onClick (Activity activity , FormBean formBean , View view){
		// The cast only succeeds for ApplyT0StlActivity; any other activity throws
		// ClassCastException.
		ApplyT0StlActivity applyT0StlActivity = (ApplyT0StlActivity)activity;
		
		switch (view.getId()) {
			case R.id.btn_apply_with_creditcard:
				
				applyT0StlActivity.applyWithCreditPhoto();
				
				break;
				
			case R.id.btn_apply_with_zima:
				
				EventPublisherManager.getInstance().publishOriginalEvent(
						"v_lam_applyT0Page_applyT0WithZimaBtn_click", null);
				
				applyT0StlActivity.applyWithZima();
				
				break;
			default :
				break;
		}
		
	}
}
