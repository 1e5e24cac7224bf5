/*
 * Weex component that draws nothing itself (its host is an empty View) and drives the shared
 * progress dialog from its status and message props. Status "show" opens the dialog when a message
 * is present, and any other status closes it. Changing the message while the dialog is shown
 * re-shows it with the new text, so the two props can arrive in either order.
 */
package me.andpay.apos.weex.components;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.ti.util.StringUtil;

public class APLoading extends WXComponent<View> {

    private String message;

    private String show;

    public APLoading(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected View initComponentHostView(@NonNull Context context) {
        return new View(context);
    }

    @WXComponentProp(name = "status")
    public void setLoadingVisible(String status) {
        this.show = status;
        if ("show".equals(show)) {
            // If status arrives before any message, nothing is shown until setMessage fires.
            if (StringUtil.isNotBlank(message)) {
                ProcessDialogUtil.showDialog(getContext(), message);
            }
        } else {
            // Any status other than "show", including null, closes the dialog.
            ProcessDialogUtil.closeDialog();
        }
    }

    @WXComponentProp(name = "message")
    public void setMessage(String message) {
        this.message=message;
        // Unlike setLoadingVisible, this path does not check for a blank message before showing.
        if("show".equals(this.show)){
            ProcessDialogUtil.showDialog(getContext(),message);
        }
    }
}
