/*
 * Shows a native WeexDialog described by JS and reports which button closed it through the JS
 * callback, as a map whose okClicked is true for the confirm button and false for cancel.
 */
package me.andpay.apos.weex.extend.module;

import android.content.Context;
import android.view.View;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.cmview.WeexDialog;
import me.andpay.apos.common.webview.nativeimpl.model.JsDialogInfo;

public class WeexDialogModule extends WXModule {

    /**
     * Returns without calling back when dialogInfo is null. setCancelable(false) keeps the dialog
     * from being cancelled, so the callback comes from a button, and the cancel button exists only
     * when isShowCancel is set. Each button dismisses the dialog before invoking the callback.
     */
    @JSMethod
    public void showDialog(JsDialogInfo dialogInfo, final JSCallback jsCallback) {

        if (dialogInfo == null) {
            return;
        }
        final Context context = mWXSDKInstance.getContext();

        final WeexDialog weexDialog = new WeexDialog(context, dialogInfo);
        weexDialog.setCancelable(false);
        weexDialog.setSureButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weexDialog.dismiss();
                Map<String, Object> map = new HashMap<>();
                map.put("okClicked", true);
                jsCallback.invoke(map);
            }
        });
        if (dialogInfo.isShowCancel()) {
            weexDialog.showCancelButton();
            weexDialog.setCanelButtonOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    weexDialog.dismiss();
                    Map<String, Object> map = new HashMap<>();
                    map.put("okClicked", false);
                    jsCallback.invoke(map);
                }
            });
        }

        weexDialog.show();
    }


    /**
     * Runs off the UI thread and returns the same constant on every call.
     */
    @JSMethod(uiThread = false)
    public int hide() {

        return 20;
    }
}
