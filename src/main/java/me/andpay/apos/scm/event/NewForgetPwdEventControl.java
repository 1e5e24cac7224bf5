/*
 * Handles clicks on the new forget-password screen. Confirm resets the password. The code button
 * locks itself, starts its countdown and requests a verification code. The contact entry asks for
 * the CALL_PHONE runtime permission and places a call to the configured service number only once
 * it is granted. The first two actions each publish an analytics event after the activity call.
 */
package me.andpay.apos.scm.event;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.common.permission.PermissionRequestListener;
import me.andpay.apos.common.permission.RuntimeRationale;
import me.andpay.apos.common.permission.XPermissionHelper;
import me.andpay.apos.common.util.ResourceUtil;
import me.andpay.apos.scm.activity.ScmNewForgetPwdActivity;
import me.andpay.ma.permission.XPermission;
import me.andpay.ma.permission.option.Option;
import me.andpay.ma.permission.runtime.PermissionRequest;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class NewForgetPwdEventControl extends AbstractEventController {

    @Override
    public void onClick(Activity refActivity, FormBean bean, View v) {
        // Declared final because the permission callback below uses it after onClick has returned.
        final ScmNewForgetPwdActivity activity = (ScmNewForgetPwdActivity) refActivity;
        int viewId = v.getId();
        switch (viewId) {
            case R.id.scm_pwd_sure_btn: //点击确认
                activity.resetPwd();
                EventPublisherManager.getInstance().publishOriginalEvent("v_scm_newForgetPwdPage_sureBtn_click", null);
                //手机新忘记密码点击确认
                break;
            case R.id.lam_verification_code_get_btn://点击获取验证码
                // The button is disabled before the code request goes out, so more taps cannot
                // fire another request while it counts down. startTimer(60) then runs on the same
                // button.
                activity.lam_verification_code_get_btn.setEnabled(false);
                activity.lam_verification_code_get_btn.startTimer(60);
                activity.getVerificationCode();
                EventPublisherManager.getInstance().publishOriginalEvent("v_scm_newForgetPwdPage_getVerifyCodeBtn_click", null);
                //手机新忘记密码点击获取验证码
                break;
            case R.id.lam_contact_us_lay://点击【联系客服】
                // The permission request is asynchronous, so dialing is deferred into onGranted.
                // RuntimeRationale supplies the explanation, and needShowSettingPage(false) means
                // no settings page is offered after a refusal.
                Option option = XPermission.with(activity);
                PermissionRequest permissionActions = option.runtime().permission(Manifest.permission.CALL_PHONE);
                XPermissionHelper.getInstance().context(activity).option(option).permissionRequest(permissionActions).rationale(new RuntimeRationale()).needShowSettingPage(false).callback(
                        new PermissionRequestListener() {
                            @SuppressLint("MissingPermission")
                            @Override
                            public void onGranted(List<String> permissions) {
                                // ACTION_CALL dials at once rather than opening the dialer, which
                                // is why CALL_PHONE must be granted first. The number is read from
                                // the config_service_phonenumber_str resource.
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ResourceUtil.getString(refActivity, R.string.config_service_phonenumber_str)));
                                activity.startActivity(intent);
                            }

                            // A refusal is ignored: no call is made and no message is shown.
                            @Override
                            public void onCanceled() {

                            }
                        }).requestPermission();
                break;
            default:
                break;
        }

    }

}
