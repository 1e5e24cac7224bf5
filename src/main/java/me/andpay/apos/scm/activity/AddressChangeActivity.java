/*
 * Lets the user pick a city and enter a detailed address, then submits the combined address to the
 * server. The password from the launching intent is sent along with it. The new city comes back
 * from SelectCityActivity through onActivityResult under ADDRESSREQUEST. changeAddress checks the
 * input, publishes a tracking event, shows a progress dialog and submits an async request. The
 * request's callback gets this activity, and changeSuccess and changeFaild close the dialog and
 * report the outcome. On success, the combined address goes back to the caller as the result under
 * "addressname".
 */
package me.andpay.apos.scm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.scm.callback.impl.AddressChangeCallbackImpl;
import me.andpay.apos.scm.event.AddressChangeEventControl;
import me.andpay.apos.seb.activity.SelectCityActivity;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.cache.HashMap;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.scm_address_change_layout)
public class AddressChangeActivity extends AposBaseActivity {
	
	/**
	 * This request code is used both when starting SelectCityActivity and when checking its
	 * result, so the two uses must stay in step.
	 */
	public static final int ADDRESSREQUEST = 0;

	@InjectView(R.id.scm_address_old_name_text)
	private TextView oldAddressText;
	
	@InjectView(R.id.scm_address_city_text)
	private TextView addressCityText;
	/**
	 * Taps on the city row and the submit button are handled in AddressChangeEventControl.
	 */
	@EventDelegate(delegateClass = View.OnClickListener.class,
			toEventController = AddressChangeEventControl.class)
    @InjectView(R.id.scm_address_city_lay)
    private View cityLay;
	
	@InjectView(R.id.scm_address_new_name_text)
	private TextView newAddressText;
	@EventDelegate(delegateClass = View.OnClickListener.class,
			toEventController = AddressChangeEventControl.class)
	@InjectView(R.id.scm_address_change_btn)
	private Button addressChangeBtn;
	
	@InjectView(R.id.scm_address_change_titlebar)
	private TiTitleBar tiTitleBar;
	/**
	 * Held from the launching intent until the submit, and sent unchanged with the address change
	 * request.
	 */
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
				// A back-button tracking event is published before the screen closes.
				EventPublisherManager.getInstance().publishOriginalEvent("v_cm_changeAddressPage_onBackBtn", null);
				finish();
			}
			
		};
		tiTitleBar.setTitle("修改地址");
		tiTitleBar.setLeftOperationBack("返回", listener);
		Intent intent = getIntent();
		
		password = intent.getStringExtra("password");
		String name = intent.getStringExtra("addressname");
		if (StringUtil.isNotBlank(name)) {
			oldAddressText.setText(name);
		}
		
	}
	
	/**
	 * 修改地址事件请求
	 */
	public void changeAddress() {
		String dizhiCity =addressCityText.getText().toString().trim();
		// "点击选择" is the city text shown while no city has been chosen, so matching it means the
		// user has not picked a city yet.
		if("点击选择".equals(dizhiCity)){
            ToastTools.centerToast(this, "请选择城市。");
            return;
		}
		String dizhi = newAddressText.getText().toString().trim();
		// The check is a negated isNotBlank, so a blank or whitespace-only detail address is
		// rejected with a toast and nothing is submitted.
		if (!StringUtil.isNotBlank(dizhi)) {
			ToastTools.centerToast(this, "请填写具体地址。");
			return ;
		}
		
		Map<String, String> params = new HashMap<String,String>();
		
		// City and detail are joined with no separator. For example, "上海市" plus "某路1号" gives
		// "上海市某路1号", and the same value is sent as detailAddress below.
		params.put("placeAddress", dizhiCity +dizhi);
		EventPublisherManager.getInstance().publishOriginalEvent("u_cm_changeAddressPage_updateBusinessInfo_start", params);
		
		// The dialog must be closed by changeSuccess or changeFaild. This method returns right
		// after submitting and does not wait for the async request.
		ProcessDialogUtil.showDialog(this, "正在加载...");
		EventRequest request = generateSubmitRequest(this);
		request.open("/scm/addressChange.action", "changeAddress", EventRequest.Pattern.async);
		request.getSubmitData().put("detailAddress", dizhiCity +dizhi);
		request.getSubmitData().put("password", password);
		request.callBack(new AddressChangeCallbackImpl(this));
		request.submit();
	}
	
	public void changeSuccess() {
		ProcessDialogUtil.closeDialog();
		EventPublisherManager.getInstance().publishOriginalEvent("u_cm_changeAddressPage_updateBusinessInfo_success", null);
		ToastTools.centerToast(this, "您已修改成功");
		Intent it = new Intent(); 
		// The text is rebuilt from the current fields rather than reused from the submitted value.
		// Both hold the same city and detail text, since only the user edits the fields.
		it.putExtra("addressname", addressCityText.getText().toString().trim()+newAddressText.getText().toString().trim()); 
		setResult(RESULT_OK, it);
		finish();
		
	}
	
	public void changeFaild(String msg) {
		ProcessDialogUtil.closeDialog();
		Map<String, String> params = new HashMap<String, String>();
		// A blank server message falls back to "修改失败。", and that same text goes both to the
		// tracking event and to the dialog.
		params.put("message", StringUtil.isNotBlank(msg) ? msg : "修改失败。");
		EventPublisherManager.getInstance().publishOriginalEvent("u_cm_changeAddressPage_updateBusinessInfo_failed", params);
		new PromptDialog(this,"提示",StringUtil.isNotBlank(msg) ? msg : "修改失败。").show();
	}
	
	public void selectAddress() {
		Intent intent = new Intent(this,SelectCityActivity.class);
		// Starts the city picker with isBackDirect set, and waits for its result under
		// ADDRESSREQUEST.
		intent.putExtra("isBackDirect", true);
		startActivityForResult(intent, ADDRESSREQUEST);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed pick returns early, so the city text keeps its previous value.
		if (resultCode != RESULT_OK) {
			return ;
		}
		switch (requestCode) {
		case ADDRESSREQUEST:
			if(data != null && data.hasExtra("cityName")){
                String addressCity = data.getStringExtra("cityName");
                // Only a non-blank cityName replaces the shown city. A missing or blank one keeps
                // the earlier choice or the placeholder.
                if(StringUtil.isNotBlank(addressCity)){
                    addressCityText.setText(addressCity);
                }
            }
			break;
		default:
			break;
		}
	}
	
}
