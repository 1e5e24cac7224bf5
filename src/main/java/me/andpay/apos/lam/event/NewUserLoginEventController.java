/*
 * Handles the new-user login screen's clicks, Enter key, touches, list picks and text changes,
 * reading and writing public fields of NewUserLoginActivity, to which every handler casts the
 * activity. The activity's defaultLoginType, compared here against 'passwordLogin' and
 * 'verifyCodeLogin', decides which input enables the login button and whether password complexity
 * is validated. Both the confirm button and the Enter key go through login, which fills the
 * UserLoginForm from the screen's fields and passes it to submitLogin. Most click branches also
 * publish a tracking event that carries the current login type.
 */
package me.andpay.apos.lam.event;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.auth.SendAuthCodeMethods;
import me.andpay.apos.R;
import me.andpay.apos.common.provider.SpecialUserProvider;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.common.util.SegmentStringUtil;
import me.andpay.apos.common.util.ValidateHelper;
import me.andpay.apos.lam.activity.NewUserLoginActivity;
import me.andpay.apos.lam.activity.NewUserPhoneNumberActivity;
import me.andpay.apos.lam.form.UserLoginForm;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

/**
 * 新用户登录事件控制器
 */
public class NewUserLoginEventController extends AbstractEventController{

    /**
     * Dispatches on the clicked view's id; ids not listed here are ignored.
     */
    @Override
    public void onClick(Activity activity, FormBean bean, View view) {
        NewUserLoginActivity userLoginActivity = (NewUserLoginActivity)activity;
        switch (view.getId()) {
            case R.id.lam_user_phone_next_step_btn:
                // The tracking event below is published after login returns, including when login
                // stopped early because validation failed.
                login(bean,userLoginActivity);
                //事件记录
                Map<String,String> map0 = new HashMap<String, String>();
                map0.put("loginType",userLoginActivity.defaultLoginType);
                EventPublisherManager.getInstance().publishOriginalEvent("v_lam_newUserLoginPage_sureBtn_click",map0);
                break;
            case R.id.lam_user_phone_switch:
                // The event below reads defaultLoginType after userLoginSwitch has run.
                userLoginActivity.userLoginSwitch();
                //事件记录
                Map<String,String> map1 = new HashMap<String, String>();
                map1.put("loginType",userLoginActivity.defaultLoginType);
                EventPublisherManager.getInstance().publishOriginalEvent("v_lam_newUserLoginPage_loginSwitch_click",map1);
                break;
            case R.id.lam_user_phone_login_other:
                Intent nextPage = new Intent(userLoginActivity, NewUserPhoneNumberActivity.class);
                // The phone-number page is opened with backTag set to true.
                nextPage.putExtra("backTag",true);
                userLoginActivity.startActivity(nextPage);
                //事件记录
                Map<String,String> map2 = new HashMap<String, String>();
                map2.put("loginType",userLoginActivity.defaultLoginType);
                EventPublisherManager.getInstance().publishOriginalEvent("v_lam_newUserLoginPage_loginOtherAccount_click",map2);
                break;
            case R.id.lam_verification_code_get_btn:
                // Disables the get-code button and starts its 60-second timer before the SMS code
                // is requested, so further taps have no effect while it counts down.
                userLoginActivity.lam_verification_code_get_btn.setEnabled(false);
                userLoginActivity.lam_verification_code_get_btn.setText("$TIME$s");
                userLoginActivity.lam_verification_code_get_btn.startTimer(60);
                userLoginActivity.getVerificationCode(SendAuthCodeMethods.SMS);

                //事件记录
                Map<String,String> map3 = new HashMap<String, String>();
                map3.put("loginType",userLoginActivity.defaultLoginType);
                EventPublisherManager.getInstance().publishOriginalEvent("v_lam_newUserLoginPage_verifyCode_click",map3);
            break;
            case R.id.lam_user_voice_code_tv:
                // The voice-code path neither disables a button nor starts a timer.
                userLoginActivity.getVerificationCode(SendAuthCodeMethods.VOICE);
                //事件记录
                Map<String,String> map4 = new HashMap<String, String>();
                map4.put("loginType",userLoginActivity.defaultLoginType);
                EventPublisherManager.getInstance().publishOriginalEvent("v_lam_newUserLoginPage_voiceCode_click",map4);
            break;
            case R.id.lam_user_login_phone_right_lay:
                // Each tap on this layout toggles the alternative-user list between shown and
                // hidden.
                if(!userLoginActivity.isShowAlternativeUsers()) {
                    userLoginActivity.showAlternativeUsers();
                } else {
                    userLoginActivity.hideAlternativeUsers();
                }
                break;
        }
    }

    /**
     * Copies the phone, password and verification code from the screen into the UserLoginForm held
     * by the bean, runs the checks for the current mode, then submits the form through the
     * activity.
     */
    private void login(FormBean bean, NewUserLoginActivity userLoginActivity ){
        UserLoginForm loginFm = ((UserLoginForm)bean.getData());
        // Removes every '-' from the displayed number, so for example '138-1234-5678' becomes
        // '13812345678'.
        String username = userLoginActivity.userPhoneTextView.getText().toString().replace("-","");
        loginFm.setUserName(username);

        String pwd = userLoginActivity.passwordEditText.getText().toString();
        loginFm.setPassword(pwd);

        String authCode = userLoginActivity.verifyCodeEditText.getText().toString();
        loginFm.setAuthCode(authCode);

        // 如果用户输入密码是和上次的一致，就直接登录系统，并且不校验密码复杂度
        if("passwordLogin".equals(userLoginActivity.defaultLoginType)){
            String hisPwd = (String)userLoginActivity.getAppConfig().getAttribute("login_his_pwd");
            if(!loginFm.getPassword().equals(hisPwd) && ValidateHelper.validate(userLoginActivity,bean,null)){
                return;
            }
        }
        // For a special user, that user's device info is reset and CA file copied before the login
        // request is sent.
        if(SpecialUserProvider.isSpecialUser(username)){
            SpecialUserProvider.resetSpecialUserDeviceInfo(AposContextUtil.getAppContext(userLoginActivity.getApplication()), username);
            SpecialUserProvider.copyCaFileToFileDir(userLoginActivity.getApplication(), username);
        }
        userLoginActivity.submitLogin(bean);
    }

    /**
     * Checks the length of the whole field rather than the changed text s. Verify-code mode needs
     * exactly 6 characters, and password mode needs at least 6. With any other login type the
     * button is left as it is.
     */
    @Override
    public void onTextChanged(Activity activity, FormBean bean, CharSequence s, int start, int before, int count) {
        NewUserLoginActivity userLoginActivity = (NewUserLoginActivity)activity;
        if("verifyCodeLogin".equals(userLoginActivity.defaultLoginType)) {
            if (userLoginActivity.verifyCodeEditText.length() == 6) {
                userLoginActivity.loginButton.setEnabled(true);
            } else {
                userLoginActivity.loginButton.setEnabled(false);
            }
        } else if("passwordLogin".equals(userLoginActivity.defaultLoginType)){
            if (userLoginActivity.passwordEditText.length() >= 6) {
                userLoginActivity.loginButton.setEnabled(true);
            } else {
                userLoginActivity.loginButton.setEnabled(false);
            }
        }
    }

    /**
     * Shows the picked stored number split at positions 3 and 7 and clears the password and code
     * fields, so credentials typed for the previous number are not kept. It then hides the list.
     * The tracking event logs the raw number read again from the adapter, not the formatted one.
     */
    @Override
    public void onItemClick(Activity activity, FormBean bean, AdapterView<?> parent, View view, int position, long id) {
        Adapter adapter = parent.getAdapter();
        String phoneNumber = (String)adapter.getItem(position);
        phoneNumber = SegmentStringUtil.segmentInputString(phoneNumber,3, 7);
        NewUserLoginActivity activity1 = (NewUserLoginActivity)activity;
        activity1.userPhoneTextView.setText(phoneNumber);
        activity1.passwordEditText.setText("");
        activity1.verifyCodeEditText.setText("");
        activity1.hideAlternativeUsers();
        //事件记录
        Map<String,String> map9 = new HashMap<String, String>();
        map9.put("loginType",activity1.defaultLoginType);
        map9.put("userPhone",(String)adapter.getItem(position));//取原来的手机号
        EventPublisherManager.getInstance().publishOriginalEvent("v_lam_newUserLoginPage_selectUserPhone_click",map9);
    }

    /**
     * Acts only on ACTION_UP, so one Enter press triggers one login rather than one for the down
     * and one for the up event. Returning false leaves the key event unconsumed.
     */
    @Override
    public boolean onKey(Activity activity, FormBean formBean, View view, int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_ENTER
                && KeyEvent.ACTION_UP == event.getAction()){
            login(formBean, (NewUserLoginActivity)activity);
        }
        return false;
    }

    /**
     * Any touch release hides the alternative-user list if it is showing. Returning false lets the
     * touch carry on to the view.
     */
    @Override
    public boolean onTouch(Activity activity, FormBean formBean, View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                NewUserLoginActivity userLoginActivity = (NewUserLoginActivity)activity;
                if(userLoginActivity.isShowAlternativeUsers()) {
                    userLoginActivity.hideAlternativeUsers();
                }
                break;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(Activity activity, FormBean bean, CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Activity activity, FormBean bean, Editable s) {

    }
}
