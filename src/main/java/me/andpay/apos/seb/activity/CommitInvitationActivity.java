/*
 * Shows the merchant's invitation details for review during the expand-business flow. It reads the
 * shared ExpandBusinessContext from the flow control and lists it through CommitInvitationAdapter.
 * Clicks on the modify and continue buttons go to CommitInvitationEventControl, but here the
 * modify button and the tag are hidden, leaving only a next-step button. Both the title bar's back
 * action and the hardware Back key return to the previous flow step.
 */
package me.andpay.apos.seb.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.seb.adapter.CommitInvitationAdapter;
import me.andpay.apos.seb.event.CommitInvitationEventControl;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.apos.seb.model.InvitationItemModel;
import me.andpay.apos.seb.model.InvitationModelGenerator;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.seb_check_invitation_info_layout)
public class CommitInvitationActivity extends SebBaseActivity {
	
	@InjectView(R.id.seb_invitation_check_titlebar)
	public TiTitleBar titleBar;
	
	@InjectView(R.id.biz_invitation_button_tag)
	public TextView buttonTag;
	
	@EventDelegate(type = EventDelegate.DelegateType.eventController, 
			toEventController = CommitInvitationEventControl.class, 
			delegateClass = View.OnClickListener.class, isNeedFormBean = false)
	@InjectView(R.id.biz_invitation_detail_modify_btn)
	public Button modifyBtn;
	
	@EventDelegate(type = EventDelegate.DelegateType.eventController, 
			toEventController = CommitInvitationEventControl.class, 
			delegateClass = View.OnClickListener.class, isNeedFormBean = false)
	@InjectView(R.id.biz_invitation_detail_goon_btn)
	public Button goonBtn;
	
	@InjectView(R.id.seb_invitation_info_list)
	public ListView infoListView;
	
	
	@Override
	public void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		initTitleBar();
		fillInvitationInfo();
	}
	
	/**
	 * Assumes the flow context already holds an ExpandBusinessContext; the simple item list is
	 * rebuilt from it each time this runs, and the new adapter replaces any adapter already set.
	 */
	public void fillInvitationInfo(){
		ExpandBusinessContext flowContext = TiFlowControlImpl.instanceControl().getFlowContextData(
				ExpandBusinessContext.class);
		List<InvitationItemModel> invitationItemList = InvitationModelGenerator.generateSimpleInvitationItemList(flowContext);
		// Hiding the tag and the modify button and relabelling the continue button turns the
		// screen into a one-way confirmation step; the continue button still sends its clicks to
		// the event control.
		buttonTag.setVisibility(View.GONE);
		modifyBtn.setVisibility(View.GONE);
		goonBtn.setText(getResources().getString(R.string.seb_next_step_str));
		 CommitInvitationAdapter adapter = new CommitInvitationAdapter(this, invitationItemList);
		 infoListView.setAdapter(adapter);
	}
    
	private void initTitleBar() {
		// A plain click listener, so the title bar's back steps the flow back the same way the
		// Back key does in onKeyDown.
		View.OnClickListener back = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TiFlowControlImpl.instanceControl().previousSetup(CommitInvitationActivity.this);
			}
		};

		titleBar.setTitle("核对费率");
		titleBar.setLeftOperationBack("返回", back);
	}
	
	@Override
	protected void onResumeProcessBeforeLock() {
		super.onResumeProcessBeforeLock();
	}
	
	/**
	 * Back is consumed and steps to the previous flow stage; other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			TiFlowControlImpl.instanceControl().previousSetup(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
