/*
 * Shows share dialogs and hands the chosen platform and model to ShareExecute, with this helper as
 * the result listener. Its callbacks show a toast, publish an analytics event and pass the result
 * on to shareListener when one is set. showCustomShareDialog sets that listener as soon as its
 * dialog is built. The context must be an Activity, since every callback casts it to one.
 */
package me.andpay.apos.share;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.share.util.FileUtil;
import me.andpay.mobile.share.ClipboardPlatform;
import me.andpay.mobile.share.ShareDialog;
import me.andpay.mobile.share.ShareExecute;
import me.andpay.mobile.share.ShareListener;
import me.andpay.mobile.share.ShareModel;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

/**
 * 分享的公共类
 */

public class ShareHelper implements ShareListener {
    private Context context;
    private ShareModel shareModel;
    /**
     * Optional target for share results; when null, results only produce toasts and events.
     */
    private ShareListener shareListener;

    public ShareHelper(Context context) {
        this.context = context;
        // Registers the clipboard platform with ShareSDK each time a helper is built.
        ShareSDK.registerPlatform(ClipboardPlatform.class);
    }

    public void showShareDialog(ShareModel model, AposContext aposContext) {
        // Item labels for the dialog; the chosen item's HashMap "ItemType" value becomes the share
        // type, and the checks below expect "Wechat" or "QQ".
        String[] items = new String[]{ "Wechat", "QQ"};
        final ShareDialog shareDialog = new ShareDialog(this.context, items);
        shareDialog.setCancelButtonOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                shareDialog.cancel();
            }
        });

        final ShareModel shareModel = model;
        shareDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                HashMap select = (HashMap) arg0.getItemAtPosition(arg2);
                shareModel.setShareType((String)select.get("ItemType"));
                // The image path is filled before sharing so ShareExecute gets the saved local
                // image.
                fillShareParamsImg(shareModel, context);

                // ShareExecute reports back to this helper, so the model is stored before the
                // share starts. shareListener is cleared here, so a listener left by an earlier
                // custom dialog gets no results.
                ShareHelper.this.shareModel = shareModel;
                ShareHelper.this.shareListener = null;
                // Matching is case-insensitive; other share types publish no selection event but
                // are still shared.
                if("Wechat".equalsIgnoreCase(shareModel.getShareType())){
                    EventPublisherManager.getInstance().publishOriginalEvent("v_ci_originReportPage_shareDialogSelectWXBtn", null);
                }else{
                    if("QQ".equalsIgnoreCase(shareModel.getShareType())){
                        EventPublisherManager.getInstance().publishOriginalEvent("v_ci_originReportPage_shareDialogSelectQQBtn", null);
                    }
                }
                ShareExecute share = new ShareExecute(ShareHelper.this);
                share.share(shareModel);
                shareDialog.dismiss();
            }
        });
        // Cancelling this dialog does nothing, unlike the custom dialog's cancel button, which
        // notifies the listener.
        shareDialog
                .setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }});
    }

    /**
     * The listener is stored at once, before any item is picked, and stays until a later
     * standard-dialog pick clears it or another custom dialog replaces it.
     */
    public void showCustomShareDialog(final ShareModel model, String[] iconName, final ShareListener listener){
        this.shareListener = listener;
        final ShareDialog shareDialog = new ShareDialog(this.context, iconName);
        shareDialog.setCancelButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.cancel();
                // The cancel button reports straight to the listener with a null operation,
                // without this helper's toast or cancel event.
                if(listener != null){
                    listener.onShareCancel(null);
                }
            }
        });

        shareDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap select = (HashMap) parent.getItemAtPosition(position);
                model.setShareType((String)select.get("ItemType"));
                fillShareParamsImg(model, context);
                // Unlike the standard dialog, shareListener is left as set when this dialog was
                // shown.
                ShareHelper.this.shareModel = model;
                EventPublisherManager.getInstance().publishOriginalEvent("u_share_customShareDialogShare_start", null);
                ShareExecute share = new ShareExecute(ShareHelper.this);
                share.share(model);
                shareDialog.dismiss();
            }
        });
    }

    /**
     * Only a model with an image URL gets its image path set, and then to a saved copy of the
     * bundled share.png asset, not to the URL; an empty saved path leaves the model unchanged.
     */
    public void fillShareParamsImg(ShareModel shareModel, Context context){
        if(StringUtil.isNotBlank(shareModel.getImageUrl())){
            String path = getImagePath(context);
            if(StringUtil.isNotEmpty(path)){
                shareModel.setImagePath(path);
            }
        }
    }

    public String getImagePath(Context context){
        String imagePath = "";
        // Returns "" when the asset gives no bitmap, otherwise whatever saveShareImage returns.
        Bitmap bmp = FileUtil.getImageFromAssetsFile(context, "share.png");
        if(bmp != null){
            imagePath = FileUtil.saveShareImage(context, bmp);
        }
        return imagePath;
    }

    @Override
    public void onShareSuccess(String operation) {
        String message = "分享成功";
        // A "Copy" operation gets clipboard wording in the toast.
        if("Copy".equals(operation)){
            message = "复制成功";
        }
        ToastTools.centerToast((Activity)context, message);
        if(this.shareListener != null){
            shareListener.onShareSuccess(operation);
        }
        EventPublisherManager.getInstance().publishOriginalEvent("u_share_customShareDialogShare_success",
               null);
    }

    @Override
    public void onShareFailed(String operation, String reason) {
        Map<String, String> detail = new HashMap<String, String>();
        String message = "分享失败";
        if("Copy".equals(operation)){
            message = "复制失败";
        }
        // A non-empty reason is appended after a comma, so reason R shows as the failure message,
        // a comma, then R.
        if(StringUtil.isNotEmpty(reason)){
            ToastTools.centerToast((Activity)context, message + "," + reason);
            detail.put("failReason", reason);
        }else{
            ToastTools.centerToast((Activity)context, message);
            detail.put("failReason", "");
        }
        Map<String, String> extraMap = new HashMap<String, String>();
        // The event carries the raw reason under "message", null included.
        extraMap.put("message", reason);
        EventPublisherManager.getInstance().publishOriginalEvent("u_share_customShareDialogShare_failed", extraMap);
        if(this.shareListener != null){
            shareListener.onShareFailed(operation, reason);
        }
    }

    @Override
    public void onShareCancel(String operation) {
        // The toast comes first, then the optional listener, then the cancel event.
        ToastTools.centerToast((Activity)context, "取消分享");
        if(this.shareListener != null){
            shareListener.onShareCancel(operation);
        }
        EventPublisherManager.getInstance().publishOriginalEvent("u_share_customShareDialogShare_cancel",
               null);
    }
}
