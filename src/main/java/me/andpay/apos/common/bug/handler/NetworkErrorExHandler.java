/*
 * Reacts to network failures reported through the throwable framework. It looks for a
 * NetworkErrorException in the thrown chain, or failing that a WebSockTimeoutException, and reads
 * the consecutive error count that exception carries. Once that count reaches the limit, it shows
 * a dialog whose confirm button logs the user out. The dialog reference is kept between calls, so
 * a later failure does not open a second dialog while the first is still showing.
 */
package me.andpay.apos.common.bug.handler;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.common.util.BackUtil;
import me.andpay.ti.lnk.transport.websock.common.NetworkErrorException;
import me.andpay.ti.lnk.transport.websock.common.WebSockTimeoutException;
import me.andpay.timobileframework.bugsense.ThrowableHandler;
import me.andpay.timobileframework.bugsense.ThrowableInfo;
import me.andpay.timobileframework.bugsense.ThrowableSense;
import me.andpay.timobileframework.runtime.TiAndroidRuntimeInfo;

public class NetworkErrorExHandler implements ThrowableHandler {

    /**
     * Error count at which the dialog appears: a count of 2 returns early, while 3 or more shows
     * the dialog.
     */
    private int maxTryCount = 3;

    private OperationDialog dialog = null;

    @Override
    public boolean isSupport(Thread t, Throwable ex) {

        // Returns false for every thread and throwable.
        return false;
    }

    @Override
    public void processThrowable(ThrowableInfo info) {

        if (info.isAlwaysThrows()) {// 当前线程分发
            return;
        }

        // A null count, like a count below the limit, leaves without showing anything.
        Integer errorTryCount = 0;

        Throwable t = ThrowableSense.getAssignThrowable(info.getEx(), NetworkErrorException.class);
        Activity activity = TiAndroidRuntimeInfo.getCurrentActivity();
        if (t == null) {
            t = ThrowableSense.getAssignThrowable(info.getEx(), WebSockTimeoutException.class);
            errorTryCount = ((WebSockTimeoutException) t).getLastErrorCount();
        } else {
            errorTryCount = ((NetworkErrorException) t).getLastErrorCount();
        }
        // 判断是否尝试次数最大
        if (errorTryCount == null || errorTryCount < maxTryCount) {
            return;
        }

        // 判断对话框是否已在显示
        if (dialog != null && dialog.getDialog().isShowing()) {
            return;
        }

        // 显示强退对话框
        dialog = initDialog(activity);
        dialog.show();

    }

    /**
     * 初始化显示对话框
     * 
     * @param activity
     * @return
     */
    private OperationDialog initDialog(final Activity activity) {

        // The dialog is attached to the activity that is current when it is built, while its texts
        // come from the passed activity's resources.
        OperationDialog dialog = new OperationDialog(TiAndroidRuntimeInfo
                .getCurrentActivity(), null, activity.getResources().getString(
                R.string.com_net_error_prompt_str), activity.getResources().getString(
                R.string.com_net_error_sure_btn_str), null, false);

        dialog.setSureButtonOnclickListener(new View.OnClickListener() { // 设置
            // 确定回调
            @Override
            public void onClick(View v) {
                // Logs out with the activity captured when the dialog was built, passing the
                // dialog along with it.
                BackUtil.loginOut(activity, dialog);
            }
        });

        return dialog;

    }

}
