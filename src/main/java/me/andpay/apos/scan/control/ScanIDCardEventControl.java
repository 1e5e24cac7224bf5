/*
 * Routes taps and the torch switch on the ID card scan screen to ScanIDCardActivity. Before
 * starting recognition it records in getPicSource whether the picture comes from the camera or the
 * album. The album path first requests external storage read and write permissions and starts
 * album recognition only when they are granted; cancelling does nothing.
 */
package me.andpay.apos.scan.control;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.common.permission.PermissionRequestListener;
import me.andpay.apos.common.permission.RuntimeRationale;
import me.andpay.apos.common.permission.XPermissionHelper;
import me.andpay.apos.scan.ScanIDCardActivity;
import me.andpay.ma.permission.XPermission;
import me.andpay.ma.permission.option.Option;
import me.andpay.ma.permission.runtime.PermissionRequest;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class ScanIDCardEventControl extends AbstractEventController {

    public void onClick(Activity activity, FormBean formBean, View view) {
        ScanIDCardActivity idcardActivity = (ScanIDCardActivity) activity;
        switch (view.getId()) {
            case R.id.biz_scan_id_card_back:
                idcardActivity.cancelRecognizeIDCard();
                break;
            case R.id.biz_scan_id_card_next:
                // getPicSource is set first so it already holds the source when manual recognition
                // starts.
                idcardActivity.getPicSource = "camera";
                idcardActivity.startManualRecognizeIDCard();
                break;
            case R.id.biz_scan_id_album_next:
                // Set before the permission request, so it stays "album" even if the user cancels
                // and no recognition starts.
                idcardActivity.getPicSource = "album";
                requestPermission(idcardActivity);
                break;
            default:
                break;
        }
    }

    /**
     * 开启闪光灯
     */
    public void onCheckedChanged(Activity activity, FormBean formBean, CompoundButton buttonView, boolean isChecked) {
        ((ScanIDCardActivity) activity).enableTorch(isChecked);
    }

    private void requestPermission(final ScanIDCardActivity activity) {
        final Option options = XPermission.with(activity);
        final PermissionRequest permissionRequest = options.runtime()
                .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");

        XPermissionHelper permissionHelper = XPermissionHelper.getInstance();

        // Same chain as the bank card screen, with the rationale given before the request;
        // requestPermission is the last call so every setting is in place when it runs.
        permissionHelper.context(activity)
                .option(options)
                .rationale(new RuntimeRationale())
                .permissionRequest(permissionRequest)
                .needShowSettingPage(true)
                .callback(new PermissionRequestListener() {
                    @Override
                    public void onGranted(List<String> permissions) {
                        activity.startRecognizeIDCardFromAlbum();
                    }

                    // Cancelling leaves the screen as it is, with no message shown.
                    @Override
                    public void onCanceled() {

                    }
                })
                .requestPermission();
    }
}
