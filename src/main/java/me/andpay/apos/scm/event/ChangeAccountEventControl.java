/*
 * Handles taps and checkbox changes on the change-settlement-account screen, reading and writing
 * the shared ExpandBusinessContext held by the flow controller. onClick dispatches on the view id.
 * Some cases open other activities: supported banks, card scan and the agreement page. Others
 * advance the flow with a named transition. The next-step case checks the agreement checkbox and
 * card support before asking the activity to submit. selectAccountName shows a two-entry holder
 * picker; the choice resets dependent bank fields and sets the corporate-account flag that later
 * gates the bank-name step. The bank-name, city and branch steps each open only after the
 * attribute list records the preceding field as modified.
 */
package me.andpay.apos.scm.event;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.CommonWebViewActivity;
import me.andpay.apos.common.util.ResourceUtil;
import me.andpay.apos.scan.ScanBankCardActivity;
import me.andpay.apos.scm.activity.ScmChangeAccountActivity;
import me.andpay.apos.seb.activity.SupportBanksActivity;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.apos.tcm.helper.OCRConfigurationUtil;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.PropertiesUtil;

public class ChangeAccountEventControl extends AbstractEventController {
	
	public void onClick(Activity activity, FormBean formBean, View view) {
		final ScmChangeAccountActivity selectAccountActivity = (ScmChangeAccountActivity) activity;
		// The flow context may be null. Only the account-name, next-step and bank cases read it,
		// and each of those checks it first.
		ExpandBusinessContext expandBusinessContext = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
		switch (view.getId()) {
			case R.id.biz_select_account_name_lay:// 选择开户名称
				// The holder picker opens only when the micro party type is "1", T0 settlement is
				// off and the party name differs from the person name, so the two entries
				// selectAccountName lists are distinct.
				if (expandBusinessContext != null
						&& "1".equals(expandBusinessContext.getMicroPartyType())
						&& !expandBusinessContext.isT0SettleFlag()
						&& !expandBusinessContext.getPartyName().equals(expandBusinessContext.getPersonName())) {
					selectAccountName(selectAccountActivity);
				}
				break;
			case R.id.seb_biz_support_daily_pay_banks_text://支持实时出款银行列表
				// serviceType is an int extra while the other two extras are strings, so the
				// receiving activity must read it with an int getter.
				Intent supportBanksActivityIntent = new Intent(activity,SupportBanksActivity.class);
				supportBanksActivityIntent.putExtra("bankType", "t0Type");
				supportBanksActivityIntent.putExtra("serviceType", 2);
				supportBanksActivityIntent.putExtra("function_type", "support_bank_list_change_account");
				activity.startActivity(supportBanksActivityIntent);
				break;

			case R.id.biz_select_account_number_into_img:// 发起扫描
				Intent intent = new Intent(activity, ScanBankCardActivity.class);
				// The bank-card OCR configuration reaches the scanner as a pretty-printed JSON
				// string under "ocr_configuration_extra".
				intent.putExtra("ocr_configuration_extra",JacksonSerializer.newPrettySerializer().serializeAsString(OCRConfigurationUtil.getBankCardOCRConfiguration()));
				activity.startActivity(intent);
				break;
			case R.id.biz_select_account_checkbox_tv:// 协议标签
				Intent agreementIntent = new Intent(activity, CommonWebViewActivity.class);
				agreementIntent.putExtra("title", "变更结算账户协议");
				// The agreement page is described by a host from properties and a path from string
				// resources, passed to CommonWebViewActivity as separate extras.
				agreementIntent.putExtra("host", PropertiesUtil.getStringValue("protocol_http_host"));
				agreementIntent.putExtra("url", ResourceUtil.getString(activity, R.string.agreement_register_change_of_settlement));
				activity.startActivity(agreementIntent);
				break;
			case R.id.biz_select_account_checkbox_pre_tv:// 点击tv时,更改协议状态
				// The analytics event is chosen from the state before toggling: an unchecked box
				// publishes the agree event and a checked one the unagree event. The toggle must
				// stay after this check.
				if(! selectAccountActivity.biz_select_account_checkbox.isChecked()){
					EventPublisherManager.getInstance().publishViewOnClickEvent(activity.getClass().getName(), "cm_changeAccountPage_agreeBtn");
				}else{
					EventPublisherManager.getInstance().publishViewOnClickEvent(activity.getClass().getName(), "cm_changeAccountPage_unAgreeBtn");
				}
				selectAccountActivity.biz_select_account_checkbox.setChecked(!selectAccountActivity.biz_select_account_checkbox.isChecked());
				break;
			case R.id.biz_select_account_next_step_btn:// 下一步
				// The agreement checkbox is tested first. Without it the user only gets a toast,
				// and neither the context nor card support is examined.
				if (! selectAccountActivity.biz_select_account_checkbox.isChecked()) {
					ToastTools.centerToast(selectAccountActivity, "请选择变更结算账户协议！");
					return;
				}
				if (expandBusinessContext == null) {
					return;
				}
				// D+0 takes precedence over T0. When both flags are set, only getSupportD0State is
				// consulted, and a failed check shows a non-cancelable prompt instead of
				// submitting.
				if (expandBusinessContext.isOpenD0()) {
					if (!selectAccountActivity.getSupportD0State()) {
						PromptDialog dialog = new PromptDialog(selectAccountActivity,"提示", "您选择的银行卡不支持D+0即日付功能，请更换银行卡!");
						dialog.setCancelable(false);
						dialog.show();
						return;
					}
					selectAccountActivity.submitAccountInfo(expandBusinessContext);
				} else if (expandBusinessContext.isT0SettleFlag()) {
					if (!selectAccountActivity.getSupportT0State()) {
						PromptDialog dialog = new PromptDialog(selectAccountActivity,"提示", "对不起，您的发卡行暂不支持收款功能，请更换后尝试");
						dialog.setCancelable(false);
						dialog.show();
						return;
					}
					selectAccountActivity.submitAccountInfo(expandBusinessContext);
				} else {
					// Reached only when neither D+0 nor T0 is on. A card without fast support gets
					// a two-button warning; any other card is submitted directly.
					if (!expandBusinessContext.isT0SettleFlag() && !selectAccountActivity.getSupportFastState()) {
						final OperationDialog oprDialog = new OperationDialog(activity, "提示", "Oops，您使用的银行卡结算入账较慢，"+ "强烈建议更换为大行账户", "谢谢提醒，更换", "固执任性，不改", false);
						// The confirm button only closes the dialog, leaving the user on this
						// screen to pick another card. Nothing is submitted on this path.
						OnPublishEventClickListener listener = new OnPublishEventClickListener("dialogChangeCardBtn",activity.getClass().getName(),new OnPublishEventClickListener.OnRealClickListener() {
							
							@Override
							public void doClick(View view) {

								oprDialog.dismiss();
							}
						});
						OnPublishEventClickListener notChangeListener = new OnPublishEventClickListener("dialogNotChangeBtn",activity.getClass().getName(),new OnPublishEventClickListener.OnRealClickListener() {
							// This field is refilled from the flow controller at click time. The
							// handler therefore submits whatever context is current then, not the
							// one captured when the dialog was built.
							ExpandBusinessContext expandBusinessContext = null;
							@Override
							public void doClick(View view) {
								expandBusinessContext = TiFlowControlImpl.instanceControl().getFlowContextData(
										ExpandBusinessContext.class);
								// showFastFlag is cleared before submitAccountInfo runs, so the
								// submit sees the flag off.
								expandBusinessContext.setShowFastFlag(false);
								selectAccountActivity.submitAccountInfo(expandBusinessContext);
								oprDialog.dismiss();
							}
						});
						oprDialog.setSureButtonOnclickListener(listener);
						oprDialog.setCancelButtonOnclickListener(notChangeListener);
						oprDialog.show();
					} else {
						selectAccountActivity.submitAccountInfo(expandBusinessContext);
					}
				}
				break;
			// 点击账号
			case R.id.biz_select_account_number_lay:
				// Tapping the account-number row always advances with the "success" transition,
				// without looking at the context.
				TiFlowControlImpl.instanceControl().nextSetup(selectAccountActivity, "success");
				break;
			case R.id.biz_select_bank_name_lay:// 开户行名称
			{
				if (expandBusinessContext == null) {
					return;
				}
				// The bank-name picker is skipped in three cases: the bank name was already
				// parsed, the holder is not the corporate party (the flag set in
				// selectAccountName), or the account number has not been modified yet.
				if (expandBusinessContext.isBankNameParse()) {
					return;
				}
				if ( !expandBusinessContext.isSettleAccountCorpFlag() ) {
					return;
				}
				if(!expandBusinessContext.getModifyAccountAttributeList().contains("modifiedAccountNumber")){
					return;
				}
				Map<String, String> model = new HashMap<String, String>();
				model.put("paraServiceType", String.valueOf(2));
				model.put("isClickable", String.valueOf(true));
				// The next step receives a string-valued model: paraServiceType "2" and
				// isClickable "true", both built with String.valueOf.
				TiFlowControlImpl.instanceControl().nextSetup(selectAccountActivity, "success2",model);
			}
				break;

			case R.id.biz_select_bank_city_lay:// 开户行地址是城市
				if (expandBusinessContext == null) {
					return;
				} 
				// City selection requires the bank name to be marked modified, and branch
				// selection below requires the city. This enforces the order account number, bank
				// name, city, branch.
				if(!expandBusinessContext.getModifyAccountAttributeList().contains("modifiedBankName")){
					return;
				}
				// The city type is written into the shared context before the transition rather
				// than passed as a model.
				expandBusinessContext.setSelectCityType("bank");
				TiFlowControlImpl.instanceControl().nextSetup(selectAccountActivity, "success3");
				break;
			case R.id.biz_select_bank_branch_lay:// 开户行地址是分支行	
				if (expandBusinessContext == null) {
					return;
				}
				if(!expandBusinessContext.getModifyAccountAttributeList().contains("modifiedBankCity")){
					return;
				}
				TiFlowControlImpl.instanceControl().nextSetup(selectAccountActivity, "success4");
				break;
		}
	}
	
	/**
	 * 选择开户名称
	 * 
	 * @param activity
	 */
	private void selectAccountName(final ScmChangeAccountActivity activity) {
		// Entries come straight from the context: index 0 is the party name and index 1 the person
		// name, so the list always has exactly two rows in that order.
		ExpandBusinessContext  expandBusinessContext = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
		String[] accountNames = new String[2];
		accountNames[0] = expandBusinessContext.getPartyName();
		accountNames[1] = expandBusinessContext.getPersonName();
		List<me.andpay.timobileframework.cache.HashMap<String, String>> list = new ArrayList<me.andpay.timobileframework.cache.HashMap<String, String>>();
		me.andpay.timobileframework.cache.HashMap<String, String> merchantMap = null;
		for (String accountName : accountNames) {
			// Each row is a map with one key, "ItemText", which the SimpleAdapter below binds to
			// the item's name TextView.
			merchantMap = new me.andpay.timobileframework.cache.HashMap<String, String>();
			merchantMap .put("ItemText", accountName);
			list.add(merchantMap);
		}

		LayoutInflater inflater1 = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout per_dialogLayout = (RelativeLayout) inflater1.inflate(R.layout.seb_account_name_select_layout, null);
		((TextView) per_dialogLayout.findViewById(R.id.lam_merchant_select_title)).setText("选择开户名称");
		SimpleAdapter simpleAdapter = new SimpleAdapter(activity, list,R.layout.seb_account_name_select_item_layout, new String[] { "ItemText" },new int[] { R.id.lam_merchant_item_name });
		ListView listView = (ListView) per_dialogLayout.findViewById(R.id.lam_merchant_select_list);
		listView.setAdapter(simpleAdapter);

		// The dialog uses a custom style with the title bar removed, and its content is the
		// inflated layout holding the list.
		final Dialog select_merchant = new Dialog(activity, R.style.Theme_dialog_style1);
		select_merchant.requestWindowFeature(Window.FEATURE_NO_TITLE);
		select_merchant.setContentView(per_dialogLayout);
		select_merchant.show();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						TextView account_name = (TextView) view.findViewById(R.id.lam_merchant_item_name);
						ExpandBusinessContext expandBusinessContext = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
						// When the chosen name differs from the one shown (both trimmed), the card
						// number, bank, issuer, city and branch fields are blanked, so no bank
						// data entered under the previous holder is kept.
						if( !activity.accountNameTextView.getText().toString().trim().equals(account_name.getText().toString().trim()) ){
							expandBusinessContext.setSettleAccountNo("");
							expandBusinessContext.setSettleAccountPrimaryBankName("");
							expandBusinessContext.setSettleAccountPrimaryBankIcon("");
							expandBusinessContext.setSettleCardIssuerId("");
							expandBusinessContext.setSettleAccountCityName("");
							expandBusinessContext.setSettleAccountCityCode("");
							expandBusinessContext.setSettleAccountBankName("");
							expandBusinessContext.setSettleAccountBankCnapsCode("");
						}
						activity.accountNameTextView.setText(account_name.getText());
						
						// Choosing a holder enables the account-number row, whose tap advances the
						// flow with "success".
						activity.enableLayout(R.id.biz_select_account_number_lay);
						
						select_merchant.cancel();

						
						// Example: with party name "X Ltd" and person name "Y", picking "X Ltd"
						// sets the corporate flag true, which lets the bank-name row open. Picking
						// "Y" sets it false, and that row does nothing when tapped.
						expandBusinessContext.setSettleAccountHolder(account_name.getText().toString());
						if(expandBusinessContext.getSettleAccountHolder().equals(expandBusinessContext.getPartyName())) {
							expandBusinessContext.setSettleAccountCorpFlag(true);
						} else {
							expandBusinessContext.setSettleAccountCorpFlag(false);
						}
						// viewLayout runs last so the screen is refreshed after the holder and
						// corporate flag are stored.
						activity.viewLayout();
					}
				});
	}
	


	/**
	 * Any checkbox change only asks the activity to re-evaluate the next-step button; isChecked
	 * and the button itself are not used.
	 */
	public void onCheckedChanged(Activity activity, FormBean formBean,
			CompoundButton buttonView, boolean isChecked) {
		ScmChangeAccountActivity changeAccountActivity=(ScmChangeAccountActivity)activity;
		changeAccountActivity.viewNextStepButton();
	}

}
