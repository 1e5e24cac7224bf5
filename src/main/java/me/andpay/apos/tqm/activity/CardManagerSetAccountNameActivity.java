/*
 * Collects a name for one card and sends it to the server as a card update. doCreate reads the
 * card number from the "s3EncCardNo" intent extra. save trims the text field and, only when
 * something is left, builds an UpdPartyCardReq and submits it asynchronously to the updateTxnCard
 * action, with a QueryTxnCardCallbackImpl bound to this activity. updatePartyCardSuccess hands a
 * returned PartyCard back to the caller as JSON under "partyCardKey" with RESULT_OK and closes the
 * screen.
 */
package me.andpay.apos.tqm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.bams.model.PartyCard;
import me.andpay.ac.term.api.bams.request.UpdPartyCardReq;
import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.tqm.callback.impl.QueryTxnCardCallbackImpl;
import me.andpay.apos.tqm.event.SetAccountNameController;
import me.andpay.ti.util.JSON;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.EventDelegateArray;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.tqm_card_manager_set_account_name_layout)
public class CardManagerSetAccountNameActivity extends AposBaseActivity{

	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;
	/**
	 * Clicks on the save button and text changes in the field are routed to
	 * SetAccountNameController instead of being handled here.
	 */
	@EventDelegate(delegateClass=OnClickListener.class,toEventController=SetAccountNameController.class)
	@InjectView(R.id.set_account_name_save_btn)
	public Button accountNameBtn;
	@EventDelegateArray({@EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class,type =EventDelegate.DelegateType.eventController,toEventController=SetAccountNameController.class, isNeedFormBean = false)})
	@InjectView(R.id.set_account_name_et)
	public EditText accountNameEt;

	/**
	 * Stays null when the intent lacks the extra, and updatePartyCard then sends the request
	 * without a card number.
	 */
	private String cardNo;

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
		Intent intent = getIntent();
		if (intent != null && intent.hasExtra("s3EncCardNo")){
			cardNo = intent.getStringExtra("s3EncCardNo");
		}
	}
	private void initTitleBar(){
		OnClickListener backListener = new OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		};
		titleBar.setTitle("设置银行卡账户名称");
		titleBar.setLeftOperationBack("返回", backListener);
	}


	public void save(){
		String accountName;
		// Whitespace-only input yields a blank string, so nothing is submitted and the screen
		// stays open.
		accountName = StringUtil.trimAll(accountNameEt.getText().toString());
		if(StringUtil.isNotBlank(accountName)){
			updatePartyCard(null,null,accountName);
		}
	}

	private void updatePartyCard(String memo,String cardHoldersName,String accountName){
		EventRequest request = generateSubmitRequest(this);
		UpdPartyCardReq updPartyCardReq = new UpdPartyCardReq();
		if(StringUtil.isNotBlank(cardNo)){
			updPartyCardReq.setCardNo(cardNo);
		}
		Map<String, String> updParams = new HashMap<String, String>();
		if (StringUtil.isNotBlank(accountName)){
			// The entered name is stored under the "memo" update key; with no name the map goes
			// out empty.
			updParams.put("memo", accountName);
		}
		updPartyCardReq.setUpdParams(updParams);
		request.getSubmitData().put("updPartyCardReq", updPartyCardReq);
		request.open("/tqm/txnCard.action", "updateTxnCard", EventRequest.Pattern.async);
		request.callBack(new QueryTxnCardCallbackImpl(this));
		request.submit();
	}

	/**
	 * A null card skips the result and keeps the screen open, but the success event below is still
	 * published.
	 */
	public void updatePartyCardSuccess(PartyCard partyCard){
		if(partyCard != null){
			Intent intent = new Intent();
			String partyCardJSON = JSON.getDefault().toJSONString(partyCard);
			intent.putExtra("partyCardKey",partyCardJSON);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
		EventPublisherManager.getInstance().publishOriginalEvent("u_tqm_memoSettingPage_setting_success", null);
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
		// Back closes without setResult, so the caller receives RESULT_CANCELED and no card data.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
