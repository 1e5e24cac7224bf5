/*
 * Drives the settlement account selection page. Each click is first gated by the activity's
 * isClickable. It then does one of three things: opens the account holder picker, moves the flow
 * on with a named transition ("success" through "success4"), or starts a separate activity for
 * card OCR, the protocol web view or the T+0 bank list. The holder picker writes the chosen name
 * and a corporate flag into the shared ExpandBusinessContext. When the name changes, it also
 * clears the account, bank, city and branch fields so data from the other holder does not carry
 * over.
 */
package me.andpay.apos.seb.event;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.common.util.ProtocolUtil;
import me.andpay.apos.common.util.ResourceUtil;
import me.andpay.apos.scan.ScanBankCardActivity;
import me.andpay.apos.seb.activity.SelectAccountActivity;
import me.andpay.apos.seb.activity.SupportBanksActivity;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.apos.tcm.helper.OCRConfigurationUtil;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.cache.HashMap;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.listener.OnPublishEventItemClickListener;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.PropertiesUtil;

public class SelectAccountEventControl extends AbstractEventController {

	/**
	 * These positions and suffixes pair with the order of the items array built in
	 * selectAccountName. Index 0 is the party name with the corporate suffix, and index 1 is the
	 * person name with the personal suffix.
	 */
	private static final int CORP_ACCOUNT_POSITION = 0;
	private static final int PRSONAL_ACCOUNT_POSITION = 1;
	private static final String CORP_ACCOUNT_SUFFIX = "（对公）";
	private static final String PRSONAL_ACCOUNT_SUFFIX = "（对私）";
	
	@Override
	public void onCheckedChanged(Activity activity, FormBean formBean,
			CompoundButton buttonView, boolean isChecked) {
		// Any checkbox change publishes this event and lets the activity recompute whether next is
		// enabled.
		EventPublisherManager.getInstance().publishOriginalEvent("v_seb_fillAccountInfoPage_clickCheckBox", null);
		SelectAccountActivity selectAccountActivity = (SelectAccountActivity)activity;
		selectAccountActivity.checkNextBtnEnabled();
	}

	@Override
	public void onClick(Activity activity, FormBean formBean, View view) {
		SelectAccountActivity selectAccountActivity = (SelectAccountActivity)activity;

		ExpandBusinessContext expandBusinessContext = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);

		// This HashMap is the framework cache class imported above, not java.util. The same
		// intent_type entry is passed with several transitions below.
		Map<String, String> map = new HashMap<String, String>();
		map.put("intent_type", "real_name_certification");

		// A row the activity marks as not clickable returns here, before any navigation or dialog.
		if (!selectAccountActivity.isClickable(view.getId())) {
			return;
		}

		switch (view.getId()) {
		
		// 选择账号 - 选择开户人
		case R.id.biz_select_account_name_lay:
			// The holder picker opens only for micro party type "1"; for any other type, clicking
			// this row does nothing.
			if ("1".equals(expandBusinessContext.getMicroPartyType())) {
				selectAccountName(selectAccountActivity);
			}
			break;

		// 选择账号 - 银行卡号
		case R.id.biz_select_account_number_lay:
			TiFlowControlImpl.instanceControl().nextSetup(selectAccountActivity,
					"success", map);
			break;

		// 选择账号 - OCR
		case R.id.biz_select_account_number_into_img:
			// The OCR configuration is passed as a pretty-printed JSON string, and
			// real_name_scan_type marks the scan as part of real-name certification.
			Intent intent = new Intent(activity, ScanBankCardActivity.class);
			intent.putExtra("ocr_configuration_extra",
					JacksonSerializer.newPrettySerializer().serializeAsString(
							OCRConfigurationUtil.getBankCardOCRConfiguration()));
			intent.putExtra("real_name_scan_type", "real_name_scan");
			activity.startActivity(intent);
			break;

		// 选择账号 - 银行名称
		case R.id.biz_select_bank_name_lay:
			String intentServiceType = "";
			String currentFlowName = TiFlowControlImpl.instanceControl().getCurrentFlowName();
			// The flow name is tested first, so the settlement change flow always gets service
			// type "2", even when the context is in modify mode. Otherwise modify gives "0" and a
			// new entry gives "1".
			if (currentFlowName.equals("scm_change_settlement_account_flow")) {
				intentServiceType = String.valueOf(2);
			} else if (expandBusinessContext.isModify()) {
				intentServiceType = String.valueOf(0);
			} else {
				intentServiceType = String.valueOf(1);
			}
			// Written out as java.util.HashMap because the imported HashMap is the framework
			// class.
			Map<String, String> bankNameMap = new java.util.HashMap<String, String>();
			bankNameMap.put("paraServiceType", intentServiceType);
			bankNameMap.put("isClickable", String.valueOf(true));
			
			TiFlowControlImpl.instanceControl().nextSetup(selectAccountActivity, "success2", bankNameMap);
			break;

		// 选择账号 - 所在城市
		case R.id.biz_select_bank_city_lay:
			// Marks the city pick as a bank city before the transition, so the city page knows
			// which field it fills.
			expandBusinessContext.setSelectCityType("bank");
			TiFlowControlImpl.instanceControl().nextSetup(selectAccountActivity,
					"success3", map);
			break;

		// 选择账号 - 开户支行
		case R.id.biz_select_bank_branch_lay:
			TiFlowControlImpl.instanceControl().nextSetup(selectAccountActivity,
					"success4", map);
			break;

		// 选择账号 - 下一步
		case R.id.biz_select_account_next_step_btn:
			// Validation and navigation for the next step are left to the activity.
			selectAccountActivity.checkBeforeGoNext();
			break;
		
		// 选择账号 - 协议
		case R.id.biz_select_account_protocol_text:
			Intent showProtocolIntent = new Intent();
			showProtocolIntent.setAction(IntentUtil.convertAction(selectAccountActivity, "com.commonWebView.activity"));
			showProtocolIntent.putExtra("host", PropertiesUtil.getStringValue("protocol_http_host"));
			showProtocolIntent.putExtra("url", ProtocolUtil.getRegisterProtocol(selectAccountActivity.getTiApplication()));
			showProtocolIntent.putExtra("title", ResourceUtil.getString(selectAccountActivity, R.string.agreement_register_protocol_display));
			selectAccountActivity.startActivity(showProtocolIntent);
			
			break;
			
			
		// 查询T+0商户银行
		case R.id.seb_biz_support_daily_pay_banks_text:
			
			Intent dailyPayIntent = new Intent(activity, SupportBanksActivity.class);
			dailyPayIntent.putExtra("bankType", "t0Type");
			// serviceType is an int extra here, while the bank name transition passes its service
			// type as a string.
			dailyPayIntent.putExtra("serviceType", 2);
			dailyPayIntent.putExtra("function_type", "support_bank_list_real_name");
			activity.startActivity(dailyPayIntent);
			break;
			
		default:
			break;
		}

	}

	/**
	 * Builds a two-row list dialog from the context's party and person names and wires row clicks
	 * to update the account holder.
	 */
	private void selectAccountName(final SelectAccountActivity selectAccountActivity) {

	    ExpandBusinessContext expandBusinessContext = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
	    String [] items = {
                expandBusinessContext.getPartyName() + CORP_ACCOUNT_SUFFIX,
                expandBusinessContext.getPersonName() + PRSONAL_ACCOUNT_SUFFIX,
        };
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		for (String name : items) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemText", name);
			listItem.add(map);
		}
		LayoutInflater inflater = (LayoutInflater) selectAccountActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout selectLayout = (RelativeLayout) inflater.inflate(
				R.layout.seb_account_name_select_layout, null);
		TextView tv =
				(TextView)selectLayout.findViewById(R.id.lam_merchant_select_title);
		tv.setText("选择开户名称");	
		SimpleAdapter listAdapter = new SimpleAdapter(selectAccountActivity, listItem,
				R.layout.seb_account_name_select_item_layout, new String[] { "ItemText" },
				new int[] { R.id.lam_merchant_item_name });
		ListView lv = (ListView) selectLayout.findViewById(R.id.lam_merchant_select_list);
		lv.setAdapter(listAdapter); 
		
		// The no-title window feature is requested before setContentView, as Android requires
		// before content is added.
		final Dialog d = new Dialog(selectAccountActivity, R.style.Theme_dialog_style1);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.setContentView(selectLayout);
		d.show();
		

		OnPublishEventItemClickListener listener = new OnPublishEventItemClickListener(selectAccountActivity.getClass().getName(), new OnPublishEventItemClickListener.OnRealItemClickListener(){

			@Override
			public void doItemClick(AdapterView<?> parent, View view, int position, long id) {
				TextView tv = (TextView)view.findViewById(R.id.lam_merchant_item_name);
				String selectAccountNameStr = "";
				switch (position) {
					case CORP_ACCOUNT_POSITION:
						// split takes a regular expression, and the full-width brackets in the
						// suffix are not metacharacters. For example, "Acme（对公）" splits to "Acme".
						// A position other than 0 or 1 leaves the name empty.
						selectAccountNameStr = tv.getText().toString().trim().split(CORP_ACCOUNT_SUFFIX)[0];
						break;
					case PRSONAL_ACCOUNT_POSITION:
						selectAccountNameStr = tv.getText().toString().trim().split(PRSONAL_ACCOUNT_SUFFIX)[0];
						break;
					default:
						break;
				}
				ExpandBusinessContext expandBusinessContext = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
				expandBusinessContext.setSettleAccountHolder(selectAccountNameStr);
				// The corporate flag is true exactly when the chosen name equals the party name,
				// and false otherwise.
				if (expandBusinessContext.getSettleAccountHolder().equals(expandBusinessContext.getPartyName())) {
					expandBusinessContext.setSettleAccountCorpFlag(true);
				} else {
					expandBusinessContext.setSettleAccountCorpFlag(false);
				}
		
				// Compared with the name currently shown, before it is overwritten below, so
				// picking the same holder again keeps the entered account details.
				String urrentSelectedAccountName = selectAccountActivity.accountNameTextView.getText().toString().trim();
				if (!urrentSelectedAccountName.equals(selectAccountNameStr)) {
					// A different holder invalidates everything chosen for the old one. The card
					// number, bank name and icon, issuer, city and branch fields are all reset to
					// empty, and the layout is refreshed.
					expandBusinessContext.setSettleAccountNo("");
					expandBusinessContext.setSettleAccountPrimaryBankName("");
					expandBusinessContext.setSettleAccountPrimaryBankIcon("");
					expandBusinessContext.setSettleCardIssuerId("");
					expandBusinessContext.setSettleAccountCityName("");
					expandBusinessContext.setSettleAccountCityCode("");
					expandBusinessContext.setSettleAccountBankName("");
					expandBusinessContext.setSettleAccountBankCnapsCode("");
					selectAccountActivity.viewLayout();
				}
					
				selectAccountActivity.accountNameTextView.setText(selectAccountNameStr);
				// The card number row becomes usable only once a holder is chosen; cancel then
				// closes the picker.
				selectAccountActivity.enableLayout(R.id.biz_select_account_number_lay);
				d.cancel();
			}
			
		});
		lv.setOnItemClickListener(listener);
	}


}
