/*
 * Risk-warning screen with two buttons. The confirm button is handled by SureUseClickController
 * and the call-phone button by PhoneBtnClickController, both wired through EventDelegate. doCreate
 * adds nothing beyond the superclass setup.
 */
package me.andpay.apos.lam.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import me.andpay.apos.R;
import me.andpay.apos.common.activity.AposSingleActivity;
import me.andpay.apos.scm.event.PhoneBtnClickController;
import me.andpay.apos.scm.event.SureUseClickController;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.lam_risk_prompt_layout)
public class RiskPromptActivity extends AposSingleActivity {

	@InjectView(R.id.lam_sure_use_btn)
	@EventDelegate(delegateClass=View.OnClickListener.class,
			toEventController=SureUseClickController.class)
	public Button sureBtn;
	
	@InjectView(R.id.lam_call_phone_btn)
	@EventDelegate(delegateClass=View.OnClickListener.class,
			toEventController=PhoneBtnClickController.class)
	public Button callPhoneBtn;
	
	
	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
	}

}
