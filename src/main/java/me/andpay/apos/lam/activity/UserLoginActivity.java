/*
 * Shows the phone number of the most recent login, fills in or clears a saved password, and
 * submits the password form as an asynchronous login request. The widgets are bound to
 * UserLoginEventController through the field annotations, while the public fields and the methods
 * submitLogin, showAlternativeUsers and hideAlternativeUsers stay open to callers outside this
 * class. loadData runs on every resume, so the phone text, the dropdown arrow and the password
 * field are rebuilt from app config and app context each time. The intentType extra is read once
 * in doCreate, and both back paths use it to decide whether to open the home page before
 * finishing.
 */
package me.andpay.apos.lam.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.getter.CleanableEditTextValueGetter;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.common.util.ResourceUtil;
import me.andpay.apos.common.util.SegmentStringUtil;
import me.andpay.apos.lam.adapter.AlternativeUserAdapter;
import me.andpay.apos.lam.callback.impl.LoginCallbackImpl;
import me.andpay.apos.lam.event.UserLoginEventController;
import me.andpay.apos.lam.form.UserLoginForm;
import me.andpay.apos.lam.util.UserLoginUtil;
import me.andpay.apos.mopm.callback.impl.MOPMLoginCallbackImpl;
import me.andpay.apos.mopm.callback.impl.OrderPayUtil;
import me.andpay.mobile.baseui.TiCleanableEditText;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.EventDelegateArray;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.mvc.form.ValueContainer;
import me.andpay.timobileframework.mvc.form.android.WidgetValueGetterContainer;
import me.andpay.timobileframework.mvc.form.annotation.FormBind;
import me.andpay.timobileframework.runtime.TiAndroidRuntimeInfo;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 用户密码登录界面
 */
@ContentView(R.layout.lam_user_login_layout)
@FormBind(formBean = UserLoginForm.class)
public class UserLoginActivity extends AposBaseActivity implements ValueContainer {
	
	/**
	 * Key of the intent extra read by getIntentData; when its value is "copyparty", both back
	 * paths start HomePageActivity before this screen finishes.
	 */
	public static final String INTENTTYPE = "intentType";

	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;
	
	@InjectView(R.id.lam_user_login_phone_text)
	public TextView userPhoneTextView;
	
	/**
	 * Touch events, text changes and key events on the password field all go to the controller;
	 * only the key listener receives the bound form bean.
	 */
	@InjectView(R.id.lam_user_password_input_edit)
	@EventDelegateArray({
		@EventDelegate(delegateClass = View.OnTouchListener.class, toEventController = UserLoginEventController.class),
		@EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class, 
				toEventController = UserLoginEventController.class, type = EventDelegate.DelegateType.eventController, isNeedFormBean = false),
		@EventDelegate(delegateClass = View.OnKeyListener.class, toEventController = UserLoginEventController.class, type = EventDelegate.DelegateType.eventController, isNeedFormBean =  true)
	}) 
	public TiCleanableEditText passwordEditText;
	
	@InjectView(R.id.lam_save_pwd_checkbox)
	public CheckBox autoLoginCheckBox;
	
	@InjectView(R.id.lam_save_pwd_tv)
	@EventDelegate(delegateClass= View.OnClickListener.class, toEventController = UserLoginEventController.class,isPassFastClick=true)
	public TextView autoLoginTv;
	
	@InjectView(R.id.lam_user_login_content_list)
	@EventDelegate(delegateClass = AdapterView.OnItemClickListener.class, toEventController = UserLoginEventController.class)
	public ListView loginListView;
	
	@InjectView(R.id.lam_user_forget_password_text)
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = UserLoginEventController.class ,isPassFastClick=true)
	public TextView forgetPasswordText;

	/**
	 * Login clicks reach the controller with the form bean built from UserLoginForm, which is the
	 * bean submitLogin casts its data to.
	 */
	@InjectView(R.id.lam_user_phone_next_step_btn)
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = UserLoginEventController.class,
			type = EventDelegate.DelegateType.eventController, isNeedFormBean=true)
	public Button loginButton;

	@InjectView(R.id.lam_user_login_protocol_text)
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = UserLoginEventController.class,isPassFastClick=true)
	private TextView lam_user_login_protocol_text;
	
	@InjectView(R.id.lam_user_login_scroll)
	public ScrollView loginScroll;
	
	@InjectView(R.id.lam_user_login_phone_right_img)
	public ImageView showAlternativeImageView;
	
	@InjectView(R.id.lam_user_login_phone_right_lay)
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = UserLoginEventController.class,isPassFastClick=true)
	public RelativeLayout showAlternativeUserLay;
	
	/**
	 * True while the alternative-user list is visible; showAlternativeUsers sets it and
	 * hideAlternativeUsers clears it.
	 */
	private boolean isShowAlternativeUsers = false;
	
	/**
	 * Progress dialog created anew on each submitLogin call; it is public and cannot be cancelled
	 * by the user.
	 */
	public CommonDialog loginDialog;

	private String intentType;
	
	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		setStatusBar(R.color.common_background_1);
		// Registers the getter in the shared widget getter container before any form value is read
		// from this screen.
		WidgetValueGetterContainer.registeGetter(new CleanableEditTextValueGetter());
		initTitleBar();
		
		// Returning true consumes every touch on the scroll view, so dragging does not scroll it.
		loginScroll.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		
		// intentType must be set here, because the title bar back button and onKeyDown both read
		// it.
		this.getIntentData();//获取intent信息
	}

	private void initTitleBar() {
		titleBar.setTitle("登录");
		titleBar.setTitleBarBackground(R.color.common_background_1);
		titleBar.setTitleTextColor(getResources()
				.getColorStateList(R.color.common_text_4));

		View.OnClickListener backClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The home page is opened only for "copyparty"; finish() runs in every case.
				if (StringUtil.isNotBlank(intentType) && intentType.equals("copyparty")) {
					goHome();
				}
				finish();
			}
		};
		titleBar.setLeftOperationImgBg(R.color.common_background_1);
		titleBar.setLeftOperationBack(R.drawable.com_back_blue_icon,
				backClickListener);

		View.OnClickListener switchPhoneClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserLoginActivity.this, UserPhoneNumberActivity.class);
				// Passes backTag=true to the phone number screen; this activity is not finished,
				// so it stays in the back stack.
				intent.putExtra("backTag", true);
				startActivity(intent);
			}
		};
		titleBar.setRightOperationTv("切换手机号", switchPhoneClickListener);

		titleBar.setRightOperationTvColor(getResources().getColorStateList(R.color.common_text_3));
		titleBar.setRightOperationTvSize(16);
	}
	
	private void getIntentData() {
		Intent intent = this.getIntent();
		if (intent != null) {
			// intentType stays null when the extra is absent; every later check uses isNotBlank
			// first, so null is handled.
			this.intentType = intent.getStringExtra(INTENTTYPE);
		}
	}
	
	private void goHome(){
		Intent jumpIntent = new Intent(this, HomePageActivity.class);
		// With CLEAR_TOP, an existing HomePageActivity in the task has the activities above it
		// cleared.
		jumpIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(jumpIntent);
	}

	@Override
	protected void onResumeProcess() {
		super.onResumeProcess();
		// Reloading on every resume means a phone number or password changed on another screen
		// shows up on return.
		loadData();
	}

	private void loadData() {
		//最近一次成功登陆的手机号
		String loginHisUser = (String) getAppConfig().getAttribute("login_his_user");
		// A number stored under newLoginUser wins over the login history and is removed right
		// away, so it is used only once.
		String newLoginUser = (String) getAppContext().getAttribute("newLoginUser");
		if (StringUtil.isNotBlank(newLoginUser)) {
			this.getAppContext().removeAttribute("newLoginUser");
			loginHisUser = newLoginUser;
		}
		//如果最近一次成功登陆的手机号不为空，则在登录界面显示手机号
		if (StringUtil.isNotBlank(loginHisUser)) {
			loginHisUser = SegmentStringUtil.segmentInputString(loginHisUser, 3, 7).replace(" ", "-");
			userPhoneTextView.setText(loginHisUser);
		}
		
		//登陆界面切换手机号下拉箭头的显示与隐藏
		if (loginHisUser != null
				&& UserLoginUtil.hasAlternativeLoginUser(getAppConfig(), loginHisUser.replace("-", ""))) {
			showAlternativeUserLay.setVisibility(View.VISIBLE);
		} else {
			showAlternativeUserLay.setVisibility(View.GONE);
		}
		
		// A non-blank value in either extra clears the saved password, both in app config and in
		// the field.
		String loginOutStr = ResourceUtil.getIntentStr(getIntent(), "login_out");
		String clearPwdStr = ResourceUtil.getIntentStr(getIntent(), "clearPwd");
		
		//退出登录或要求清空密码时，清空保存的密码；否则填充用户以前保存的密码
		if (StringUtil.isNotBlank(loginOutStr) || StringUtil.isNotBlank(clearPwdStr)) {
			this.getAppConfig().setAttribute("login_his_pwd", "");
			passwordEditText.setText("");
			
		} else {
			
			// A blank or missing saved password leaves the field as it is, which keeps any text
			// the user already typed.
			String savedPwd = (String) this.getAppConfig().getAttribute("login_his_pwd");
			if (StringUtil.isNotBlank(savedPwd)) {
				passwordEditText.setText(savedPwd);
				
			}
		}
	}

	public void submitLogin(FormBean formbean){
		// The auto flag is only ever set to true here; an unchecked box leaves the form's default
		// in place.
		UserLoginForm userLoginForm = (UserLoginForm) formbean.getData();
		
		if(autoLoginCheckBox.isChecked()){
			userLoginForm.setAutoFlag(true);
		}
		String loginSavedPwd = (String) this.getAppConfig().getAttribute("login_his_pwd");
		// Marks the form when the typed password is exactly the stored value, so a password filled
		// in by loadData is told apart from one the user entered.
		if (loginSavedPwd != null && loginSavedPwd.equals(userLoginForm.getPassword())) {
			userLoginForm.setEncryptedPwd(true);
			
		}
		
		// The request is opened before the dialog is shown and submitted last, so the dialog is
		// already visible while the async login runs.
		EventRequest eventRequest = this.generateSubmitRequest(this);
		eventRequest.open(formbean, EventRequest.Pattern.async);
		
		loginDialog = new CommonDialog(this, 
				this.getResources().getString(R.string.lam_logining_dialog_str));
		loginDialog.setCancelable(false);
		loginDialog.show();
		// Order-payment flows get the MOPM callback; all other logins use the standard login
		// callback.
		if(OrderPayUtil.isOrderPay(getAppContext())){
			eventRequest.callBack(new MOPMLoginCallbackImpl(this));
		}else{
			eventRequest.callBack(new LoginCallbackImpl(this));	
		}
		eventRequest.submit();
	}

	/**
	 * Asks for confirmation: confirming removes has_register from the app context and finishes
	 * every activity, while cancelling only closes the dialog.
	 */
	public void showBackDialog(final Activity activity){
		final OperationDialog customDialog = new OperationDialog(activity,
				getResources().getString(R.string.com_show_str), getResources().getString(
						R.string.com_sure_logout__apos_str), true);
		customDialog.setSureButtonOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getAppContext().removeAttribute("has_register");
				customDialog.dismiss();
				TiAndroidRuntimeInfo.finishAllActitvitys();
			}
		});
		
		customDialog.setCancelButtonOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				customDialog.dismiss();
			}
		});
		
		customDialog.show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key follows the same rule as the title bar back button and consumes
		// the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(StringUtil.isNotBlank(intentType) && intentType.equals("copyparty")){
				goHome();
			}
			finish();
			return true;
		}
		
		// Keys other than back go to the default handling.
		return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

	/**
	 * Lets callers tell whether a click should show the list or hide it.
	 */
	public boolean isShowAlternativeUsers() {
		return isShowAlternativeUsers;
	}
	
	public void showAlternativeUsers(){
		// The stored list has the earliest login at index 0. For example, with [A,B,C] and current
		// user B, removing B leaves [A,C], which reverses to [C,A]; with current user D, A is
		// dropped and [B,C] reverses to [C,B], newest first.
		List<String> alternativeLoginUsersList = UserLoginUtil.getAlternativeLoginUserList(getAppConfig());
		
		String currentLoginUser = userPhoneTextView.getText().toString().replace("-", "");//当前手机号
		if (alternativeLoginUsersList.contains(currentLoginUser)) {
			alternativeLoginUsersList.remove(currentLoginUser);
			
		} 
		//确保下拉列表最多只有两个手机号
		if (alternativeLoginUsersList.size() == 3) {
			alternativeLoginUsersList.remove(0);//删掉最早登陆的手机号
		}
		Collections.reverse(alternativeLoginUsersList);
		
		// The adapter is created on the first call and refreshed with the new list on later calls.
		if (loginListView.getAdapter() == null) {
			AlternativeUserAdapter alternativeUserAdapter = new AlternativeUserAdapter(this, alternativeLoginUsersList);
			loginListView.setAdapter(alternativeUserAdapter);
			
		} else {
			AlternativeUserAdapter adapter = (AlternativeUserAdapter) loginListView.getAdapter();
			adapter.updateDataSet(alternativeLoginUsersList);
		}
		
		loginListView.setVisibility(View.VISIBLE);
		showAlternativeImageView.setBackgroundResource(R.drawable.com_login_uparrow_img);
		isShowAlternativeUsers = true;
	}
	
	public void hideAlternativeUsers(){
		// Restores the down arrow so the icon matches the hidden state.
		loginListView.setVisibility(View.GONE);
		showAlternativeImageView.setBackgroundResource(R.drawable.com_login_downarrow_img);
		isShowAlternativeUsers = false;
	}
}
