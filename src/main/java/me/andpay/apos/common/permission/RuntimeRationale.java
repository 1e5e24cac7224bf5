package me.andpay.apos.common.permission;

import android.content.Context;

import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.ma.lib.camera.permission.PermissionUtil;
import me.andpay.ma.permission.Rationale;
import me.andpay.ma.permission.RequestExecutor;
import me.andpay.ma.permission.runtime.Permission;

/**
 * Explains why the permissions are needed; confirming is the only way on.
 */
public final class RuntimeRationale implements Rationale<List<String>> {

    @Override
    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
        List<String> permissionNames = Permission.transformText(context, permissions);
        String message = context.getString(R.string.com_permission_rationale_str,
                PermissionUtil.getAppName(context, context.getPackageName()),
                PermissionUtil.joinPermissions(permissionNames));

        final PromptDialog dialog = new PromptDialog(context, "申请权限", message);
        dialog.setCancelable(false);
        dialog.setSureButtonOnclickListener(v -> {
            dialog.dismiss();
            executor.execute();
        });
        dialog.show();
    }
}
