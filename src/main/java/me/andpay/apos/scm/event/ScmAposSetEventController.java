/*
 * Handles the settings screen. Taps on the T+0 switch row flip a selection icon, submit the new
 * default asynchronously and publish an analytics event. Taps on list rows either start the row's
 * intent action or dispatch on the row's displayed name. The switch logic reads three views on
 * ScmAposSetActivity: a refresh icon, a progress bar and the switch icon. Their visibility and
 * selection decide whether a tap refreshes, is ignored or toggles.
 */
package me.andpay.apos.scm.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.common.helper.WebRouteHelper;
import me.andpay.apos.common.util.BackUtil;
import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.common.util.ProtocolUtil;
import me.andpay.apos.common.util.TermParamsUtil;
import me.andpay.apos.common.validator.RealNameValidator;
import me.andpay.apos.scm.activity.ProblemFeedbackActivity;
import me.andpay.apos.scm.activity.ScmAposSetActivity;
import me.andpay.apos.scm.callback.impl.ScmPreT0SettingCallbackImpl;
import me.andpay.apos.scm.model.AposSetItemModel;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.PropertiesUtil;
import me.andpay.timobileframework.util.RoboGuiceUtil;

import roboguice.inject.InjectResource;

public class ScmAposSetEventController extends AbstractEventController {

	private CommonDialog dialog;

	@InjectResource(R.string.scm_help_update_new_str)
	private String noUpdateMsg;

	@InjectResource(R.string.scm_help_update_operation_str)
	private String promptMsg;

	@Override
	public void onClick(Activity activity, FormBean form, View view) {
		ScmAposSetActivity settingActivity = (ScmAposSetActivity) activity;
		int viewId = view.getId();
		if (viewId == R.id.t0_switch_lay) {
			// A visible refresh icon means the switch state has not loaded yet. The tap then
			// reloads the view instead of toggling.
			if (settingActivity.t0SwitchRefreshIv.getVisibility() == View.VISIBLE) {
				settingActivity.initT0SwitchView();
				return;
			}

			// While the progress bar is showing, a request is already in flight, so extra taps are
			// dropped rather than sending a second submission.
			if (settingActivity.t0SwitchPb.getVisibility() == View.VISIBLE) {
				return;
			}

			// The icon's selection is flipped first. setPreT0Stl then sends the matching value:
			// selected means open is true.
			if (settingActivity.t0SwitchIv.isSelected()) {
				settingActivity.t0SwitchIv.setSelected(false);
				setPreT0Stl(settingActivity, false);
			} else {
				settingActivity.t0SwitchIv.setSelected(true);
				setPreT0Stl(settingActivity, true);
			}
			// The published flag is the inverse of the icon's new selection. For example, after
			// switching on, isSelected is true and open is sent as "0".
			sendT0SwitchEvent(!settingActivity.t0SwitchIv.isSelected());

		}
	}

	/**
	 * Builds an async request to the setDefaultT0Stl method of /tam/PreT0Select.action with the
	 * key setDefaultT0Key holding the boolean. ScmPreT0SettingCallbackImpl receives the result.
	 * The progress dialog is shown after submit, and the progress-bar check in onClick relies on
	 * that state.
	 */
	private void setPreT0Stl(ScmAposSetActivity activity, boolean open) {
		EventRequest eventRequest = activity.generateSubmitRequest(activity);
		eventRequest.open("/tam/PreT0Select.action", "setDefaultT0Stl",
				EventRequest.Pattern.async);
		eventRequest
				.callBack(new ScmPreT0SettingCallbackImpl(activity));

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("setDefaultT0Key", open);
		eventRequest.submit(params);

		activity.showProcessDialog();
	}

	private void sendT0SwitchEvent(boolean open){
		Map<String, String> params = new HashMap<String, String>();
		// Encodes the boolean as "1" or "0" for the v_scm_settingPage_clickDefaultT0 event.
		params.put("open", open?"1":"0");
		EventPublisherManager.getInstance().publishOriginalEvent("v_scm_settingPage_clickDefaultT0", params);
	}

	/**
	 * Rows with a non-blank action always start an intent and never reach the name checks. The
	 * other rows are matched by exact equality on their display name, so renaming a row's text in
	 * the model disconnects it from its branch. A row with a blank action and a name matching no
	 * branch does nothing.
	 */
	public void onItemClick(Activity activity, FormBean formBean,
			AdapterView<?> adapterView, View view, int i, long l) {
		final ScmAposSetActivity settingActivity = (ScmAposSetActivity) activity;
		AposSetItemModel settingItemModel = (AposSetItemModel) (adapterView
				.getAdapter()).getItem(i);

		// If the item action is blank, getItemName is called on the row, so a null name throws
		// NullPointerException.
		if (StringUtil.isNotBlank(settingItemModel.getItemAction())) {
			Intent intent = new Intent(IntentUtil.convertAction(
					settingActivity, settingItemModel.getItemAction()));
			//「电签服务协议」的url特殊处理
			if("com.commonWebView.activity".equals(settingItemModel.getItemAction())){
				intent.putExtra("title", "服务协议");
				intent.putExtra("host", PropertiesUtil.getStringValue("protocol_http_host"));
				intent.putExtra("url", ProtocolUtil.getRegisterProtocol(settingActivity.getTiApplication()));
			}
			activity.startActivity(intent);
		}
		else if (settingItemModel.getItemName().equals("安全退出")) {
			//事件方法：退出
			EventPublisherManager.getInstance().publishOriginalEvent("v_lam_mySettingPage_exitSave", null);
			BackUtil.showBackDialog(activity);
		}

		//切换商户
		else if (settingItemModel.getItemName().equals("切换商户")) {
			EventPublisherManager.getInstance().publishOriginalEvent("v_lam_mySettingPage_changeParty", null);
			settingActivity.changeMerchant();

		} else if (settingItemModel.getItemName().equals("wifi下自动下载更新版本")) {
			settingActivity.changeUserWifiAutoUpdateStatus();

		}else if(settingItemModel.getItemName().equals("店员管理")){
			// The clerk screen opens only when an injected validator exists and reports success. A
			// null validator blocks the action silently.
			RealNameValidator validator = RoboGuiceUtil.getInjectObject(
					RealNameValidator.class, activity);
			if (validator != null
					&& validator.validateActivityBeforeDelegate(activity, null)) {
				settingActivity.clerkManager();
			}
		}else if(settingItemModel.getItemName().equals("查看版本")){
			EventPublisherManager.getInstance().publishOriginalEvent("v_lam_mySettingPage_onAboutUs", null);
			settingActivity.aboutWe();
		}
		//意见反馈跳转到帮助中心
		else if (settingItemModel.getItemName().equals("意见反馈")) {
			// When the web help centre is enabled, the feedback site opens with "H". Otherwise the
			// native feedback screen opens with type "S".
			if (TermParamsUtil.isWebHelpCenterOpen(settingActivity.getTiApplication())) {
				TermParamsUtil.jumpToHelpCenterPageUrl(settingActivity,
						settingActivity.getTiApplication(), "helpCenterFeedBackSite",
						"H");
			} else {
				Intent intent = new Intent(settingActivity,
						ProblemFeedbackActivity.class);
				intent.putExtra("type", "S");
				settingActivity.startActivity(intent);
			}

		}else if (settingItemModel.getItemName().equals("申请注销")) {

			// The cancellation route is handled entirely by WebRouteHelper.
			WebRouteHelper.goApplyCancel(activity);
		}
	}
}
