/*
 * Drives the verification-code step of the login and registration flow. The phone number, flow
 * type and resend countdown are read from the launching intent, and the resend timer starts at
 * once. When the code view reports a finished code, the app submits a bindDevice request. If the
 * server accepts the code, it fetches the user's state and branches on it: it opens a password
 * page, logs in automatically, or registers the party after getting a location and then logs in.
 * The fields phone and verifyCodeStr and the progress dialog are shared across these asynchronous
 * steps, and the callback objects report back through this activity's public methods.
 */
package me.andpay.apos.lam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.auth.SendTermAuthCodeResponse;
import me.andpay.ac.term.api.base.VerifiBindDeviceResult;
import me.andpay.ac.term.api.open.PartyResiterRequest;
import me.andpay.ac.term.api.open.PartyResiterResponse;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiTimeButton;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.cmview.verifycode.VerificationCodeView;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.contextdata.DeviceInfo;
import me.andpay.apos.common.util.APOSCookiesUtil;
import me.andpay.apos.common.util.ActivityUtil;
import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.lam.callback.impl.DeviceAuthCallbackImpl;
import me.andpay.apos.lam.callback.impl.LoginRegisterPartyCallbackImpl;
import me.andpay.apos.lam.callback.impl.NewVerifyCodeLoginCallbackImpl;
import me.andpay.apos.lam.event.LoginVerificationCodeEventController;
import me.andpay.apos.lam.flow.model.RegisterInfo;
import me.andpay.apos.lam.form.ResetPasswordForm;
import me.andpay.apos.lam.form.UserLoginForm;
import me.andpay.apos.lam.util.RegisterRepository;
import me.andpay.apos.mopm.callback.impl.NewMOPMVerifyCodeLoginCallbackImpl;
import me.andpay.apos.mopm.callback.impl.OrderPayUtil;
import me.andpay.ma.lib.location.loc.LocationCallback;
import me.andpay.ma.lib.location.loc.LocationService;
import me.andpay.ma.lib.location.loc.TiLocation;
import me.andpay.ti.util.JSON;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.form.ValueContainer;
import me.andpay.timobileframework.mvc.form.annotation.FormBind;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.BeanUtils;
import me.andpay.timobileframework.util.LogUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 新的登录流程，验证码页面
 */
@FormBind(formBean = ResetPasswordForm.class)
@ContentView(R.layout.lam_new_login_verification_code_layout)
public class NewLoginVerificationCodeActivity extends AposBaseActivity
        implements ValueContainer, LocationCallback {
    //流程类型：登录还是注册
    public String inputType;
    /**
     * Comes from the "phoneNumber" extra and stays null when the intent has no extras. It serves
     * as the login user name, the cookie key and the source of the register info.
     */
    public String phone;

    /**
     * A progress dialog shared across steps. verifyBindVerificationCode creates it, getUserStatus
     * and showCommonDialog change its text, and cancelSubmitDialog dismisses it and sets it to
     * null.
     */
    public CommonDialog dialog;
    /**
     * 登录加载框
     */
    public CommonDialog loginDialog;

    /**
     * Used only on the registration branch (user state 10), to attach coordinates to the
     * applyParty request.
     */
    @Inject
    private LocationService locationService;

    /**
     * Builds the RegisterInfo from the phone number, both for the applyParty request and for the
     * register password page.
     */
    @Inject
    private RegisterRepository registerRepository;

    //默认倒计时单位秒
    private int defaultCountDown;

    @InjectView(R.id.lam_send_phone_tv)
    private TextView sendPhoneTv;

    /**
     * Clicks are routed to LoginVerificationCodeEventController together with the form bean. The
     * layout is only made visible once the countdown ends.
     */
    @EventDelegate(delegateClass = View.OnClickListener.class, isNeedFormBean = true, toEventController = LoginVerificationCodeEventController.class)
    @InjectView(R.id.lam_verification_code_tip_lay)
    public LinearLayout lam_verification_code_tip_lay;

    /**
     * Stays disabled while the countdown runs. Its clicks go to the same event controller.
     */
    @EventDelegate(delegateClass = View.OnClickListener.class, isNeedFormBean = true, toEventController = LoginVerificationCodeEventController.class)
    @InjectView(R.id.lam_verification_code_get_btn)
    public TiTimeButton lam_verification_code_get_btn;

    /** 验证码输入框 */
    @InjectView(R.id.verify_code)
    private VerificationCodeView verifyCodeView;
    @InjectView(R.id.com_titlebar)
    private TiTitleBar titleBar;
    /**
     * Set when the code view completes. It is sent to bindDevice and later reused as the auth code
     * in autoLogin.
     */
    private String verifyCodeStr;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        setStatusBar(R.color.common_background_1);
        initTitleBar();
        initVerifyView();

        // Without extras the whole setup is skipped, so no phone is shown and no timer starts.
        if (getIntent() != null && getIntent().getExtras() != null) {
            inputType = getIntent().getExtras().getString("InputFlowType");
            phone = getIntent().getExtras().getString("phoneNumber");
            // The countdown defaults to 60 seconds when the "countDownTag" extra is absent.
            defaultCountDown = getIntent().getIntExtra("countDownTag", 60);
            sendPhoneTv.setText(phone);
            lam_verification_code_get_btn.setEnabled(false);
            lam_verification_code_get_btn.setOnTimeoutListener(new TiTimeButton.OnTimeoutListener() {
                @Override
                public void onTimeout() {
                    // The timer can fire after the activity has finished. This guard keeps it from
                    // touching the views of an inactive screen.
                    if (!ActivityUtil.isActive(NewLoginVerificationCodeActivity.this)) {
                        return;
                    }
                    lam_verification_code_get_btn.setEnabled(true);
                    lam_verification_code_get_btn.setText(getResources().getString(R.string.lam_verification_code_get_str));
                    lam_verification_code_tip_lay.setVisibility(LinearLayout.VISIBLE);
                }
            });

            lam_verification_code_get_btn.startTimer(defaultCountDown);
        }
    }

    /**
     * The back arrow only finishes this activity, which returns to whatever screen launched it.
     */
    private void initTitleBar() {
        titleBar.setTitleBarBackground(R.color.common_background_1);
        titleBar.setTitleTextColor(getResources().getColorStateList(R.color.common_text_1));
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        titleBar.setLeftOperationImgBg(R.color.common_background_1);
        titleBar.setLeftOperationBack(R.drawable.com_back_gray_icon, listener);
    }


    private void initVerifyView() {
        // Each completed code sends a new bindDevice request. Text changes in between are ignored.
        verifyCodeView.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onComplete(View view, String content) {
                verifyCodeStr = content;
                verifyBindVerificationCode();
            }

            @Override
            public void onTextChange(View view, String content) {

            }
        });
    }

    /**
     * codeType is sent as "paraSendAuthCode". The response is handled by a DeviceAuthCallbackImpl
     * that holds this activity.
     */
    public void getVerificationCodeAgain(String codeType) {
        EventRequest request = generateSubmitRequest(this);
        request.getSubmitData().put("paraSendAuthCode", codeType);
        request.open("/lam/device.auth.action", "sendAuthCode", EventRequest.Pattern.async);
        request.callBack(new DeviceAuthCallbackImpl(this));
        request.submit();
    }

    public void onSendVerifyCodeSuccess(SendTermAuthCodeResponse response) {
        // A success with an empty message shows nothing. Otherwise the server's message appears in
        // a non-cancelable dialog.
        if (response != null && StringUtil.isNotEmpty(response.getMsg())) {
            showPromptDialog(response.getMsg());
        }
    }

    /**
     * 获取验证码失败
     */
    public void onSendVerifyCodeFailed(String msg) {
        ToastTools.centerToast(this, msg);
    }


    private void showPromptDialog(String msg) {
        PromptDialog promptDialog = new PromptDialog(this, "温馨提示", msg);
        promptDialog.setCancelable(false);
        promptDialog.show();
    }

    /**
     * Each call replaces the dialog reference with a new non-cancelable dialog. That dialog stays
     * open through the later user-state request.
     */
    public void verifyBindVerificationCode() {
        EventRequest request = generateSubmitRequest(this);
        request.getSubmitData().put("paraVerifyCode", verifyCodeStr);
        request.open("/lam/device.auth.action.V2", "bindDevice", EventRequest.Pattern.async);
        dialog = new CommonDialog(this, getResources().getString(R.string.lam_verificating_str));
        dialog.setCancelable(false);
        dialog.show();
        request.callBack(new DeviceAuthCallbackImpl(this));
        request.submit();
    }

    /**
     * On a valid code, temporary RPC cookies are set from the phone and the device info stored in
     * the app context. The phone is saved under "verify_his_phone" before the user state is
     * requested. On an invalid code, the dialog is closed and the server's message is shown, or a
     * default "incorrect code" text if the message is blank.
     */
    public void onVerifyVerificationCode(VerifiBindDeviceResult result) {
        if (result.isValid()) {
            DeviceInfo deviceInfo = (DeviceInfo) getAppContext().getAttribute("device_info");
            APOSCookiesUtil.setTempRPCClientCookies(getApplicationContext(), phone, deviceInfo);
            getAppConfig().setAttribute("verify_his_phone", phone);
            getUserStatus();
        } else {
            cancelSubmitDialog();
            String msg = result.getErrorMessage();
            PromptDialog promptDialog = new PromptDialog(this, "",
                    StringUtil.isNotBlank(msg) ? msg : "验证码不正确，请输入正确的验证码。");
            promptDialog.show();
        }
    }

    /****
     * 获取用户信息
     */
    public void getUserStatus() {
        EventRequest request = generateSubmitRequest(this);
        request.open("/lam/loginRegisterParty.action", "getUserState", EventRequest.Pattern.async);
        request.callBack(new LoginRegisterPartyCallbackImpl(this));
        // This relies on dialog still being the one created in verifyBindVerificationCode, because
        // it is only cancelled after the state returns.
        dialog.setMsg("正在获取用户信息...");
        request.submit();
    }

    /**
     * The dialog is closed first. For example, 9 opens the password page with localUserState 9,
     * and 10 starts registration. Any value outside 7 to 10 leaves the user on this screen with no
     * further action.
     */
    public void onGetUserState(int localuserstate) {
        cancelSubmitDialog();
        switch (localuserstate) {
            case 7:
                setPasswordForRegister(phone);
                break;
            case 8:
                goToUserLogin();
                break;
            case 9:
                setPasswordForInit(phone);//发现用户是初始化用户则调到设置密码页,将输入的手机号传过去
                break;
            case 10:
                initLocation();
                break;
            default:
                break;
        }
    }

    /**
     * With a cached location, applyParty is sent immediately. If either cached coordinate is 0, a
     * fresh location is requested with no callback, so its result does not send a second request.
     * Without a cached location, the request waits for locationSuccess or locationFailed.
     */
    private void initLocation() {
        showCommonDialog("正在获取用户信息...");
        if (locationService.hasLocation()) {
            TiLocation location = locationService.getLocation();
            directRegisterRequest(location, phone);
            if (location.getSpecLongitude() == 0 || location.getSpecLatitude() == 0) {
                locate(null);
                EventPublisherManager.getInstance().publishOriginalEvent("u_lam_verifyPhonePage_locate_restart", null);
            }
        } else {
            locate(this);
            EventPublisherManager.getInstance().publishOriginalEvent("u_lam_verifyPhonePage_locate_start", null);
        }
    }

    private void locate(LocationCallback callback) {
        locationService.requestLocation(this, callback);
    }

    /**
     * The properties of RegisterInfo are copied onto the request. The place fields and coordinate
     * type "1" are set only when a location is given, so a null location sends the request without
     * any place data.
     */
    private void directRegisterRequest(TiLocation location, String phoneNumber) {
        RegisterInfo info = registerRepository.assembleRegisterInfo(phoneNumber);
        PartyResiterRequest partyResiterRequest = new PartyResiterRequest();

        BeanUtils.copyProperties(info, partyResiterRequest);

        if (location != null) {
            partyResiterRequest.setPlaceAddressCoordType("1");
            partyResiterRequest.setPlaceAddressLatitude(location.getSpecLatitude());
            partyResiterRequest.setPlaceAddressLongitude(location.getSpecLongitude());
            partyResiterRequest.setPlaceAddress(location.getAddress());
        }

        EventRequest request = generateSubmitRequest(this);
        request.open("/lam/loginRegisterParty.action", "applyParty", EventRequest.Pattern.async);
        request.getSubmitData().put("paraApplyPartyRequest", partyResiterRequest);
        request.callBack(new LoginRegisterPartyCallbackImpl(this));
        request.submit();
    }

    /**
     * A null response fails with the default "获取数据失败" message. A response that is not successful
     * fails with its respMsg when that is non-blank, and with the default otherwise. Only a
     * success shows a toast and proceeds to auto login.
     */
    public void onApplyPartySuccess(PartyResiterResponse response) {
        LogUtil.e("TAG", "PartyResiterResponse");
        this.cancelSubmitDialog();
        String message = "获取数据失败";
        if (response == null) {
            this.onApplyPartyFailed(message);
            return;
        }

        if (!response.isSuccess()) {
            if (StringUtil.isNotBlank(response.getRespMsg())) {
                message = response.getRespMsg();
            }
            this.onApplyPartyFailed(message);

            return;
        }

        this.showToast("您已是我们的用户，请直接输入密码登录");
        this.goToUserLogin();
    }

    public void onApplyPartyFailed(String msg) {
        PromptDialog promptDialog = new PromptDialog(this, "提示", msg);
        promptDialog.setCancelable(false);
        promptDialog.show();
    }

    /**
     * 自动登陆
     * 跳转到login流程
     */

    private void goToUserLogin() {
        this.autoLogin();
    }

    /**
     * Logs in with the phone as the user name and the verified code as the auth code, with
     * autoFlag set. The order-pay state in the app context picks which callback handles the
     * result. The login dialog is shown after submit, which works because the request is
     * asynchronous.
     */
    public void autoLogin() {
        UserLoginForm loginForm = new UserLoginForm();
        loginForm.setAutoFlag(true);
        loginForm.setUserName(phone);
        loginForm.setAuthCode(verifyCodeStr);
        EventRequest request = generateSubmitRequest(this);
        request.open("/lam/login.action", "login", EventRequest.Pattern.async);
        request.getSubmitData().put("loginUserForm", loginForm);
        if (OrderPayUtil.isOrderPay(this.getAppContext())) {
            request.callBack(new NewMOPMVerifyCodeLoginCallbackImpl(this));
        } else {
            request.callBack(new NewVerifyCodeLoginCallbackImpl(this));
        }
        request.submit();
        loginDialog = new CommonDialog(this, this.getResources().getString(R.string.lam_logining_dialog_str));
        loginDialog.setCancelable(false);
        loginDialog.show();
    }

    /**
     * Safe to call when no dialog exists. Setting the field to null lets showCommonDialog build a
     * fresh dialog later.
     */
    public void cancelSubmitDialog() {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    /**
     * Reuses the current dialog when there is one, and otherwise creates one with placeholder text
     * that setMsg then replaces. It calls show only when the dialog is not already visible.
     */
    private void showCommonDialog(String msg) {
        if (dialog == null) {
            dialog = new CommonDialog(this, "正在加载数据");
        }

        dialog.setMsg(msg);

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void onServerError(String msg) {
        this.cancelSubmitDialog();
        PromptDialog pop = new PromptDialog(this, "提示", msg);
        pop.show();
    }

    /**
     * Network errors get the same dialog-close and prompt handling as server errors.
     */
    public void onNetworkError(String msg) {
        this.onServerError(msg);
    }

    /**
     * Opens the password page for an initialized user with localUserState 9 and no register info.
     */
    private void setPasswordForInit(String phone) {
        Intent intent = new Intent();
        intent.setAction(IntentUtil.convertAction(this, "lam.newLoginSetPassword.activity"));
        intent.putExtra("userMobile", phone);
        intent.putExtra("localUserState", 9);
        startActivity(intent);
    }

    /**
     * Passes the register info as a JSON string, since the Intent carries it as an extra. At the
     * only call site, phoneNumber and phone hold the same value.
     */
    private void setPasswordForRegister(String phoneNumber) {
        Intent intent = new Intent();
        RegisterInfo registerInfo = registerRepository.assembleRegisterInfo(phoneNumber);

        intent.setAction(IntentUtil.convertAction(this, "lam.newLoginSetPassword.activity"));
        intent.putExtra("userMobile", phone);
        intent.putExtra("localUserState", 7);
        intent.putExtra("registerInfo", JSON.getDefault().toJSONString(registerInfo));
        startActivity(intent);
    }

    private void showToast(String message) {
        ToastTools.centerToast(this, message);
    }

    /**
     * Sends applyParty with the received location, then publishes an analytics event carrying the
     * coordinates when the location is non-null.
     */
    @Override
    public void locationSuccess(TiLocation tiLocation) {
        directRegisterRequest(tiLocation, phone);
        Map<String, String> paras = new HashMap<>();
        if (tiLocation != null) {
            paras.put("specLongitude", String.valueOf(tiLocation.getSpecLongitude()));
            paras.put("specLatitude", String.valueOf(tiLocation.getSpecLatitude()));
        }
        EventPublisherManager.getInstance().publishOriginalEvent("u_lam_verifyPhonePage_locate_success", paras);
    }

    /**
     * Registration still goes ahead without a location. The failure event includes the message
     * only when it is non-blank.
     */
    @Override
    public void locationFailed(String msg) {
        directRegisterRequest(null, phone);
        Map<String, String> paras = new HashMap<>();
        if (StringUtil.isNotBlank(msg)) {
            paras.put("message", msg);
        }
        EventPublisherManager.getInstance().publishOriginalEvent("u_lam_verifyPhonePage_locate_failed", paras);
    }
}
