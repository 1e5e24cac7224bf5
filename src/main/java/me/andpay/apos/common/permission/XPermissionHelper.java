package me.andpay.apos.common.permission;

import android.content.Context;

import java.util.List;

import me.andpay.apos.cmview.OperationDialog;
import me.andpay.ma.permission.Rationale;
import me.andpay.ma.permission.XPermission;
import me.andpay.ma.permission.option.Option;
import me.andpay.ma.permission.runtime.PermissionRequest;

/**
 * Runs one runtime permission request: the rationale is shown when the system asks for it, the
 * result goes to the callback, and a permission denied for good can send the user to the
 * app's settings page.
 */
public class XPermissionHelper {

    private Context context;

    private Option option;

    private PermissionRequest permissionRequest;

    private Rationale<List<String>> rationale;

    private boolean needShowSettingPage;

    private PermissionRequestListener callback;

    /**
     * Each request gets its own helper.
     */
    public static XPermissionHelper getInstance() {
        return new XPermissionHelper();
    }

    public XPermissionHelper context(Context context) {
        this.context = context;
        return this;
    }

    public XPermissionHelper option(Option option) {
        this.option = option;
        return this;
    }

    public XPermissionHelper permissionRequest(PermissionRequest permissionRequest) {
        this.permissionRequest = permissionRequest;
        return this;
    }

    public XPermissionHelper rationale(Rationale<List<String>> rationale) {
        this.rationale = rationale;
        return this;
    }

    public XPermissionHelper needShowSettingPage(boolean needShowSettingPage) {
        this.needShowSettingPage = needShowSettingPage;
        return this;
    }

    public XPermissionHelper callback(PermissionRequestListener callback) {
        this.callback = callback;
        return this;
    }

    public void requestPermission() {
        if (rationale != null) {
            permissionRequest.rationale(rationale);
        }
        permissionRequest.onGranted(permissions -> callback.onGranted(permissions))
                .onDenied(permissions -> {
                    if (needShowSettingPage && XPermission.hasAlwaysDeniedPermission(context, permissions)) {
                        showSettingDialog();
                    } else {
                        callback.onCanceled();
                    }
                }).start();
    }

    /**
     * Asks the system for the permissions as they are, with no rationale and no callback.
     */
    public void requestOriginPermission() {
        permissionRequest.start();
    }

    private void showSettingDialog() {
        final OperationDialog dialog = new OperationDialog(context, "提示",
                "权限已被禁止，请前往设置页面开启权限", "去设置", "取消", false);
        dialog.setCancelable(false);
        dialog.setCancelButtonOnclickListener(v -> {
            dialog.dismiss();
            callback.onCanceled();
        });
        dialog.setSureButtonOnclickListener(v -> {
            dialog.dismiss();
            option.runtime().setting().start();
            callback.onCanceled();
        });
        dialog.show();
    }
}
