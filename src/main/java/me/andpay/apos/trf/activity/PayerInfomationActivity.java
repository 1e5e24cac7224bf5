/*
 * Collects the payer's name, ID number and phone as one step of the transfer flow. Text watchers
 * and clicks go to event controllers, which use enableNextBotton or validateInputData to gate the
 * next button. submitInfomation writes the values into the flow's TransferContext and into
 * app-context attributes, then advances the flow. When the flush flag is set on resume, those
 * saved attributes refill the form, and a picked payer contact refills it through
 * onActivityResult.
 */
package me.andpay.apos.trf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.trf.event.NameChangedEventControl;
import me.andpay.apos.trf.event.PayerIdChangedEventControl;
import me.andpay.apos.trf.event.PayerInfomationEventControl;
import me.andpay.apos.trf.event.PayerPhoneChangedEventControl;
import me.andpay.apos.trf.flow.model.TransferContext;
import me.andpay.mobile.baseui.TiCleanableEditText;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.context.TiContext;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.trf_payer_info_layout)
public class PayerInfomationActivity extends AposBaseActivity {

	/**
	 * Matched in onActivityResult for a payer chosen from saved contacts.
	 */
	public final static int SELECT_PAYER_INTENT_CODE = 3;
	
	@InjectView(R.id.trf_payer_info_titlebar)
	public TiTitleBar titleBar;
	@EventDelegate(delegate="addTextChangedListener", delegateClass = TextWatcher.class, toEventController = NameChangedEventControl.class, isNeedFormBean=false, type=EventDelegate.DelegateType.eventController)
	@InjectView(R.id.trf_payer_name_edit)
	public TiCleanableEditText nameEdit;
	@EventDelegate(delegate="addTextChangedListener", delegateClass = TextWatcher.class, toEventController = PayerIdChangedEventControl.class, isNeedFormBean=false, type=EventDelegate.DelegateType.eventController)
	@InjectView(R.id.trf_payer_id_edit)
	public TiCleanableEditText idEdit;
	@EventDelegate(delegate="addTextChangedListener", delegateClass = TextWatcher.class, toEventController = PayerPhoneChangedEventControl.class, isNeedFormBean=false, type=EventDelegate.DelegateType.eventController)
	@InjectView(R.id.trf_payer_notice_edit)
	public TiCleanableEditText phoneEdit;
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = PayerInfomationEventControl.class, isNeedFormBean=false, type=EventDelegate.DelegateType.eventController)
	@InjectView(R.id.trf_payer_next_step_btn)
	public Button nextButton;
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = PayerInfomationEventControl.class, isNeedFormBean=false, type=EventDelegate.DelegateType.eventController)
	@InjectView(R.id.trf_common_payer_image)
	public ImageView payerImage;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		initTitleBar();
	}

	@Override
	protected void onResumeProcess() {
		// The form is refilled only when the flag is true, and the flag is removed either way so
		// the refill happens once per set.
		if(getAppContext().getAttribute("vas_transfer_payer_flush_data") !=null && (Boolean)getAppContext().getAttribute("vas_transfer_payer_flush_data")){
			fillContentData();
		}
		getAppContext().removeAttribute("vas_transfer_payer_flush_data");
	}
	
	private void fillContentData(){
		TiContext tiContext = getAppContext();
		String payerName = (String)tiContext.getAttribute("vas_transfer_payer_name");
		String payerId = (String)tiContext.getAttribute("vas_transfer_payer_id");
		String payerPhone = (String)tiContext.getAttribute("vas_transfer_payer_phone");
		
		if(StringUtil.isNotBlank(payerName)){
			// Each field is focused before it is filled, and the cursor is moved to the end of the
			// text.
			nameEdit.requestFocus();
			nameEdit.setText(payerName);
			nameEdit.setSelection(nameEdit.getText().length());
		}
		
		if(StringUtil.isNotBlank(payerId)){
			idEdit.requestFocus();
			idEdit.setText("");
			idEdit.setText(payerId);
			idEdit.setSelection(idEdit.getText().length());
		}
		
		if(StringUtil.isNotBlank(payerPhone)){
			phoneEdit.requestFocus();
			phoneEdit.setText("");
			phoneEdit.setText(payerPhone);
			phoneEdit.setSelection(phoneEdit.getText().length());
		}
	}
	
	private void initTitleBar(){
		View.OnClickListener backListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 返回前一个步骤
				TiFlowControlImpl.instanceControl().previousSetup(PayerInfomationActivity.this);
			}
		};

		titleBar.setTitle("转出卡信息");
		titleBar.setLeftOperationBack("返回", backListener);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case SELECT_PAYER_INTENT_CODE:
			if (resultCode == CommonContactActivity.SELECT_PAYER_RESPONSE_CODE) {
				// ID and phone are cleared first, so a contact without a phone does not keep the
				// previous payer's phone, since the phone is only set when non-blank.
				idEdit.setText("");
				phoneEdit.setText("");
				String payerName = data.getStringExtra("payerName");
				String payerIdCard = data.getStringExtra("certNo");
				String payerPhone = data.getStringExtra("mobile");

				nameEdit.requestFocus();
				nameEdit.setText(payerName);
				idEdit.requestFocus();
				idEdit.setText(payerIdCard);
				idEdit.setSelection(idEdit.getText().length());
				if (StringUtil.isNotBlank(payerPhone)) {
					phoneEdit.requestFocus();
					phoneEdit.setText(payerPhone);
					phoneEdit.setSelection(phoneEdit.getText().length());
				}
				
				enableNextBotton();
				break;
			} else {
				return;
			}
		}
	}
	
	public void submitInfomation(String payerId, String payerPhone) {
		// Expects the TransferContext that the payee page stored through setFlowContextData when
		// it started the flow.
		TransferContext transferContext = TiFlowControlImpl.instanceControl().getFlowContextData(TransferContext.class);
		
		transferContext.setPayerId(payerId);
		transferContext.setPayerPhone(payerPhone);
		transferContext.setPayerName(nameEdit.getText().toString().trim());
		
		// Saved in app context so a later resume with the flush flag can refill the form.
		getAppContext().setAttribute("vas_transfer_payer_name", nameEdit.getText().toString().trim());
		getAppContext().setAttribute("vas_transfer_payer_id", payerId);
		getAppContext().setAttribute("vas_transfer_payer_phone",payerPhone);
		
		// Advances the flow along its "success" transition.
		TiFlowControlImpl.instanceControl().nextSetup(this, "success");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	public void enableNextBotton() {
		// Only name and ID are required; the phone is optional.
		if (nameEdit.getText().length() > 0 && idEdit.getText().length() > 0){
			nextButton.setEnabled(true);
		}else {
			nextButton.setEnabled(false);
		}
	}
	
	public void validateInputData(){
		String id = idEdit.getText().toString().replace(" ", "").trim();
		// A stricter check than enableNextBotton: with spaces removed the ID must be exactly 18
		// characters, so a 17-character ID disables the button even when the name is set.
		if(id.length() == 18 && StringUtil.isNotBlank(nameEdit.getText().toString() )){
			nextButton.setEnabled(true);
		}else{
			nextButton.setEnabled(false);
		}
	}
}
