/*
 * Builds a two-button prompt dialog from one layout, filled either from plain title and content
 * strings or from a JsDialogInfo carrying texts, colors and sizes. Both constructors return early
 * when ActivityUtil.isActive rejects the context, which leaves every field null; the setters, show
 * and dismiss then see null and do nothing. Both buttons start with listeners that only dismiss
 * the dialog, and callers replace them through the setters. Whether the cancel button and its
 * divider appear is left to showCancelButton or hideCancelButton.
 */
package me.andpay.apos.cmview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import me.andpay.apos.R;
import me.andpay.apos.common.util.ActivityUtil;
import me.andpay.apos.common.webview.nativeimpl.model.JsDialogInfo;
import me.andpay.ti.util.StringUtil;

public class WeexDialog {

    private Dialog dialog;
    private Button sureButton;
    private Button canelButton;
    private TextView contentTv;
    private TextView titleTv;
    private View lineView;

    /**
     * When StringUtil.isEmpty accepts the title or the content, that text view is set to GONE
     * rather than left blank.
     */
    public WeexDialog(Context context, String titleText, String contentText) {
        Context ctx = context;
        if (!ActivityUtil.isActive(context)) {
            return;
        }

        // requestWindowFeature has to come before setContentView, as the platform requires.
        dialog = new Dialog(ctx,R.style.Theme_dialog_style_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.com_weex_dialog_layout);

        // The owner activity is set only for Activity contexts; other contexts still get a dialog,
        // just without an owner.
        if (context instanceof Activity) {
            dialog.setOwnerActivity((Activity) context);
        }

        sureButton = dialog.findViewById(R.id.com_prompt_sure_btn);
        // This is only the default listener. setSureButtonOnclickListener replaces it, so a new
        // listener must dismiss the dialog itself if that is wanted.
        sureButton.setOnClickListener(view -> dialog.dismiss());


        canelButton = dialog.findViewById(R.id.com_prompt_canel_btn);
        canelButton.setOnClickListener(view -> dialog.dismiss());
        lineView = dialog.findViewById(R.id.line_button_w);
        titleTv = dialog.findViewById(R.id.com_prompt_dialog_title_tv);
        if(!StringUtil.isEmpty(titleText)){
            titleTv.setText(titleText);
            titleTv.setVisibility(View.VISIBLE);
        }else{
            titleTv.setVisibility(View.GONE);
        }
        contentTv = dialog.findViewById(R.id.com_prompt_dialog_tv);
        if (!StringUtil.isEmpty(contentText)) {
            contentTv.setText(contentText);
            contentTv.setVisibility(View.VISIBLE);
        } else {
            contentTv.setVisibility(View.GONE);
        }

    }

    /**
     * 用于在h5与原生交互过程中，原生弹窗 <br>
     */
    public WeexDialog(Context context, JsDialogInfo jsDialogInfo) {
        Context ctx = context;
        if (!ActivityUtil.isActive(context)) {
            return;
        }

        dialog = new Dialog(ctx, R.style.Theme_dialog_style_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.com_weex_dialog_layout);

        if (context instanceof Activity) {
            dialog.setOwnerActivity((Activity) context);
        }

        sureButton = dialog.findViewById(R.id.com_prompt_sure_btn);
        sureButton.setOnClickListener(view -> dialog.dismiss());


        canelButton = dialog.findViewById(R.id.com_prompt_canel_btn);
        canelButton.setOnClickListener(view -> dialog.dismiss());
        lineView = dialog.findViewById(R.id.line_button_w);
        titleTv = dialog.findViewById(R.id.com_prompt_dialog_title_tv);
        // Each styling value applies only when present. Colors apply only when non-blank and go
        // through Color.parseColor, which throws IllegalArgumentException for a string it cannot
        // parse. Sizes apply only above zero and are in dip, so 0 keeps the layout's size.
        if(StringUtil.isNotBlank(jsDialogInfo.getTitle())){
            titleTv.setText(jsDialogInfo.getTitle());
            if(StringUtil.isNotBlank(jsDialogInfo.getTitleFontColor())) {
                titleTv.setTextColor(Color.parseColor(jsDialogInfo.getTitleFontColor()));
            }
            if(jsDialogInfo.getTitleFontSize() > 0){
                titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,jsDialogInfo.getTitleFontSize());
            }
            titleTv.setVisibility(View.VISIBLE);
        }else{
            titleTv.setVisibility(View.GONE);
        }
        contentTv = dialog.findViewById(R.id.com_prompt_dialog_tv);
        if (StringUtil.isNotBlank(jsDialogInfo.getMessage())) {
            // The message is parsed as HTML, so tags in it are rendered as formatting rather than
            // shown as text.
            contentTv.setText(Html.fromHtml(jsDialogInfo.getMessage()));
            if(StringUtil.isNotBlank(jsDialogInfo.getMessageFontColor())) {
                contentTv.setTextColor(Color.parseColor(jsDialogInfo.getMessageFontColor()));
            }
            if(jsDialogInfo.getMessageFontSize() > 0){
                contentTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,jsDialogInfo.getMessageFontSize());
            }
            contentTv.setVisibility(View.VISIBLE);
        } else {
            contentTv.setVisibility(View.GONE);
        }
        // Without a non-blank okTitle, the button keeps the layout's text and style.
        if(StringUtil.isNotBlank(jsDialogInfo.getOkTitle())){
            sureButton.setText(jsDialogInfo.getOkTitle());
            if(StringUtil.isNotBlank(jsDialogInfo.getOkTitleFontColor())) {
                sureButton.setTextColor(Color.parseColor(jsDialogInfo.getOkTitleFontColor()));
            }
            if(jsDialogInfo.getOkTitleFontSize() > 0){
                sureButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,jsDialogInfo.getOkTitleFontSize());
            }
        }
        // The cancel text is set only when isShowCancel is true and a title is given. This
        // constructor never changes the button's visibility, so callers still pick
        // showCancelButton or hideCancelButton.
        if (jsDialogInfo.isShowCancel() && StringUtil.isNotBlank(jsDialogInfo.getCancelTitle())) {
            canelButton.setText(jsDialogInfo.getCancelTitle());
            if(StringUtil.isNotBlank(jsDialogInfo.getCancelTitleFontColor())) {
                canelButton.setTextColor(Color.parseColor(jsDialogInfo.getCancelTitleFontColor()));
            }
            if(jsDialogInfo.getCancelTitleFontSize() > 0){
                canelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,jsDialogInfo.getCancelTitleFontSize());
            }
        }

    }

    public void setSureButtonOnclickListener(View.OnClickListener listener) {
        if (sureButton != null) {
            sureButton.setOnClickListener(listener);
        }
    }

    public void setCanelButtonOnclickListener(View.OnClickListener listener) {
        if (canelButton != null) {
            canelButton.setOnClickListener(listener);
        }
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
        }
    }

    /**
     * Requires that the constructor ran with an active context, because the views here are used
     * without null checks. Reveals the cancel button and the divider and gives each button its own
     * background; hideCancelButton hides both and gives the sure button a different single
     * background.
     */
    public void showCancelButton() {
        canelButton.setVisibility(View.VISIBLE);
        lineView.setVisibility(View.VISIBLE);
        canelButton.setBackgroundResource(R.drawable.shape_weex_dialog_bottom_left_corner_backgroud1);
        sureButton.setBackgroundResource(R.drawable.shape_weex_dialog_bottom_right_corner_backgroud1);
    }

    public void hideCancelButton() {
        canelButton.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);
        sureButton.setBackgroundResource(R.drawable.shape_weex_dialog_bottom_corner_backgroud1);
    }

    public void show() {
        // Skips when the dialog is already showing or ActivityUtil.isActive rejects its context,
        // so a repeated call does not show it twice.
        if (dialog != null && !dialog.isShowing() && ActivityUtil.isActive(dialog.getContext())) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setCancelable(boolean cancelable) {
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        if (dialog != null) {
            dialog.setOnCancelListener(listener);
        }
    }

    public void setButtonText(String text) {
        if (sureButton != null) {
            sureButton.setText(text);
        }

    }

    public void setCanelButtonText(String text) {
        if (canelButton != null) {
            canelButton.setText(text);
        }
    }

    /**
     * Null or zero-length text hides the content view; any other text shows it, which can reveal a
     * view that was hidden at construction.
     */
    public void setContentText(CharSequence text) {
        if (contentTv == null) {
            return;
        }
        if (text != null && text.length() > 0) {
            contentTv.setText(text);
            contentTv.setVisibility(View.VISIBLE);
        } else {
            contentTv.setVisibility(View.GONE);
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

}
