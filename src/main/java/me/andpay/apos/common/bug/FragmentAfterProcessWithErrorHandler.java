/*
 * Base callback for fragment requests that turns request failures into user feedback.
 * processThrowable sorts the failure into network or timeout, business, or other errors, and each
 * handler closes the shared progress dialog before showing a toast or business error handling.
 * Subclasses supply afterRequest for the success path and may override refreshAfterNetworkError,
 * which the dialog built by initDialog calls on retry. The show methods give toasts for refresh
 * counts, no more data and network errors, and each returns early once the fragment is no longer
 * usable.
 */
package me.andpay.apos.common.bug;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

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
import me.andpay.timobileframework.mvc.support.TiFragmentActivity;

public abstract class FragmentAfterProcessWithErrorHandler implements AfterProcessCallBackHandler, ThrowableHandler {
    public Fragment fragment;

    public FragmentAfterProcessWithErrorHandler(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 实现该接口的类主要用在请求的时候,请求可能会出现错误
     */
    public abstract void afterRequest(ModelAndView mv);

    @Override
    public void processThrowable(ThrowableInfo paramThrowableInfo) {
        // Network and timeout failures are checked first, so a throwable that also matches
        // AppBizException still takes the network path.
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
        // The progress dialog is closed before the activity check, so it does not stay open when
        // the fragment has already gone.
        ProcessDialogUtil.closeDialog();

        if (!ActivityUtil.isActive(fragment)) return;

        ToastTools.centerToast(fragment.getActivity(), "网络异常，请检查网络设置！");
    }

    /**
     * 业务性的异常
     *
     * @param throwable
     */
    protected void processBizException(Throwable throwable) {
        ProcessDialogUtil.closeDialog();

        if (!ActivityUtil.isActive(fragment)) return;

        // Business errors are passed to the shared helper with the hosting activity, which decides
        // how the message is shown.
        BizExceptionHelper.processBizException(throwable, fragment.getActivity());
    }

    protected void processOtherError(Throwable throwable) {
        ProcessDialogUtil.closeDialog();

        if (!ActivityUtil.isActive(fragment)) return;

        // The hosting activity must be a TiFragmentActivity here, otherwise the cast throws.
        ToastTools.centerToast((TiFragmentActivity) fragment.getActivity(), "读取数据失败！");
    }

    /**
     * 重新刷新界面
     */
    protected void refreshAfterNetworkError() {

    }

    // 获取初始化的网络异常对话框
    protected OperationDialog initDialog(String errorStr) {
        // Returns null when the fragment is not active, so callers must check the result before
        // showing the dialog.
        if (!ActivityUtil.isActive(fragment)) return null;

        final Activity activity = fragment.getActivity();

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
        if (!ActivityUtil.isActive(fragment)) return;

        ToastTools.topToast(fragment.getActivity(),
                ResourceUtil.getString(fragment.getActivity(), R.string.com_net_error_str),
                45, 0);
    }

    public void showPrompt(int data) {
        // Uses its own null and finishing checks instead of ActivityUtil.isActive, returning
        // quietly when there is no live activity.
        if (fragment == null || fragment.getActivity() == null
                || fragment.getActivity().isFinishing())
            return;

        String promptStr;

        // Zero selects the no-refresh message; any other count is inserted into the refresh
        // message, so data 5 formats that string with 5.
        if (data == 0) {
            promptStr = fragment.getActivity().getApplicationContext().getString(
                    R.string.com_data_no_refresh_str);
        } else {
            promptStr = StringUtil.formatString(fragment.getActivity().getApplicationContext().getString(
                    R.string.com_data_refresh_str), data);
        }

        ToastTools.topToast(fragment.getActivity(), promptStr, 45, 1);
    }

    /**
     * Shows a centered toast telling the user there is no more data, and only while the fragment
     * is active.
     */
    public void showNoMoreData() {
        if (!ActivityUtil.isActive(fragment)) return;

        ToastTools.centerToast(fragment.getActivity(),
                fragment.getActivity().getApplicationContext().getString(R.string.com_data_no_more_str));
    }
}
