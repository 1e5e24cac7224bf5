package me.andpay.apos.common.bug;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.bug.helper.BizExceptionHelper;
import me.andpay.apos.common.util.ActivityUtil;
import me.andpay.apos.common.util.BackUtil;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.common.util.ResourceUtil;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.transport.websock.common.NetworkErrorException;
import me.andpay.ti.lnk.transport.websock.common.WebSockTimeoutException;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.bugsense.ThrowableHandler;
import me.andpay.timobileframework.bugsense.ThrowableInfo;
import me.andpay.timobileframework.bugsense.ThrowableSense;
import me.andpay.timobileframework.mvc.AfterProcessCallBackHandler;
import me.andpay.timobileframework.mvc.ModelAndView;

/**
 * The activity counterpart of FragmentAfterProcessWithErrorHandler: the request's result goes to
 * afterRequest, its errors to processNetworkError, processBizException or processOtherError.
 */
public abstract class AfterProcessWithErrorHandler implements AfterProcessCallBackHandler, ThrowableHandler {
    public Activity activity;

    public AfterProcessWithErrorHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * 实现该接口的类主要用在请求的时候,请求可能会出现错误
     */
    public abstract void afterRequest(ModelAndView mv);

    @Override
    public void processThrowable(ThrowableInfo paramThrowableInfo) {
        if (ThrowableSense.isAssignThrowable(paramThrowableInfo.getEx(), NetworkErrorException.class)
                || ThrowableSense.isAssignThrowable(paramThrowableInfo.getEx(), WebSockTimeoutException.class)) {
            processNetworkError();
        } else if (ThrowableSense.isAssignThrowable(paramThrowableInfo.getEx(), AppBizException.class)) {
            processBizException(paramThrowableInfo.getEx());
        } else {
            processOtherError(paramThrowableInfo.getEx());
        }
    }

    /**
     * 由调用者决定是否重写
     */
    public boolean isSupport(Thread paramThread, Throwable paramThrowable) {
        return true;
    }

    protected void processNetworkError() {
        ProcessDialogUtil.closeDialog();

        if (!ActivityUtil.isActive(activity)) return;

        ToastTools.centerToast(activity, "网络异常，请检查网络设置！");
    }

    /**
     * 业务性的异常
     */
    protected void processBizException(Throwable throwable) {
        ProcessDialogUtil.closeDialog();

        if (!ActivityUtil.isActive(activity)) return;

        BizExceptionHelper.processBizException(throwable, activity);
    }

    protected void processOtherError(Throwable throwable) {
        ProcessDialogUtil.closeDialog();

        if (!ActivityUtil.isActive(activity)) return;

        ToastTools.centerToast(activity, "读取数据失败！");
    }

    /**
     * 重新刷新界面
     */
    protected void refreshAfterNetworkError() {

    }

    // 获取初始化的网络异常对话框
    protected OperationDialog initDialog(String errorStr) {
        if (!ActivityUtil.isActive(activity)) return null;

        final OperationDialog dialog = new OperationDialog(activity,
                ResourceUtil.getString(activity, R.string.com_error_title), errorStr,
                ResourceUtil.getString(activity, R.string.com_net_error_button_str),
                ResourceUtil.getString(activity, R.string.com_net_error_sure_btn_str), false
        );

        dialog.setCancelButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // 关闭当前的所有的activity 重新显示
                BackUtil.loginOut(activity, dialog);
            }
        });

        dialog.setSureButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // 刷新页面数据
                refreshAfterNetworkError();
            }
        });

        return dialog;
    }

    public void showError() {
        if (!ActivityUtil.isActive(activity)) return;

        ToastTools.topToast(activity, ResourceUtil.getString(activity, R.string.com_net_error_str), 45, 0);
    }

    public void showPrompt(int data) {
        if (!ActivityUtil.isActive(activity)) return;

        String promptStr;
        if (data == 0) {
            promptStr = activity.getApplicationContext().getString(R.string.com_data_no_refresh_str);
        } else {
            promptStr = StringUtil.formatString(activity.getApplicationContext().getString(
                    R.string.com_data_refresh_str), data);
        }

        ToastTools.topToast(activity, promptStr, 45, 1);
    }

    public void showNoMoreData() {
        if (!ActivityUtil.isActive(activity)) return;

        ToastTools.centerToast(activity,
                activity.getApplicationContext().getString(R.string.com_data_no_more_str));
    }
}
