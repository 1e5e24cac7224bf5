/*
 * On click, asks for the CALL_PHONE runtime permission through XPermissionHelper. When the
 * permission is granted, it places a call to the service number held in a string resource. A
 * cancelled request does nothing.
 */
package me.andpay.apos.lam.event;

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
import me.andpay.apos.lam.activity.ContactServiceActivity;
import me.andpay.ma.permission.XPermission;
import me.andpay.ma.permission.option.Option;
import me.andpay.ma.permission.runtime.PermissionRequest;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 联系客服页面，点击按钮事件控制器
 */
public class ContactServiceClickEventController extends AbstractEventController{

    @Override
    public void onClick(final Activity refActivity, FormBean formBean, View view) {
        // The parameter is final because the anonymous callback below reads it to load the phone
        // number resource.
        final ContactServiceActivity activity = (ContactServiceActivity) refActivity;
        // The same Option built for this activity is used to create the permission request and is
        // passed to the helper.
        Option option = XPermission.with(activity);
        PermissionRequest permissionRequest = option.runtime()
                .permission("android.permission.CALL_PHONE");
        XPermissionHelper.getInstance()
                .context(activity)
                .option(option)
                .permissionRequest(permissionRequest)
                .rationale(new RuntimeRationale())
                .needShowSettingPage(false)
                .callback(new PermissionRequestListener() {

                    // Lint cannot see that this code only runs after the grant, so the
                    // missing-permission warning is suppressed.
                    @SuppressLint("MissingPermission")
                    @Override
                    public void onGranted(List<String> permissions) {
                        // ACTION_CALL dials at once instead of opening the dialer, which is why
                        // the CALL_PHONE grant is needed. The URI is "tel:" followed by the
                        // resource string.
                        Intent i = new Intent("android.intent.action.CALL",
                                Uri.parse("tel:"
                                        + ResourceUtil.getString(refActivity,
                                        R.string.config_service_phonenumber_str)));
                        activity.startActivity(i);
                    }

                    // When the request is cancelled, the user gets no message and no call is made.
                    @Override
                    public void onCanceled() {

                    }
                }).requestPermission();
    }
}
