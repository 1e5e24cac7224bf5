/*
 * Shows a contact-service page titled in the title bar. Its back action returns to the previous
 * flow step, and its single button forwards clicks to ContactServiceClickEventController.
 */
package me.andpay.apos.lam.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.lam.event.ContactServiceClickEventController;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.lam_contact_service_layout)
public class ContactServiceActivity extends AposBaseActivity{

	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;
	
	@EventDelegate(delegateClass=View.OnClickListener.class,toEventController=ContactServiceClickEventController.class)
	@InjectView(R.id.lam_contact_service_btn)
	private Button lam_contact_service_btn;
	
	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		initTitleBar();
	}

	private void initTitleBar() {
		View.OnClickListener backClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back steps the flow back with previousSetup rather than finishing the activity
				// directly, so the flow decides which page is shown next.
				TiFlowControlImpl.instanceControl().previousSetup(ContactServiceActivity.this);
			}
		};
		
		titleBar.setTitle("联系客服");
		titleBar.setLeftOperationBack("返回", backClickListener);
	}
}
