/*
 * Shows the same rationale message as the explain variant, but with only a confirm button, so the
 * user can only continue the request. The dialog cannot be cancelled. Confirming dismisses it
 * before calling the executor to resume the permission request.
 */
package me.andpay.ma.lib.camera.permission;

import android.content.Context;

import java.util.List;

import me.andpay.ma.lib.camera.R;
import me.andpay.ma.lib.ui.dialog.PermissionDialog;
import me.andpay.ma.permission.Rationale;
import me.andpay.ma.permission.RequestExecutor;
import me.andpay.ma.permission.runtime.Permission;

public final class RuntimeRationale implements Rationale<List<String>> {

    @Override
    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
        List<String> permissionNames = Permission.transformText(context, permissions);
        String message = context.getString(R.string.message_permission_rationale,
                PermissionUtil.getAppName(context, context.getPackageName()),
                PermissionUtil.joinPermissions(permissionNames));

        PermissionDialog dialog = new PermissionDialog(context, "申请权限", message);
        dialog.setCancelable(false);
        dialog.setSureButtonOnclickListener(
                v -> {
                    dialog.dismiss();
                    executor.execute();
                }
        );
        // No cancel listener is set here, so the button is hidden and confirm is the only way out.
        dialog.hideCancelButton();
        dialog.show();
    }

}
