/*
 * Calls the service number when its button is clicked. The call is placed only after the runtime
 * CALL_PHONE permission is granted, and nothing happens if the request is canceled.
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
import me.andpay.ma.permission.XPermission;
import me.andpay.ma.permission.option.Option;
import me.andpay.ma.permission.runtime.PermissionRequest;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class PhoneBtnClickController extends AbstractEventController {
    @Override
    public void onClick(Activity refActivty, FormBean bean, View view) {
        // The option is tied to the clicked activity, so the permission prompt and the later call
        // both run on that screen.
        Option option = XPermission.with(refActivty);
        PermissionRequest permissionActions = option.runtime().permission(Manifest.permission.CALL_PHONE);
        // RuntimeRationale supplies the explanation shown to the user, needShowSettingPage(false)
        // suppresses the settings page after a refusal, and requestPermission starts the
        // asynchronous request.
        XPermissionHelper.getInstance().context(refActivty).option(option).permissionRequest(permissionActions).rationale(new RuntimeRationale()).needShowSettingPage(false).callback(
                new PermissionRequestListener() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void onGranted(List<String> permissions) {
                        // The activity parameter can be captured here because it is never
                        // reassigned. ACTION_CALL dials the resource number directly, which is why
                        // the permission must be held first.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ResourceUtil.getString(refActivty, R.string.config_service_phonenumber_str)));
                        refActivty.startActivity(intent);
                    }

                    // A refusal is ignored: no call and no message.
                    @Override
                    public void onCanceled() {

                    }
                }).requestPermission();
    }
}
