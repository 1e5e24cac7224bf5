/*
 * Confirms a user's quick real-name certification: the name and ID number arrive as intent extras,
 * are displayed, and a warning sentence is built from the name. Clicks and checkbox changes are
 * routed to FastCertificationEventController through the EventDelegate annotations. A confirm
 * first requires the agreement checkbox, then submits an async confirmQuickCert request. Its
 * callback calls getSuccess or getFailed. On success a second async refreshParty request runs, and
 * its callback's onRefreshPartySuccess closes the screen. A progress dialog spans each request,
 * and analytics events are published at every step.
 */
package me.andpay.apos.seb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.open.QuickCertResp;
import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.callback.impl.RefreshPartyCallbackImpl;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.common.util.SegmentStringUtil;
import me.andpay.apos.seb.callback.impl.ConfirmQuickCertCallbackImpl;
import me.andpay.apos.seb.event.FastCertificationEventController;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.seb_fast_certification_layout)
public class FastCertificationActivity extends AposBaseActivity{

	@InjectView(R.id.seb_fast_certification_titlebar)
	private TiTitleBar titleBar;

	@InjectView(R.id.seb_fast_certification_name)
	private TextView nameText;

	@InjectView(R.id.seb_fast_certification_card_id)
	private TextView cardIdText;

	@InjectView(R.id.seb_fast_certification_remind)
	private TextView remindText;

	@EventDelegate(toEventController = FastCertificationEventController.class, delegateClass = View.OnClickListener.class, isPassFastClick = true)
	@InjectView(R.id.seb_fast_certification_sure)
	private Button certificationSureBtn;

	@EventDelegate(toEventController = FastCertificationEventController.class, delegateClass = CompoundButton.OnCheckedChangeListener.class)
	@InjectView(R.id.seb_fast_bottom_checkbox)
	private CheckBox user_pro_checkbox;

	@EventDelegate(toEventController = FastCertificationEventController.class, delegateClass = View.OnClickListener.class, isPassFastClick = true)
	@InjectView(R.id.seb_fast_bottom_checkbox_tv)
	private TextView user_pro_text;

	@EventDelegate(toEventController = FastCertificationEventController.class, delegateClass = View.OnClickListener.class, isPassFastClick = true)
	@InjectView(R.id.seb_fast_certification_real_name)
	private Button realNameBtn;

	/**
	 * Both default to empty strings so the text views and the warning sentence receive "" rather
	 * than null when an extra is missing.
	 */
	private String name = "";
	private String cardId = "";

	@Override
	protected void doCreate(Bundle savedInstanceState) {

		super.doCreate(savedInstanceState);

		initTitleBar();

		initData();

	}

	/**
	 * 初始化TitleBar
	 */
	private void initTitleBar() {

		View.OnClickListener backListener = new View.OnClickListener() {
			public void onClick(View v) {
				publishEvent("v_seb_fastRealAuthPage_backBtn");
				finish();
			}
		};

		titleBar.setTitle("快捷认证");
		titleBar.setLeftOperationBack("返回", backListener);
	}

	/**
	 * 数据加载
	 */
	private void initData() {

		Intent intent = this.getIntent();
		if (intent != null) {
			if (intent.hasExtra("quick_cert_name")) {
				name = intent.getStringExtra("quick_cert_name");
			}
			if (intent.hasExtra("quick_cert_card")) {
				cardId = intent.getStringExtra("quick_cert_card");
			}
		}

		nameText.setText(name);
		// The raw ID is not shown directly; it is passed through SegmentStringUtil with the
		// arguments 6 and 14.
		cardIdText.setText(SegmentStringUtil.segmentInputString(cardId, 6, 14));

		// 处理字符串中的红色部分
		String remind = "已为您快捷关联资料，请确认，"
				+ "<font color=red>一旦确认后姓名和身份证将无法再次修改" + "</font>" + "，收款将结算至" + name
				+ "名下账户。";

		// Html.fromHtml turns the font tag into a red span, so only the middle clause is coloured;
		// the name is inserted as part of the markup string.
		remindText.setText(Html.fromHtml(remind));

	}

	/**
	 * 点击确认发送请求
	 */
	public void certificationRequest() {
		
		// 判断用户协议是否打勾了
		if(!user_pro_checkbox.isChecked()){
			// Returns before any dialog is shown or request is built, so nothing needs closing on
			// this path.
			ToastTools.centerToast(this, "请先确认服务协议");
			return;
		}

		this.showCommonDialog("正在加载数据");

		EventRequest request = this.generateSubmitRequest(this);
		// The call is async, so the result arrives later through ConfirmQuickCertCallbackImpl,
		// which is given this activity to call back into.
		request.open("/seb/selfOpenParty.action", "confirmQuickCert",
				EventRequest.Pattern.async);
		request.callBack(new ConfirmQuickCertCallbackImpl(this));
		request.submit();

		// Published right after submit, before any outcome is known.
		publishEvent("u_seb_fastRealAuthPage_quickCert_start");
	}

	/**
	 * 快捷认证调用成功
	 * 
	 * @param resp
	 */
	public void getSuccess(QuickCertResp resp) {

		// The dialog is closed first even on success, because refreshPartyRequest opens a new one.
		this.closeCommonDialog();

		Map<String, Object> trackData = new HashMap<String, Object>();
		// Starts as NO and flips to YES only for a true result, so a null response or a false
		// result both report NO.
		trackData.put("quickCertResult", "NO");

		String msg = "快捷认证失败";
		if (resp == null) {
			this.getFailed(msg);
		} else {
			if (resp.isQuickCertResult()) {
				trackData.put("quickCertResult", "YES");
				ToastTools.centerToast(this, "快捷认证成功");

				this.refreshPartyRequest();
			} else {
				if (StringUtil.isNotBlank(resp.getRespMsg())) {
					msg = resp.getRespMsg();
				}

				this.getFailed(msg);
			}
		}

		// Reached on every branch, so a failure publishes both the failed event from getFailed and
		// this event carrying quickCertResult NO.
		publishEvent("u_seb_fastRealAuthPage_quickCert_success", trackData);
	}

	/**
	 * Called from the callback directly or from getSuccess. A blank msg falls back to the default
	 * toast text, but the tracked message keeps the raw value, which may be blank or null.
	 */
	public void getFailed(String msg) {
		this.closeCommonDialog();

		ToastTools.centerToast(this, StringUtil.isNotBlank(msg) ? msg : "快捷认证失败");

		Map<String, Object> trackData = new HashMap<String, Object>();
		trackData.put("message", msg);

		publishEvent("u_seb_fastRealAuthPage_quickCert_failed", trackData);
	}

	/**
	 * 刷新商户状态请求
	 * 
	 */
	private void refreshPartyRequest() {

		this.showCommonDialog("正在刷新状态");

		EventRequest request = this.generateSubmitRequest(this);
		request.open("/common/refreshParty.action", "refreshParty",
				EventRequest.Pattern.async);
		request.callBack(new RefreshPartyCallbackImpl(this));
		request.submit();
	}

	/**
	 * 商户状态刷新成功，关闭当前页面
	 * 
	 */
	public void onRefreshPartySuccess() {
		// Only this callback finishes the screen after a successful certification; until then the
		// activity stays open.
		this.closeCommonDialog();
		this.finish();
	}

	private void showCommonDialog(String msg) {

		ProcessDialogUtil.showSafeDialog(this);
	}

	private void closeCommonDialog() {

		ProcessDialogUtil.closeDialog();
	}

	public void publishEvent(String eventName) {
		EventPublisherManager.getInstance().publishOriginalEvent(eventName,
				null);
	}

	public void publishEvent(String eventName, Map trackData) {
		EventPublisherManager.getInstance().publishOriginalEvent(eventName,
				trackData);
	}

	/**
	 * Tracks the checkbox state after the change: "1" when checked, "2" when unchecked.
	 */
	public void checkedChanged() {
		Map<String, Object> trackData = new HashMap<String, Object>();

		if (user_pro_checkbox.isChecked()) {
			trackData.put("select", "1");
		} else {
			trackData.put("select", "2");
		}
		publishEvent("v_seb_fastRealAuthPage_acknowledgeBtn", trackData);

	}

}
