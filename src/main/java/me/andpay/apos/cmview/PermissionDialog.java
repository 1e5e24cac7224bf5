/*
 * Builds a prompt dialog with confirm and cancel buttons and an optional title and message. If the
 * context is not active, the constructor skips all setup, so every field stays null and later
 * calls do nothing. Otherwise it picks one of two layouts by sureOnleft, sets button texts only
 * when they are non-empty, hides empty title and message views, and makes cancel dismiss the
 * dialog. Callers attach the confirm action with setSureButtonOnclickListener and then call show,
 * which checks the context again.
 */
package me.andpay.apos.cmview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import me.andpay.apos.R;
import me.andpay.apos.common.util.ActivityUtil;
import me.andpay.ti.util.StringUtil;

/**
 * 查看权限，提示框
 */
public class PermissionDialog {
    /**
     * Stays null when the constructor returns early, which is why every method checks this field
     * or a button before using it.
     */
    private Dialog dialog = null;

    private Button sureButton = null;
    private Button cancelButton = null;

    public PermissionDialog(Context context, String title, String message, String sureMsg, String cancelMsg, boolean sureOnleft) {
        // Returning here leaves the dialog and both buttons null, so every later call on this
        // object does nothing.
        if (!ActivityUtil.isActive(context)) {
            return;
        }
        dialog = new Dialog(context, R.style.Theme_dialog_style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if(sureOnleft){
            dialog.setContentView(R.layout.com_permission_dialog_sureleft_layout);
        } else {
            dialog.setContentView(R.layout.com_permission_dialog_layout);
            
        }

        sureButton = (Button) dialog.findViewById(R.id.com_sure_btn);
        cancelButton = (Button) dialog.findViewById(R.id.com_cancel_btn);
        // A null or empty text keeps the label that the chosen layout already defines.
        if (!StringUtil.isEmpty(sureMsg)) {
            sureButton.setText(sureMsg);
        }
        if (!StringUtil.isEmpty(cancelMsg)) {
            cancelButton.setText(cancelMsg);
        }

        // An empty title hides the view with GONE, so it takes no space in the dialog.
        if (!StringUtil.isEmpty(title)) {
            TextView t = (TextView) dialog.findViewById(R.id.com_prompt_dialog_title_tv);
            t.setText(title);
        } else {
            TextView t = (TextView) dialog.findViewById(R.id.com_prompt_dialog_title_tv);
            t.setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(message)) {
            TextView t = (TextView) dialog.findViewById(R.id.com_prompt_dialog_tv);
            t.setText(message);
        } else {
            TextView t = (TextView) dialog.findViewById(R.id.com_prompt_dialog_tv);
            t.setVisibility(View.GONE);
        }

        // The default cancel action only dismisses the dialog; a later call to
        // setCancelButtonOnclickListener replaces it.
        setCancelButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    public PermissionDialog(Context context, String title, String message) {
        this(context, title, message, false);
    }

    public PermissionDialog(Context context, String title, String message, boolean sureOnleft){
        // Passing null texts keeps both buttons' layout labels.
        this(context, title, message, null, null, sureOnleft);
    }

    public void setSureButtonOnclickListener(View.OnClickListener listener) {
        if (sureButton != null) {
            sureButton.setOnClickListener(listener);
        }
    }

    public void setCancelButtonOnclickListener(View.OnClickListener listener) {
        if (cancelButton != null) {
            cancelButton.setOnClickListener(listener);
        }
    }

    public void show() {
        // Skips when the dialog is already showing or the context is no longer active, for example
        // when the activity was finished after construction.
        if (dialog != null && !dialog.isShowing() && ActivityUtil.isActive(dialog.getContext())) {
            dialog.show();
        }
    }

    private boolean isAttachedActivityRunning(Context context) {
        if (context == null)
            return false;
        if (context instanceof Activity) {
            return !((Activity) context).isFinishing();
        } else if (context instanceof ContextWrapper) {
            return isAttachedActivityRunning(((ContextWrapper) context).getBaseContext());
        }
        return false;
    }

    public void dismiss() {
        // Only dismisses a dialog that is currently showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setSureButtonName(String sureBtnName) {
        if (sureButton != null) {
            sureButton.setText(sureBtnName);
        }
    }

    public void setCancelButtonName(String cancelBtnName) {
        if (cancelButton != null) {
            cancelButton.setText(cancelBtnName);
        }
    }

    public void setCancelable(boolean cancelable) {
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * GONE removes the cancel button from the layout, leaving the confirm button as the only
     * button.
     */
    public void hideCancelButton() {
        if (cancelButton != null) {
            cancelButton.setVisibility(View.GONE);
        }
    }
}
