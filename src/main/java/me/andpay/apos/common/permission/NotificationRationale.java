package me.andpay.apos.common.permission;

import android.content.Context;

import me.andpay.apos.cmview.OperationDialog;
import me.andpay.ma.permission.Rationale;
import me.andpay.ma.permission.RequestExecutor;

/**
 * Asks the user to allow notifications before the settings page opens.
 */
public final class NotificationRationale implements Rationale<Void> {

    @Override
    public void showRationale(Context context, Void data, final RequestExecutor executor) {
        final OperationDialog dialog = new OperationDialog(context, "提示", "开启通知后可以及时收到交易和账户消息，是否前往开启？");
        dialog.setCancelable(false);
        dialog.setCancelButtonOnclickListener(v -> {
            dialog.dismiss();
            executor.cancel();
        });
        dialog.setSureButtonOnclickListener(v -> {
            dialog.dismiss();
            executor.execute();
        });
        dialog.show();
    }
}
