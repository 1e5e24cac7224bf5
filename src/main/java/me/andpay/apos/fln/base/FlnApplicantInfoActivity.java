package me.andpay.apos.fln.base;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.nglcs.domain.basicInfo.PartyAdditionInfo;
import me.andpay.ac.term.api.nglcs.service.apply.ActiveCreditLineRequest;
import me.andpay.ac.term.api.nglcs.service.basicInfo.UpdateBasicInfoRequest;
import me.andpay.ac.term.api.nglcs.service.loanrecord.QueryApplicantRequest;
import me.andpay.ac.term.api.nglcs.service.loanrecord.QueryApplicantResponse;
import me.andpay.ac.term.api.nglcs.service.scenario.EvalResult;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.repository.AppStateRepository;
import me.andpay.apos.common.util.CreditUtil;
import me.andpay.apos.common.util.TermParamsUtil;
import me.andpay.apos.fln.callback.LoanPopupWindowCallback;
import me.andpay.apos.fln.callback.impl.ApplicantCallbackImpl;
import me.andpay.apos.fln.flow.context.ActiveFlowContext;
import me.andpay.apos.fln.helper.ActiveFlowHelper;
import me.andpay.apos.fln.helper.ApplyPartyProcessHelper;
import me.andpay.apos.fln.helper.FlnFaceFlowHelper;
import me.andpay.apos.fln.helper.LoanPopupWindowManager;
import me.andpay.apos.fln.mock.DataGenerateFactory;
import me.andpay.apos.fln.model.PopupItem;
import me.andpay.apos.fln.screen.callback.ActiveLoanCallbackImpl;
import me.andpay.apos.fln.util.LoanUtil;
import me.andpay.apos.scm.activity.ProblemFeedbackActivity;
import me.andpay.apos.seb.activity.SelectCityActivity;
import me.andpay.ma.lib.location.loc.LocationCallback;
import me.andpay.ma.lib.location.loc.LocationService;
import me.andpay.ma.lib.location.loc.TiLocation;
import me.andpay.ti.util.JSON;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.PackageUtil;

/**
 * Abstract base for the applicant-info steps of the activation flow. Subclasses supply keyboard
 * hiding, popup anchoring, item handling and saving of party info, and get picker results already
 * parsed into strings.
 */
public abstract class FlnApplicantInfoActivity extends AposBaseActivity implements LoanPopupWindowCallback, LocationCallback {
	public static final int RequestCodeHouseAddress = 1000;
	public static final int RequestCodeCompanyAddress = 1001;
	public static final int RequestCodeFamilyContact = 1003;
	public static final int RequestCodeOtherContact = 1004;
	
	private PopupWindow popupWindow;
	private CommonDialog commonDialog;
	
	@Inject
	private LocationService mLocationService;
	
	@Inject
	private AppStateRepository appStateRepository;
	
	protected TiLocation tiLocation;
	
	protected FlnFaceFlowHelper helper;
	
	protected abstract void hideSystemKeyboard();
	protected abstract void showAsDropDown(PopupWindow popupWindow);
	
	/**
	 * Types 8 and 9 share the other-relationship list. Type 2 and any value outside 0–9 assign
	 * nothing, so the previous popup, or null, is handed to showAsDropDown.
	 */
	public void showPopupWindow(int type) {
		hideSystemKeyboard();
		switch (type) {
			case PopupItem.Eduction:
				this.popupWindow = LoanPopupWindowManager.getPopupWindow(this, this, DataGenerateFactory.getHignEducations());
				break;
			case PopupItem.Marriage:
				this.popupWindow = LoanPopupWindowManager.getPopupWindow(this, this, DataGenerateFactory.getMarriageStates());
				break;
			case PopupItem.Sex:
				this.popupWindow = LoanPopupWindowManager.getPopupWindow(this, this, DataGenerateFactory.getGenders());
				break;
			case PopupItem.House:
				this.popupWindow = LoanPopupWindowManager.getPopupWindow(this, this, DataGenerateFactory.getHouseConditions());
				break;
			case PopupItem.JobType:
				this.popupWindow = LoanPopupWindowManager.getPopupWindow(this, this, DataGenerateFactory.getOrgRoles());
				break;
			case PopupItem.CompanySize:
				this.popupWindow = LoanPopupWindowManager.getPopupWindow(this, this, DataGenerateFactory.getOrgScales());
				break;
			case PopupItem.ImmediateRelationShip:
				this.popupWindow = LoanPopupWindowManager.getPopupWindow(this, this, DataGenerateFactory.getImmediateRelationShips());
				break;
			case PopupItem.OtherRelationShip1:
			case PopupItem.OtherRelationShip2:
				this.popupWindow = LoanPopupWindowManager.getPopupWindow(this, this, DataGenerateFactory.getOtherRelationShips());
				break;
		}

		showAsDropDown(popupWindow);
	}

	protected abstract void processOnItemClickEvent(PopupItem item);
	
	protected abstract void savePartyInfo();

	/**
	 * Shown at most once per party: the flag is keyed by party id and written as soon as the
	 * dialog is shown. Expects a "party" attribute in the app context.
	 */
	protected void showTipsDialog() {
		PartyInfo partyInfo = (PartyInfo) getAppContext().getAttribute("party");
		String partyId = partyInfo.getPartyId();
		String result = (String)getAppConfig().getAttribute("once_applicant_shown" + partyId);
		if("YES".equalsIgnoreCase(result)) return;
		final PromptDialog promptDialog = new PromptDialog(
				this, null, getResources().getString(R.string.fln_loan_complete_info_dialog_text));
		promptDialog.setCancelable(false);
		promptDialog.setSureButtonOnclickListener(
				new OnPublishEventClickListener("fln_improveInfoPage_tipsOkBtnClick", this.getClass().getName(),
						new OnPublishEventClickListener.OnRealClickListener() {
							@Override
							public void doClick(View v) {
								promptDialog.dismiss();
							}
						}));
		promptDialog.show();
		getAppConfig().setAttribute("once_applicant_shown" + partyId, "YES");
	}

	protected abstract void onActivityResult(int requestCode, int resultCode, Intent data, String[] strings);

	public void selectAddress(final int requestCode) {
		Intent i = new Intent(this, SelectCityActivity.class);
		i.putExtra("isBackDirect", true);
		startActivityForResult(i, requestCode);
	}
	
	/**
	 * The access explanation appears once per login user and party pair. Its flag is written only
	 * when OK is tapped, and the dialog cannot be cancelled.
	 */
	public void fetchContact(final int requestCode) {
		String userName = (String)getAppConfig().getAttribute("login_his_user");
		String partyId = (String) getAppConfig().getAttribute("login_select_party_id");
		if(StringUtil.isBlank((String)getAppConfig().getAttribute(userName + partyId + "once_show_fetch_contacts_tip"))){
			final PromptDialog promptDialog = new PromptDialog(
					this, PackageUtil.getAppName(this, getPackageName()) + "想访问您的通讯录", "为了确保联系人的真实性，请选择“好”以授权访问");
			promptDialog.setCancelable(false);
			promptDialog.setSureButtonOnclickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					getAppConfig().setAttribute(userName + partyId + "once_show_fetch_contacts_tip", "YES");
					promptDialog.dismiss();
					// Starting the picker throws when no app handles ACTION_PICK on contacts. That
					// case ends in a prompt rather than a crash.
					try {
						startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI),
								requestCode);
					} catch (Exception e) {
						e.printStackTrace();
						showPromptDialog("请确保您安装了通讯录软件。");
					}
				}
			});
			promptDialog.show();
		}else{
			try {
				startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI),
						requestCode);
			} catch (Exception e) {
				e.printStackTrace();
				showPromptDialog("请确保您安装了通讯录软件。");
			}
		}
	}
	
	public void requestLocation() {
		mLocationService.requestLocation(this.getApplicationContext(), this);
	}

	public void showPromptDialog(String message) {
		PromptDialog dialog = new PromptDialog(this, "温馨提醒", message);
		dialog.setCancelable(false);
		dialog.show();
	}
	
	@Override
	public void onDismiss() {

	}

	@Override
	public void onItemClick(PopupItem item) {
		processOnItemClickEvent(item);
		dismissPopupWindow();
	}

	@Override
	public void dismissPopupWindow() {
		if(this.popupWindow != null)
			this.popupWindow.dismiss();
	}

	/**
	 * Always forwards to the four-argument variant. strings holds the city name for address codes
	 * and {name, phone} for contact codes. It stays empty on a missing result, on other codes, or
	 * when the contact lookup throws.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String[] strings = new String[]{};
		switch(requestCode) {
			case RequestCodeHouseAddress:
			case RequestCodeCompanyAddress:
				if (data != null && data.hasExtra("cityName"))
					strings = new String[] { data.getStringExtra("cityName") };
				break;
			case RequestCodeFamilyContact:
			case RequestCodeOtherContact:
				String name = "";
				String phone = "";
				try {
					// Runs before the picked contact is read, so a failure here also lands in the
					// catch and no contact is returned.
					updateContacts();
					Uri contactData = data.getData();
					ContentResolver cr = this.getContentResolver();
					Cursor cursor = managedQuery(contactData, null, null, null, null);
					cursor.moveToFirst();
		
					name = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
					String contractId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
					Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { contractId }, null);
		
					// Only the last phone row survives. A contact with several numbers yields the
					// last one the query returns.
					while (phones.moveToNext()) {
						phone = phones.getString(phones
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					}
					// The literal text "null" counts as blank, like an empty value.
					if(StringUtil.isBlank(name) || "null".equals(name)){
						name = "";
					}
					if(StringUtil.isBlank(phone) || "null".equals(phone)){
						phone = "";
					}
					// Spaces are stripped from inside the value, not only at its ends.
					name = name.replace(" ", "").trim();
					phone = phone.replace(" ", "").trim();
					strings = new String[] { name, phone };
				} catch (Exception e) {
					PromptDialog dialog = new PromptDialog(this, "温馨提醒", "为了确保正常申请速贷，请允许访问您的联系人记录。");
					dialog.setCancelable(false);
					dialog.show();
				}
				break;
		} 
		onActivityResult(requestCode, resultCode, data, strings);
	}

	/**
	 * The cancel-button listener submits with isBack true, and that path ends the flow with
	 * "finish" whether the save succeeds or fails. The sure button only closes the dialog.
	 */
	public void goHome() {
		final OperationDialog operationDialog = new OperationDialog(this,"","确认放弃激活额度吗？请三思而后行~~", "继续激活", "去意已决",false);
		operationDialog.setCancelButtonOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				operationDialog.dismiss();
				submitApplyInfo(true);
			}
		});
		operationDialog.setSureButtonOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				operationDialog.dismiss();
			}
		});
		operationDialog.setCancelable(false);
		operationDialog.show();
	}

	/**
	 * Party info is saved before stepping back. Outside a flow nothing happens.
	 */
	public void goBack() {
		if(getControl().isInFlow()){
			savePartyInfo();
			getControl().previousSetup(this);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed, so it never closes the activity directly.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			goBack();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
	
	public void gotoNextStep() {
		savePartyInfo();
		submitApplyInfo(false);
	}

	protected abstract boolean onlyGotoNext();
	
	/**
	 * Returns silently when there is no flow context or EvalResult: no request, no callback, no
	 * progress dialog. The addition info sent is the one held in the current EvalResult.
	 */
	private void submitApplyInfo(boolean isBack) {
		ActiveFlowContext context = this.getFlowContextData(ActiveFlowContext.class);
		if (context == null || context.getEvalResult() == null)
			return;
		EvalResult evalResult = context.getEvalResult();
		PartyAdditionInfo info = evalResult.getBasicInfo().getPartyAdditionInfo();

		UpdateBasicInfoRequest request = new UpdateBasicInfoRequest();
		request.setPartyAdditionInfo(info);

		EventRequest eventRequest = this.generateSubmitRequest(this);
		eventRequest.open("/fln/queryApplicantInfo.action", "updatePartyAdditionInfo", EventRequest.Pattern.async);

		eventRequest.getSubmitData().put("isBack", isBack);
		eventRequest.getSubmitData().put("partyAdditionInfo_request", request);

		eventRequest.callBack(new ApplicantCallbackImpl(FlnApplicantInfoActivity.this));
		eventRequest.submit();
		
		// Only the forward path shows progress. The leave path runs without a dialog.
		if(!isBack)
			showProgressDialog("保存信息中...");

		// The analytics event fires right after submitting, whatever the request's outcome.
		Map<String, String> map = new HashMap<String, String>();
		map.put("data", JSON.getDefault().toJSONString(info));
		EventPublisherManager.getInstance().publishOriginalEvent("v_fln_newInfoPage_submitBtn", map);
	}

	/**
	 * Fire-and-forget with no callback. Expects a flow context to exist.
	 */
	private void updateContacts() {
		ActiveFlowContext context = this.getFlowContextData(ActiveFlowContext.class);
		EvalResult evalResult = context.getEvalResult();
		boolean hasNeed = LoanUtil.hasNeedUpload(evalResult);

		if (hasNeed) {
			EventRequest eventRequest = this.generateSubmitRequest(this);
			eventRequest.open("/fln/queryLoanRecord.action", "updateContacts", EventRequest.Pattern.async);
			eventRequest.submit();
		}
	}
	
	/**
	 * A single dialog is reused, and its message is replaced on each call. It is not shown again
	 * while visible or while the activity is finishing.
	 */
	public void showProgressDialog(String msg) {
		if (commonDialog == null)
			commonDialog = new CommonDialog(this, msg);
		commonDialog.setMsg(msg);
		if (commonDialog != null && !commonDialog.isShowing() && !isFinishing())
			commonDialog.show();
	}
	
	public void dismissProgressDialog() {
		if (commonDialog != null && !isFinishing())
			commonDialog.cancel();
	}
	
	/**
	 * On the forward path the progress dialog stays up through the follow-up query and is closed
	 * by onQueryApplicantInfoSuccess or onQueryApplicantInfoFailed.
	 */
	public void updateInfoSuccess(boolean isBack) {
		if(isBack) {
			dismissProgressDialog();
			getControl().nextSetup(FlnApplicantInfoActivity.this, "finish");
		} else {
			updateLoanApplicantInfo();
		}
	}
	
	private void updateLoanApplicantInfo() {
		QueryApplicantRequest queryApplicantRequest = new QueryApplicantRequest();
		EventRequest eventRequest = this.generateSubmitRequest(this);
		eventRequest.open("/fln/queryApplicantInfo.action", "queryApplicantInfo", EventRequest.Pattern.async);
		eventRequest.getSubmitData().put("queryApplicantRequest", queryApplicantRequest);
		eventRequest.callBack(new ApplicantCallbackImpl(FlnApplicantInfoActivity.this));
		eventRequest.submit();
	}
	
	/**
	 * The face flow runs only when the EvalResult requires it and a helper is set. Otherwise the
	 * flow moves straight on.
	 */
	private void skipNextStep() {
		if (LoanUtil.checkFaceFlow(this.getEvalResult())) {
			this.checkFace();
		} else {
			this.applyNextStep();
		}
	}

	private void checkFace() {
		if (helper != null)
			helper.startFaceFlow();
		else
			this.applyNextStep();
	}
	
	/**
	 * The process value comes from calculateApplyPartyPercent. At 90 the flow goes to activation
	 * or withdrawal. Otherwise a subclass may force "success", or the outcome is looked up by
	 * value, with 80 mapped to "success8" when the credit service switch is on.
	 */
	public void applyNextStep() {
		int applyPartyProcess = getApplyPartyProcess();
		if(applyPartyProcess == 90) {
			applyBeforeNextStep();
		} else if(onlyGotoNext()) {
			getControl().nextSetup(this, "success");
		}else {
			String outcome = ActiveFlowHelper.getActiveFlowStep(applyPartyProcess);
			if(applyPartyProcess == 80 && CreditUtil.creditServiceSwitchOn(getTiApplication()))
				outcome = "success8";
			getControl().nextSetup(this, outcome);
		}
	}
	
	/**
	 * A failed save on the leave path still ends the flow, so leaving is never blocked.
	 */
	public void updateInfoFailed(boolean isBack, String msg) {
		dismissProgressDialog();
		if(isBack) {
			getControl().nextSetup(this, "finish");
		} else {
			if(StringUtil.isBlank(msg))
				msg = "提交失败，请稍后重试";
			if(!isBack) {
				dismissProgressDialog();
				PromptDialog dialog = new PromptDialog(this, null, msg);
				dialog.show();
			}
		}
	}
	
	/**
	 * The ActiveCreditLineRequest is sent with no fields set. The upload decision travels as the
	 * string "true" or "false".
	 */
	public void activeLoanApplicant() {
		EvalResult evalResult = getFlowContextData(ActiveFlowContext.class).getEvalResult();
		EventRequest eventRequest = this.generateSubmitRequest(this);
		eventRequest.open("/fln/queryLoanRecord.action", "activeCredit", EventRequest.Pattern.async);

		ActiveCreditLineRequest ACLRequest = new ActiveCreditLineRequest();

		eventRequest.getSubmitData().put("active_credit_request", ACLRequest);
		
		boolean hasNeed = LoanUtil.hasNeedUpload(evalResult);
		eventRequest.getSubmitData().put("paraUpdateContacts", String.valueOf(hasNeed));
		eventRequest.callBack(new ActiveLoanCallbackImpl(this));

		eventRequest.submit();
		showProgressDialog("正在保存信息...");
	}
	
	public void onActiveLoanSuccess() {
		dismissProgressDialog();
		getControl().nextSetup(this, "finish");
	}
	
	public void onActiveLoanFail(String errMsg) {
		dismissProgressDialog();
		PromptDialog dialog = new PromptDialog(this, "提示", errMsg);
		dialog.setCancelable(false);
		dialog.show();
	}
	
	protected void feedback() {
		if (TermParamsUtil.isWebHelpCenterOpen(this.getTiApplication())) {
			TermParamsUtil.jumpToHelpCenterPageUrl(this, getTiApplication(), "helpCenterContactSite", null);
		} else {
			Intent intent = new Intent(this, ProblemFeedbackActivity.class);
			intent.putExtra("type", "0");
			startActivity(intent);
		}
	}
	
	public void onQueryApplicantInfoFailed() {
		dismissProgressDialog();
		PromptDialog dialog = new PromptDialog(FlnApplicantInfoActivity.this, "提示", "保存失败,请稍后再试...");
		dialog.setCancelable(false);
		dialog.show();
	}
	
	/**
	 * A null response keeps the previous EvalResult, but the flow still advances.
	 */
	public void onQueryApplicantInfoSuccess(QueryApplicantResponse response) {
		dismissProgressDialog();
		if (response != null)
			getFlowContextData(ActiveFlowContext.class).setEvalResult(response.getEvalResult());
		skipNextStep();
	}
	
	private int getApplyPartyProcess() {
		EvalResult evalResult = getFlowContextData(ActiveFlowContext.class).getEvalResult();
		return ApplyPartyProcessHelper.calculateApplyPartyPercent(evalResult);
	}
	
	public void applyBeforeNextStep() {
		// Only "activeLine" activates a credit line. Any other value, null included, takes the
		// withdrawal path.
		String productType = getFlowContextData(ActiveFlowContext.class).getProductType();
		if ("activeLine".equals(productType)) {
			activeLoanApplicant();
		} else {
			startWithdrawFlow(productType);
		}
	}
	
	public EvalResult getEvalResult() {
		return getFlowContextData(ActiveFlowContext.class).getEvalResult();
	}
	
	/**
	 * Both attributes are written to the app context before the flow ends with "finish".
	 */
	public void startWithdrawFlow(String productType) {
		getAppContext().setAttribute("loan_applicant_complete_apply", Boolean.valueOf(true));
		getAppContext().setAttribute("loan_applicant_complete_apply_product_type", productType);
		getControl().nextSetup(this, "finish");
	}
	
	/**
	 * The location is kept both in the flow context and on this activity.
	 */
	@Override
	public void locationSuccess(TiLocation tiLocation) {
		getFlowContextData(ActiveFlowContext.class).setTiLocation(tiLocation);
		this.tiLocation = tiLocation;
	}
	
	@Override
	public void locationFailed(String msg) {
		ToastTools.centerToast(this, "定位失败,请确定当前应用网络正常并且拥有定位权限!");
	}
}
