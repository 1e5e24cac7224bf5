/*
 * Shows a dialog explaining why the listed permissions are needed, built from the app label and
 * the readable permission names. The dialog cannot be cancelled. Confirming dismisses it and
 * resumes the pending request through the executor. Cancelling dismisses it and hands control to
 * the texture view given at construction.
 */
package me.andpay.ma.lib.camera.permission;

import android.content.Context;

import java.util.List;

import me.andpay.ma.lib.camera.R;
import me.andpay.ma.lib.camera.cmview.DefaultTextureView;
import me.andpay.ma.lib.ui.dialog.PermissionDialog;
import me.andpay.ma.permission.Rationale;
import me.andpay.ma.permission.RequestExecutor;
import me.andpay.ma.permission.runtime.Permission;

/**
 * [申请权限因由]
 *
 **/
public final class ExplainRationale implements Rationale<List<String>> {

    /**
     * Kept so the cancel path can call back into the camera view. The constructor does not check
     * it for null.
     */
    private DefaultTextureView defaultTextureView;

    public ExplainRationale(DefaultTextureView defaultTextureView) {
        this.defaultTextureView = defaultTextureView;
    }

    @Override
    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
        List<String> permissionNames = Permission.transformText(context, permissions);
        String message = context.getString(R.string.message_permission_rationale,
                PermissionUtil.getAppName(context, context.getPackageName()),
                PermissionUtil.joinPermissions(permissionNames));

        PermissionDialog dialog = new PermissionDialog(context, "申请权限", message);
        // Back presses and outside taps cannot close the dialog, so one of the two buttons must
        // settle the request.
        dialog.setCancelable(false);
        dialog.setCancelButtonOnclickListener(
                v -> {
                    dialog.dismiss();
                    defaultTextureView.displayFrameworkBugMessageAndExit();
                }
        );
        dialog.setSureButtonOnclickListener(
                v -> {
                    dialog.dismiss();
                    executor.execute();
                }
        );
        dialog.show();
    }

}
