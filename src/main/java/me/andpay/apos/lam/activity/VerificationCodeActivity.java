/*
 * Runs the verification-code screen that comes after phone entry and leads to password setup,
 * login, merchant registration or a prompt. doCreate reads the flow type, phone and status from
 * intent extras. Clicks and text changes go through event controllers to the request methods here.
 * Each request method submits an async EventRequest whose callback object is given this activity,
 * and the results come back to the on... handlers. Those handlers chain further requests (user
 * state, invitation info, photo wall) while sharing one progress dialog field, which each step
 * either reuses or closes through cancelSubmitDialog.
 */
package me.andpay.apos.lam.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.base.VerifiBindDeviceResult;
import me.andpay.ac.term.api.open.ApplyPartyRequest;
import me.andpay.ac.term.api.open.MicroAttachmentItem;
import me.andpay.ac.term.api.open.PartySelfInvitation;
import me.andpay.ac.term.api.open.PicFrame;
import me.andpay.ac.term.api.open.ValidationResult;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiTimeButton;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.contextdata.DeviceInfo;
import me.andpay.apos.common.util.APOSCookiesUtil;
import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.common.util.SegmentStringUtil;
import me.andpay.apos.lam.callback.impl.DeviceAuthCallbackImpl;
import me.andpay.apos.lam.callback.impl.ResetPasswordCallbackImpl;
import me.andpay.apos.lam.event.VerificationCodeCommonClickController;
import me.andpay.apos.lam.event.VerificationCodeTextWatcherEventController;
import me.andpay.apos.lam.flow.model.RegisterContext;
import me.andpay.apos.lam.form.ResetPasswordForm;
import me.andpay.apos.seb.callback.impl.SelfOpenPartyCallbackImpl;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.apos.seb.util.SebUtil;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.mvc.form.ValueContainer;
import me.andpay.timobileframework.mvc.form.annotation.FormBind;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.BeanUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * The bound form bean is a ResetPasswordForm, and the reset-password request methods below cast
 * formBean.getData() to that type.
 */
@FormBind(formBean = ResetPasswordForm.class)
@ContentView(R.layout.lam_verification_code_layout)
public class VerificationCodeActivity extends AposBaseActivity implements ValueContainer{
	/**
	 * Phone number from the phoneNumber extra. It is written into form data, request data,
	 * contexts and cookies, and some requests trim it first.
	 */
	public String phone;
	/**
	 * Flow type from the InputFlowType extra. new_user and change_user change back navigation,
	 * whether a code is requested on open, and where later screens lead. Several handlers call
	 * equals on it, so it must be non-null by the time they run.
	 */
	public String inputType;

	/**
	 * Text changes in the code field are forwarded to VerificationCodeTextWatcherEventController.
	 */
	@InjectView(R.id.lam_verification_code_et)
	@EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class, toEventController = VerificationCodeTextWatcherEventController.class)
	public EditText lam_verification_code_et;
	
	@InjectView(R.id.lam_verification_code_tv)
	private TextView lam_verification_code_tv;
	
	/**
	 * The get button, confirm button and tip text all send their clicks to
	 * VerificationCodeCommonClickController with the form bean attached.
	 */
	@InjectView(R.id.lam_verification_code_get_btn)
	@EventDelegate(delegateClass = View.OnClickListener.class,  isNeedFormBean = true, toEventController = VerificationCodeCommonClickController.class)
	public TiTimeButton lam_verification_code_get_btn;
	
	@InjectView(R.id.lam_verification_code_confirm_btn)
	@EventDelegate(delegateClass = View.OnClickListener.class,  isNeedFormBean = true, toEventController = VerificationCodeCommonClickController.class)
	public Button lam_verification_code_confirm_btn;
	
	/**
	 * Tip row that the countdown timeout listener makes visible.
	 */
	@InjectView(R.id.lam_verification_code_tip_linearlayout)
	public LinearLayout lam_verification_code_tip_linearlayout;

	@InjectView(R.id.lam_verification_code_tip_tv)
	@EventDelegate(delegateClass = View.OnClickListener.class,  isNeedFormBean = true, toEventController = VerificationCodeCommonClickController.class)
	public TextView lam_verification_code_tip_tv;
	
	/**
	 * Shared progress dialog. The verify methods create it, getUserStatus and
	 * requestInvitationInfo change its message, and cancelSubmitDialog is the only place that
	 * closes it and sets it to null.
	 */
	public CommonDialog dialog;
	
	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;
	
	
	/**
	 * Built in onGetInvitationInfoSuccess and handed to the flow control as context data once a
	 * flow starts or this screen finishes.
	 */
	private RegisterContext   registerContext;
	private ExpandBusinessContext expandBusinessContext;
	private String userStatus;
	
	/**
	 * Four monthly quota values copied from the invitation's ext configs and passed as start data
	 * to the register or expand-business flow.
	 */
	private Map<String,String>  expandBusinessDataMap;
	
	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		initTitleBar();
		// Without extras nothing is read, so phone and inputType stay null and no timeout listener
		// is set.
		if (getIntent() != null && getIntent().getExtras() != null) {
			lam_verification_code_et.requestFocus();
			inputType = getIntent().getExtras().getString("InputFlowType");
			phone = getIntent().getExtras().getString("phoneNumber");
			userStatus = getIntent().getExtras().getString("userStatus");
			
			// Only flow types other than new_user and change_user request a code at once, by
			// simulating a click on the get button.
			if(!("new_user".equals(inputType) || "change_user".equals(inputType))){
				lam_verification_code_get_btn.performClick();
			}
			
			final Activity activityFinal = this;
			// When the countdown ends, the button is re-enabled and relabelled and the tip row is
			// shown, unless the activity is already finishing.
			lam_verification_code_get_btn.setOnTimeoutListener(new TiTimeButton.OnTimeoutListener() {
				@Override
				public void onTimeout() {

					if(activityFinal.isFinishing()){
						return ;
					}
					lam_verification_code_get_btn.setEnabled(true);
					lam_verification_code_get_btn.setText(getResources().getString(R.string.lam_verification_code_get_str));
					lam_verification_code_tip_linearlayout.setVisibility(View.VISIBLE);
				}
			});
			
			lam_verification_code_tv.setText(SegmentStringUtil.segmentInputString(phone, 3, 7));
		}
	}

	private void initTitleBar() {

		View.OnClickListener backClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// For new_user and change_user the activity simply finishes; every other type
				// steps back through TiFlowControlImpl.
				if("new_user".equals(inputType) || "change_user".equals(inputType)){
					VerificationCodeActivity.this.finish();
				}else{
					TiFlowControlImpl.instanceControl().previousSetup(VerificationCodeActivity.this);
				}
			}
		};
		
		titleBar.setTitle("验证码");
		
		titleBar.setLeftOperationBack("返回", backClickListener);
	}
	
	//获取动态码
	public void getVerificationCodeAgain(){
		EventRequest request = generateSubmitRequest(this);		
		// Sends the trimmed phone as paraUserName; the reply goes to a SelfOpenPartyCallbackImpl
		// bound to this activity.
		request.getSubmitData().put("paraUserName", phone.trim());
		request.open("/seb/selfOpenParty.action", "getVerificationCode", EventRequest.Pattern.async);
		request.callBack(new SelfOpenPartyCallbackImpl(this));
		request.submit();
	}
	
	//获取设备绑定动态码
	public void requestBindVerificationCodeAgain(){
		// Unlike getVerificationCodeAgain, this adds no submit data and uses the device-auth
		// callback.
		EventRequest request = generateSubmitRequest(this);		

		request.open("/lam/device.auth.action", "requestVerifyCode", EventRequest.Pattern.async);
		request.callBack(new DeviceAuthCallbackImpl(this));
		request.submit();
	}
	
	/**
	 * The message is toasted in both cases, but only success starts the 60-second countdown. The
	 * timeout listener set in doCreate then restores the button.
	 */
	public void onGetVerificationCode(boolean valid,String message) {
		if(valid){
			ToastTools.centerToast(this, message);
			lam_verification_code_get_btn.startTimer(60);
		}else{
			ToastTools.centerToast(this, message);
		}
		
	}
	
	public void verifyBindVerificationCode(){
		EventRequest request = generateSubmitRequest(this);		
		
		// The entered code is trimmed and sent as paraVerifyCode.
		String verifyCode = lam_verification_code_et.getText().toString().trim();
		
		request.getSubmitData().put("paraVerifyCode", verifyCode);
		request.open("/lam/device.auth.action", "bindDevice", EventRequest.Pattern.async);
		// A non-cancelable dialog is shown before submitting. It stays open through
		// onVerifyVerificationCode and getUserStatus until a later handler calls
		// cancelSubmitDialog.
		dialog = new CommonDialog(this, getResources().getString(
				R.string.lam_verificating_str));
		dialog.setCancelable(false);
		dialog.show();
		
		request.callBack(new DeviceAuthCallbackImpl(this));
		request.submit();
	}
	
	
	public void onVerifyVerificationCode(VerifiBindDeviceResult result) {
		if(result.isValid()){
			// A valid result stores the phone in app config as verify_his_phone and goes on to the
			// user-state lookup with the dialog still open.
			getAppConfig().setAttribute("verify_his_phone", phone);
			getUserStatus();
		}else{
			// On failure the dialog closes, and a non-blank server error message replaces the
			// default prompt text.
			cancelSubmitDialog();
			String str = "验证码不正确，请输入正确的验证码。";
			String errorMessage = result.getErrorMessage();
			if(StringUtil.isNotBlank(errorMessage)){
				str = errorMessage;
			}
			new PromptDialog(VerificationCodeActivity.this,"",str).show();			
		}
		
	}
	
	/** 获取用户状态   */
	public void getUserStatus(){
		// Only changes the message of the dialog opened in verifyBindVerificationCode, so that
		// dialog must still be non-null when this runs.
		EventRequest request = generateSubmitRequest(this);		
		request.open("/seb/selfOpenParty.action", "getUserStateInfo", EventRequest.Pattern.async);
		request.callBack(new SelfOpenPartyCallbackImpl(this));
		dialog.setMsg("正在获取用户信息...");
		request.submit();
	}
	
	/** 获取用户状态  请求结果 */
	public void onGetUserState(int userState)
	{
		// State 1 keeps the dialog because requestInvitationInfo reuses it; every other state
		// closes it first.
		if (userState != 1) {
			cancelSubmitDialog();
		}
		
		// Default prompt text. States 2 and 4 keep it, and every other case replaces it in the
		// switch.
		String tipMsg = "商户申请暂未开放，请咨询客服4000-000-000获取联系方式。";//默认
		
		// Example: state 3 sets the expiry text and the branch below shows it in a prompt, while
		// state 6 sets a text that is never shown because it opens the login screen instead.
		switch(userState){
		case 1://可以新开通
			// An empty next-step value makes onGetInvitationInfoSuccess take the same branch as
			// step 12.
			requestInvitationInfo("");
			tipMsg = "";
			break;
		case 2:
		case 4:
			break;
		case 3://邀请过期
			tipMsg = "您的邀请已过期失效，请联系代理商重发邀请。";
			break;
		case 5://进入设置密码流程
			// State 5 starts lam_set_password_flow with the phone and input type as start data.
			Map<String,String> dataMap = new HashMap<String,String>();
			dataMap.put("phoneNumber", phone);
			dataMap.put("InputFlowType", inputType);
			TiFlowControlImpl.instanceControl().startFlow(VerificationCodeActivity.this, "lam_set_password_flow", dataMap);				
			tipMsg = "";
			break;
		case 6://手机号已存在，跳转登录
			tipMsg = "您的手机号已存在，请直接登录";
			break;
		// Unknown states clear the text but still reach the prompt branch below, so they show a
		// prompt with an empty message.
		default:
			tipMsg = "";
			break;
		}
		// States 1 and 5 have already moved on, so only the remaining states navigate or prompt
		// here.
		if(userState!=1&&userState!=5){
			if (userState == 6) {
				// The trimmed phone is stored in the app context under newLoginUser before the
				// login screen opens.
				getAppContext().setAttribute("newLoginUser", phone.trim());
				Intent intent = new Intent(VerificationCodeActivity.this,UserLoginActivity.class);
				// change_user opens login with CLEAR_TOP, dropping activities above an existing
				// login screen; other types start it in a new task and clear the old one.
				if(inputType.equals("change_user")){
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				}else{
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				}
				startActivity(intent);
			}else{
				// Confirming the prompt opens the phone-entry screen for new_user and the login
				// screen for any other type, with the action resolved through IntentUtil.
				final PromptDialog revokeDialog = new PromptDialog(VerificationCodeActivity.this,"提示",tipMsg);
				revokeDialog.setSureButtonOnclickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						revokeDialog.dismiss();
						Intent intent = new Intent();
						if(inputType.equals("new_user")){
							intent.setAction(IntentUtil.convertAction(VerificationCodeActivity.this, "lam.user.phone.activity"));
						}else{
							intent.setAction(IntentUtil.convertAction(VerificationCodeActivity.this, "lam.user.login.activity"));
						}
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}
				});
				revokeDialog.show();
			}
		}
	}
	
	/** 获取用户状态信息   */
	public void onGetUserStateInfo(ValidationResult result,boolean needSetPassword) {
		
		// Both step-12 and step-13 results go on to requestInvitationInfo, which keeps the open
		// dialog and changes its message; any other step closes the dialog here.
		if(!"12".equals(result.getNextStep()) && !"13".equals(result.getNextStep())){
			cancelSubmitDialog();
		}
		
		if ("12".equals(result.getNextStep())) {
			requestInvitationInfo(result.getNextStep());
		}else if("13".equals(result.getNextStep())){
			requestInvitationInfo(result.getNextStep());
		}else if("11".equals(result.getNextStep())){
			// Step 11 shows the server's tip message and, on confirm, navigates the same way as
			// the prompt in onGetUserState.
			final PromptDialog revokeDialog = new PromptDialog(VerificationCodeActivity.this,"提示",result.getTipMessage());
			revokeDialog.setSureButtonOnclickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					revokeDialog.dismiss();
					Intent intent = new Intent();
					if(inputType.equals("new_user")){
						intent.setAction(IntentUtil.convertAction(VerificationCodeActivity.this, "lam.user.phone.activity"));						
					}else{
						intent.setAction(IntentUtil.convertAction(VerificationCodeActivity.this, "lam.user.login.activity"));						
					}
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			});
			revokeDialog.show();
			
		}else if("10".equals(result.getNextStep())){
			if(needSetPassword){
				Map<String,String> dataMap = new HashMap<String,String>();
				dataMap.put("phoneNumber", phone);
				dataMap.put("InputFlowType", inputType);
			
				TiFlowControlImpl.instanceControl().startFlow(VerificationCodeActivity.this, "lam_set_password_flow", dataMap);
			}else{
				getAppContext().setAttribute("newLoginUser", phone.trim());
				Intent intent = new Intent(VerificationCodeActivity.this,UserLoginActivity.class);
				if(inputType.equals("change_user")){
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				}else{
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				}
				startActivity(intent);
			}
		}
	}

	/**
	 * 查询邀请信息
	 */
	public void requestInvitationInfo(String needGetPhotoWall){
		EventRequest request = generateSubmitRequest(this);		
		request.open("/seb/selfOpenParty.action", "getInvitationInfo", EventRequest.Pattern.async);
		request.callBack(new SelfOpenPartyCallbackImpl(this));
		// The argument is sent as paraNextStepRequest. The callers here pass an empty string, 12
		// or 13, and onGetInvitationInfoSuccess receives a value it branches on as nextType.
		request.getSubmitData().put("paraNextStepRequest", needGetPhotoWall);
		
		// A dialog that is already open is reused with the new message, so a later
		// cancelSubmitDialog closes it. Otherwise a dialog is created but not shown.
		if (dialog != null) {
			dialog.setMsg("正在获取邀请信息...");
		} else {
			dialog = new CommonDialog(this, "正在获取邀请信息...");
		}
		request.submit();
	}
	
	public void onGetInvitationInfoSuccess(List<PartySelfInvitation> invitationList, String nextType) {
		
			// The list must hold at least one invitation; only the first is used.
			PartySelfInvitation partyInvitation = invitationList.get(0);
			expandBusinessDataMap =  new HashMap<String,String>();
			//跳转流程之前的数据
			expandBusinessDataMap.put("personMonthlyTxnAmtQuotaPerCc", partyInvitation.getExtFuncConfigs().get("personMonthlyTxnAmtQuotaPerCc"));
			expandBusinessDataMap.put("personMonthlyTxnAmtQuota", partyInvitation.getExtFuncConfigs().get("personMonthlyTxnAmtQuota"));
			expandBusinessDataMap.put("corpMonthlyTxnAmtQuotaPerCc", partyInvitation.getExtFuncConfigs().get("corpMonthlyTxnAmtQuotaPerCc"));
			expandBusinessDataMap.put("corpMonthlyTxnAmtQuota", partyInvitation.getExtFuncConfigs().get("corpMonthlyTxnAmtQuota"));
	
			// The invitation's ext attributes are JSON for an ApplyPartyRequest, and the expand
			// context is filled from it by matching property names.
			ApplyPartyRequest request = JacksonSerializer.newPrettySerializer().deserialize(ApplyPartyRequest.class, partyInvitation.getExtAttrs());
			
			expandBusinessContext = BeanUtils.copyProperties(ExpandBusinessContext.class, request);
			
			//设置结算周期，若开通D0，则结算周期默认为D0
			if(expandBusinessContext.isOpenD0()){
				expandBusinessContext.setT0SettleFlag(true);
			}

			expandBusinessContext.setAgentPartyId(partyInvitation.getAgentPartyId()); 
			expandBusinessContext.setAgentName(partyInvitation.getAgentName());
			
			expandBusinessContext.setSaleManId(partyInvitation.getSalesUserName());
			expandBusinessContext.setSaleName(partyInvitation.getSalesPersonName());
			
			// The agent party id is stored both as a field and in ext params under partyId, next
			// to the invitation id as text.
			expandBusinessContext.getExtAttrParams().put("invitationId", String.valueOf(partyInvitation.getInvitationId()));
			expandBusinessContext.getExtAttrParams().put("partyId", partyInvitation.getAgentPartyId());//代理商号
			
			expandBusinessContext.setMobile(phone);
			if(request != null){
				expandBusinessContext.setMicroAttachmentItems(request.getMicroAttachmentItems());
				// An issuer_id entry in the request's ext params becomes the settlement card
				// issuer.
				if(null!=request.getExtAttrParams()&&request.getExtAttrParams().containsKey("issuer_id")){
					expandBusinessContext.setSettleCardIssuerId(request.getExtAttrParams().get("issuer_id"));
				}
			}
			
			registerContext = new RegisterContext();
			registerContext.setInvitationType(partyInvitation.getInvitationType());
			registerContext.setInvitationId(partyInvitation.getInvitationId());
			if (request!=null) {	
				// For D0 the register context gets T0 forced on; otherwise it takes the request's
				// own T0 flag. With no request it keeps its default.
				if(request.isOpenD0()){
					registerContext.setT0SettleFlag(true);
				}else{
					registerContext.setT0SettleFlag(request.isT0SettleFlag());
				}
			}
			
			// Any type other than change_user is registered as new_user.
			if(inputType.equals("change_user")){
				registerContext.setRegisterType("change_user");
			}else{
				registerContext.setRegisterType("new_user");
			}
			
			// For empty or 12, temporary RPC client cookies are set from the phone and the stored
			// device info first. Without photos the register flow starts at once. With photos the
			// photo-wall request is sent as a resubmission and the method returns early, leaving
			// the dialog open and the contexts not yet stored.
			if("12".equals(nextType) || "".equals(nextType)){
				DeviceInfo device = (DeviceInfo) getAppContext()
						.getAttribute("device_info");
				APOSCookiesUtil.setTempRPCClientCookies(getApplicationContext(), phone, device);
				
				// hasPhoto is false for a null request, a missing attachment list or an empty one.
				if(!hasPhoto(request)){
					publishPhotoDefineEvent(phone);
					cancelSubmitDialog();
					TiFlowControlImpl.instanceControl().startFlow(this,
							"seb_register_flow", expandBusinessDataMap);
				}else{
					publishPhotoDefineEvent(phone);
					
					expandBusinessContext.setIsReSubmit(true);
					SebUtil.getPhotoWall(this, SebUtil.generatePhotoWallRequest(expandBusinessContext));
					return ;
				}
				
				
			}else if("13".equals(nextType)){
				DeviceInfo device = (DeviceInfo) getAppContext()
						.getAttribute("device_info");
				APOSCookiesUtil.setTempRPCClientCookies(getApplicationContext(), phone, device);
				publishPhotoDefineEvent(phone);
				expandBusinessContext.setIsReSubmit(true);
				SebUtil.getPhotoWall(this, SebUtil.generatePhotoWallRequest(expandBusinessContext));
				
				return ;
			}
			
			// Reached on the no-photo path of empty or 12, and for any other nextType. In the
			// no-photo case the contexts are attached after startFlow has run, and the screen then
			// finishes.
			TiFlowControlImpl.instanceControl().setFlowContextData(expandBusinessContext);
			TiFlowControlImpl.instanceControl().setFlowContextData(registerContext);
			VerificationCodeActivity.this.finish();
	}
	
	/** 开始扩展业务流程 */
	public void startExpandBusinessFlow(List<PicFrame> list){
		// Needs the expand context built in onGetInvitationInfoSuccess. The returned picture
		// frames are saved into it before seb_expand_business_flow starts and both contexts are
		// attached.
		cancelSubmitDialog();
		SebUtil.saveCredentialPhotoMap(list, expandBusinessContext);
		TiFlowControlImpl.instanceControl().startFlow(this,
				"seb_expand_business_flow", expandBusinessDataMap);
		
		TiFlowControlImpl.instanceControl().setFlowContextData(expandBusinessContext);
		TiFlowControlImpl.instanceControl().setFlowContextData(registerContext);
	}
	
	/**
	 * Closes the open dialog and asks the user to retry.
	 */
	public void getPhotoWallFailed(){
		cancelSubmitDialog();
		new PromptDialog(VerificationCodeActivity.this,"提示","请求失败，请重试").show();
	}
	
	private void publishPhotoDefineEvent(String mobile){
		Map<String,String> dataMap = new HashMap<String,String>();
		dataMap.put("phoneNumber", mobile);
		// Every photo and register path calls this first, publishing sebExpandBusinessFlowStart
		// with the phone.
		EventPublisherManager.getInstance().publishUserDefinedEvent("sebExpandBusinessFlowStart", dataMap);
	}
	
	private boolean hasPhoto(ApplyPartyRequest request){
		return request != null && request.getMicroAttachmentItems() != null && request.getMicroAttachmentItems().size()!= 0;
	}
	
	
	/** 取消Dialog显示 */
	public void cancelSubmitDialog() {
		// Setting the field to null after cancel lets requestInvitationInfo tell an open dialog
		// from a closed one, and makes repeat calls do nothing.
		if (dialog != null) {
			dialog.cancel();
			dialog = null;
		}
	}
	
	// 获取动态码
		public void getVerificationCode(FormBean formBean) {			
			((ResetPasswordForm) formBean.getData()).setPhoneNumber(phone);
			// The phone is written into the reset form, which is then submitted with action
			// getVerificationCode. ResetPasswordCallbackImpl gets the argument 1 here and in
			// verifyCode.
			EventRequest request = generateSubmitRequest(this);
			request.open(formBean, EventRequest.Pattern.async);
			request.setAction("getVerificationCode");
			request.callBack(new ResetPasswordCallbackImpl(this, 1));
			request.submit();
		}

		// 验证短信验证码
		public void verifyCode(FormBean formBean) {
			ResetPasswordForm data = (ResetPasswordForm) formBean.getData();
			data.setPhoneNumber(phone);
			// Unlike verifyBindVerificationCode, the entered code goes into the form without
			// trimming.
			data.setVerificationCode(lam_verification_code_et.getText().toString());
			EventRequest request = this.generateSubmitRequest(this);
			request.open(formBean, EventRequest.Pattern.async);
			request.setAction("verifyCode");
			// Same non-cancelable verifying dialog as the device flow, which handlers close
			// through cancelSubmitDialog.
			dialog = new CommonDialog(this, getResources().getString(
					R.string.lam_verificating_str));
			dialog.setCancelable(false);
			dialog.show();
			request.callBack(new ResetPasswordCallbackImpl(this, 1));
			request.submit();
		}
		
		
		//重新申请初始密码
		public void applyInitPassword(FormBean formBean) {
			((ResetPasswordForm) formBean.getData()).setPhoneNumber(phone);
			EventRequest request = generateSubmitRequest(this);
			request.open(formBean, EventRequest.Pattern.async);
			request.setAction("applyInitPasswordAgain");
			// applyInitPasswordAgain and verifyInitPasswordDynaCode pass 12 to the callback
			// instead of 1.
			request.callBack(new ResetPasswordCallbackImpl(this,12));
			request.submit();
		}


		public void verifyInitPasswordDynaCode(FormBean formBean){
			ResetPasswordForm data = (ResetPasswordForm) formBean.getData();
			data.setPhoneNumber(phone);
			// The code is copied untrimmed into the form, as in verifyCode.
			data.setVerificationCode(lam_verification_code_et.getText().toString());
			EventRequest request = this.generateSubmitRequest(this);
			request.open(formBean, EventRequest.Pattern.async);
			request.setAction("verifyInitPasswordDynaCode");
			dialog = new CommonDialog(this, getResources().getString(
					R.string.lam_verificating_str));
			dialog.setCancelable(false);
			dialog.show();
			request.callBack(new ResetPasswordCallbackImpl(this,12));
			request.submit();
		}
		private String genTraceNo(){
			// Builds the trace number as the phone with spaces removed followed by the current
			// epoch milliseconds. For example, phone "123 4567" at 1000 ms gives 12345671000.
			String ph=phone.replace(" ","");
			long time = System.currentTimeMillis();
			return  ph+time;
		}


	
	/**
	 * 调用服务器 出现异常  所要处理的事情
	 * @param msg   异常消息
	 */
	public void onServerError(String msg) {
		// Server and network errors are handled the same way: any open dialog is closed and the
		// message is shown in a prompt.
		cancelSubmitDialog();
		new PromptDialog(this,"提示",msg).show();
	}
	
	public void onNetworkError(String msg) {
		onServerError(msg);
	}


	/**
	 * Returns the first attachment whose type equals 21, or null when the list is missing or has
	 * no match.
	 */
	private MicroAttachmentItem getSignMicroAttachmentItem(ApplyPartyRequest request){
		List<MicroAttachmentItem> list = request.getMicroAttachmentItems();
		if(list == null){
			return null;
		}
		
		for(MicroAttachmentItem item : list){
			if(item.getMicroAttachmentType().equals("21")){
				return item;
			}
		}
		return null;
	}
	

}
