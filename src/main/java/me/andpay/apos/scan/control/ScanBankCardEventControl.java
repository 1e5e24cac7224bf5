/*
 * Handles taps and the torch switch on the bank card scan screen by calling back into
 * ScanBankCardActivity. Back and capture go straight to the activity. Choosing a photo from the
 * album first asks for external storage read and write permissions, and the album opens only once
 * they are granted. The torch switch passes its checked state straight to the activity.
 */
package me.andpay.apos.scan.control;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.permission.PermissionRequestListener;
import me.andpay.apos.common.permission.RuntimeRationale;
import me.andpay.apos.common.permission.XPermissionHelper;
import me.andpay.apos.scan.ScanBankCardActivity;
import me.andpay.ma.permission.XPermission;
import me.andpay.ma.permission.option.Option;
import me.andpay.ma.permission.runtime.PermissionRequest;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class ScanBankCardEventControl extends AbstractEventController {

    /**
     * Set on every onClick from the activity passed in; onCheckedChanged does not read it.
     */
    private ScanBankCardActivity scanActivity;

    public void onClick(Activity activity, FormBean formBean, View view) {
        scanActivity = (ScanBankCardActivity) activity;

        switch (view.getId()) {
            case R.id.iv_back:
                scanActivity.back();
                break;
            case R.id.tcm_capture_next:
                try {
                    // Any exception from taking the photo is printed and swallowed, so a failed
                    // capture leaves the screen open instead of escaping the handler.
                    scanActivity.onTakePhotoButton();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tam_select_photo:
                // The album is not opened here; requestAlbumPermission opens it from its granted
                // callback.
                requestAlbumPermission(scanActivity);
                break;
            default:
                break;
        }
    }

    private void requestAlbumPermission(final ScanBankCardActivity activity) {

        final Option options = XPermission.with(activity);
        final PermissionRequest permissionRequest = options.runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");

        XPermissionHelper permissionHelper = XPermissionHelper.getInstance();

        // The options, request, rationale and callback are all set on the helper before
        // requestPermission runs as the last call.
        permissionHelper.context(activity)
                .option(options)
                .permissionRequest(permissionRequest)
                .rationale(new RuntimeRationale())
                .needShowSettingPage(true)
                .callback(new PermissionRequestListener() {
                    @Override
                    public void onGranted(List<String> permissions) {
                        activity.selectAlbum();
                    }

                    @Override
                    public void onCanceled() {
                        // Cancelling only shows a centered toast, and the album stays closed.
                        ToastTools.centerToast(activity, "示例应用需要访问相册权限，执行程序！");
                    }
                })
                .requestPermission();
    }

    /**
     * 开启闪光灯
     */
    public void onCheckedChanged(Activity activity, FormBean formBean, CompoundButton buttonView, boolean isChecked) {
        ((ScanBankCardActivity) activity).enableTorch(isChecked);
    }
}
