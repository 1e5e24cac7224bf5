/*
 * Reacts to the result of saving the default T0 switch on the T0 selection screen. Every path
 * hides the progress dialog first. Success shows a toast that depends on the new state, while a
 * failure or network error inverts the switch and shows an error toast.
 */
package me.andpay.apos.tam.callback.impl;

import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.tam.activity.T0SelectActivity;
import me.andpay.apos.tam.callback.DefaultT0SetCallback;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class T0SelectSetT0CallbackIml implements DefaultT0SetCallback {

    private T0SelectActivity activity;

    public T0SelectSetT0CallbackIml(T0SelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setDefaultT0Success(boolean isT0) {
        activity.hideProcessDialog();
        // isT0 picks between the two fixed messages, so the toast reflects the value the server
        // confirmed.
        if (isT0) {
            ToastTools.centerToast(activity, "默认即时到账已开启");
        } else {
            ToastTools.centerToast(activity, "默认即时到账已关闭");
        }
    }

    @Override
    public void setDefaultT0Failed(String errorMsg) {
        activity.hideProcessDialog();
        // Inverts whatever the switch currently shows, so its selected state no longer matches the
        // value that failed to save.
        activity.t0SwitchIv.setSelected(!activity.t0SwitchIv.isSelected());
        ToastTools.centerToast(activity, "保存设置失败，请重试");
    }

    @Override
    public void networkError() {
        activity.hideProcessDialog();
        activity.t0SwitchIv.setSelected(!activity.t0SwitchIv.isSelected());
        ToastTools.centerToast(activity, "网络连接失败，请稍后重试");
    }

}
