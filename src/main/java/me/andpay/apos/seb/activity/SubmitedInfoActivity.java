/*
 * Shows the screen that follows a submission, with the title bar hidden and the return button
 * routed to SubmitedInfoEventControl. The button reads 设置密码 (set password) when the flow context's
 * isModify is false and 返回 (back) when it is true. The back key is consumed and does nothing, so
 * the user leaves this screen only through the button.
 */
package me.andpay.apos.seb.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.seb.event.SubmitedInfoEventControl;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.seb_submit_evidence_suceess_layout)
public class SubmitedInfoActivity extends SebBaseActivity {

	@InjectView(R.id.seb_submit_titlebar)
	public TiTitleBar titleBar;

	@InjectView(R.id.biz_submit_tilte_text)
	public TextView titleView;

	@InjectView(R.id.biz_submit_success_img)
	public ImageView hintImage;

	@InjectView(R.id.biz_submit_detail_text)
	public TextView detailView;

	@InjectView(R.id.biz_submit_error_text)
	public TextView errorText;
	
	@EventDelegate(delegateClass = View.OnClickListener.class,isNeedFormBean = false,toEventController = SubmitedInfoEventControl.class,type = EventDelegate.DelegateType.eventController)
	@InjectView(R.id.biz_submit_success_return_btn)
	public Button returnButton;
	
	@Override
	public void doCreate(Bundle bundle) {
		super.doCreate(bundle);
		titleBar.setVisibility(View.GONE);
		ExpandBusinessContext context = TiFlowControlImpl.instanceControl()
                .getFlowContextData(ExpandBusinessContext.class);
		// The flow context must be present here; isModify alone picks the button label.
		if(!context.isModify()){
			returnButton.setText("设置密码");
		} else{
			returnButton.setText("返回");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Returning true consumes back without any navigation.
				return true;
			default:
				return super.onKeyDown(keyCode, event);
		}
	}
}
