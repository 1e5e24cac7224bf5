/*
 * Lets the user write a memo for one transaction and post it asynchronously. The transaction id
 * comes from the launching intent. Text changes and the save-button click are routed by annotation
 * to TxnDetailRemarkController. save() sends the request with a PostTxnMemoCallBackImpl bound to
 * this activity, and postMemoSuccess and postMemoFailed are the entry points for the outcome. On
 * success the memo goes back to the caller as the activity result and the screen closes.
 */
package me.andpay.apos.tqm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.tqm.callback.impl.PostTxnMemoCallBackImpl;
import me.andpay.apos.tqm.event.TxnDetailRemarkController;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.EventDelegateArray;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.tqm_detail_remark_layout)
public class TxnDetailRemarkActivity extends AposBaseActivity {

	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;

	/**
	 * Each text change in the memo field is forwarded to TxnDetailRemarkController as a
	 * TextWatcher event, without a form bean.
	 */
	@EventDelegateArray(@EventDelegate(
			delegate="addTextChangedListener", delegateClass= TextWatcher.class,
			isNeedFormBean=false, toEventController=TxnDetailRemarkController.class,
			type= EventDelegate.DelegateType.eventController))
	@InjectView(R.id.tqm_txn_detail_remark_et)
	public EditText remarkEt;

	@EventDelegate(delegateClass= View.OnClickListener.class,
			toEventController=TxnDetailRemarkController.class)
	@InjectView(R.id.tqm_txn_detail_remark_save_btn)
	public Button remarkBtn;

	/**
	 * Set only when the intent carries "txnIdKey"; otherwise it stays null and save does nothing.
	 */
	private String txnId;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		initData();
		initTitleBar();
	}


	@Override
	protected void onResumeProcess() {
		super.onResumeProcess();
	}


	private void initData(){
		Intent intent = this.getIntent();
		if(intent != null && intent.hasExtra("txnIdKey")){
			txnId = intent.getStringExtra("txnIdKey");
		}
	}

	private void initTitleBar(){
		View.OnClickListener backListener = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				TxnDetailRemarkActivity.this.finish();
			}
		};
		titleBar.setTitle("备注");
		titleBar.setLeftOperationBack("返回", backListener);
	}


	public void save(){
		// With no transaction id there is nothing to attach the memo to, so the save is skipped
		// without any toast.
		if(StringUtil.isBlank(txnId)) {
			return;
		}

		String memo = remarkEt.getText().toString();
		// The text is passed through StringUtil.trimAll before posting; an empty memo is not
		// rejected and is still sent.
		memo = StringUtil.trimAll(memo);

		EventRequest eventRequest = generateSubmitRequest(this);
		eventRequest.open("/tam/postvc.action",
				"postTxnMemo", EventRequest.Pattern.async);
		eventRequest.getSubmitData().put("txn_id", txnId);
		eventRequest.getSubmitData().put("txn_memo", memo);
		eventRequest.getSubmitData().put("txn_memo_type", "tqm");
		eventRequest.callBack(new PostTxnMemoCallBackImpl(this));
		eventRequest.submit();
	}


	/**
	 * The caller reads the saved memo under "txnDetailRemarkKey" with RESULT_OK.
	 */
	public void postMemoSuccess(String memo){
		Intent intent = new Intent();
		intent.putExtra("txnDetailRemarkKey", memo);
		this.setResult(Activity.RESULT_OK, intent);
		finish();
	}

	public void postMemoFailed(String msg){
		// A blank message is replaced by a generic retry text so the toast is never empty.
		if( StringUtil.isBlank(msg) ) {
			msg = "保存失败，请稍后重试";
		}
		ToastTools.centerToast(this, msg);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes without setting a result, so the caller receives the default cancelled
		// result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
