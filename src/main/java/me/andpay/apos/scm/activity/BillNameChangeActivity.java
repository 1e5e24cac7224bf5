/*
 * Lets the user replace the name printed on receipts and submits it to the server together with
 * the password from the launching intent. changeName checks the input, publishes a start tracking
 * event, shows a progress dialog and sends an async request whose callback gets this activity.
 * changeSuccess and changeFaild close that dialog and publish the matching tracking event. On
 * success, the new name goes back to the caller under "billname", the same key the current name
 * arrived under.
 */
package me.andpay.apos.scm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.scm.callback.impl.BillNameChangeCallbackImpl;
import me.andpay.apos.scm.event.BillNameChangeEventControl;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.cache.HashMap;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.scm_bill_name_change_layout)
public class BillNameChangeActivity extends AposBaseActivity{
	
	@InjectView(R.id.scm_bill_old_name_text)
	private TextView oldName;
	@InjectView(R.id.scm_bill_new_name_text)
	private EditText newNameEdit;
	/**
	 * Taps on the submit button go to BillNameChangeEventControl, which then drives changeName.
	 */
	@EventDelegate(delegateClass = View.OnClickListener.class,
			toEventController = BillNameChangeEventControl.class)
	@InjectView(R.id.scm_bill_name_change_btn)
	private Button nameChange;
	
	@InjectView(R.id.scm_bill_name_titlebar)
	private TiTitleBar titleBar;
	
	private String password;
	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		initView();
	}
	
	private void initView() {
		View.OnClickListener listener = new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				EventPublisherManager.getInstance().publishOriginalEvent("v_cm_changeVoucherPage_onBackBtn", null);
				finish();
			}
			
		};
		titleBar.setTitle("修改票据名称");
		titleBar.setLeftOperationBack("返回", listener);
		Intent intent = getIntent();
		
		password = intent.getStringExtra("password");
		String name = intent.getStringExtra("billname");
		// A blank or missing current name leaves the old-name label as the layout set it.
		if (StringUtil.isNotBlank(name)) {
			oldName.setText(name);
		}
		
	}
	/**
	 * 修改票据名称事件请求
	 */
	public void changeName(){
		String name = newNameEdit.getText().toString().trim();
		
		// A blank or whitespace-only name is rejected with a toast before any tracking event or
		// request is sent.
		if (!StringUtil.isNotBlank(name)) {
			ToastTools.centerToast(this, "请填写新票据名称");
			return ;
		}
		Map<String, String> params = new HashMap<String,String>();
		params.put("merchantName", name);
		EventPublisherManager.getInstance().publishOriginalEvent("u_cm_changeVoucherPage_updateBusinessInfo_start", params);
		ProcessDialogUtil.showDialog(this, "正在加载...");
		EventRequest request = generateSubmitRequest(this);
		request.open("/scm/billNameChange.action", "changeName", EventRequest.Pattern.async);
		// The trimmed name is what gets sent. For example, "  小店 " is submitted as "小店".
		request.getSubmitData().put("newName", name);
		request.getSubmitData().put("password", password);
		request.callBack(new BillNameChangeCallbackImpl(this));
		request.submit();
	}
	
	public void changeSuccess() {
		ProcessDialogUtil.closeDialog();
		EventPublisherManager.getInstance().publishOriginalEvent("u_cm_changeVoucherPage_updateBusinessInfo_success", null);
		ToastTools.centerToast(this, "您已修改成功");
		Intent it = new Intent(); 
		// The result is read again from the edit box after the request succeeds, trimmed the same
		// way as the submitted value.
		it.putExtra("billname", newNameEdit.getText().toString().trim()); 
		setResult(RESULT_OK, it);
		finish();
		
	}
	
	public void changeFaild(String msg) {
		ProcessDialogUtil.closeDialog();
		Map<String, String> params = new HashMap<String, String>();
		// A blank server message falls back to "修改失败。" for both the tracking event and the prompt
		// dialog.
		params.put("message", StringUtil.isNotBlank(msg) ? msg : "修改失败。");
		EventPublisherManager.getInstance().publishOriginalEvent("u_cm_changeVoucherPage_updateBusinessInfo_failed", params);
		new PromptDialog(this,"提示",StringUtil.isNotBlank(msg) ? msg : "修改失败。").show();
	}

}
