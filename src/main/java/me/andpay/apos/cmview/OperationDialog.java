package me.andpay.apos.cmview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import me.andpay.apos.R;
import me.andpay.apos.common.util.ActivityUtil;
import me.andpay.ti.util.StringUtil;

/**
 * 确认/取消两个按钮的提示框
 */
public class OperationDialog {
    private Dialog dialog = null;

    private Button sureButton = null;
    private Button cancelButton = null;

    private TextView messageView = null;

    /**
     * When the context is no longer active, the dialog stays null and every method is a no-op.
     * A blank title or message is hidden; null button names keep the layout's labels.
     */
    public OperationDialog(Context context, String title, String message, String sureName,
                           String cancelName, boolean sureOnLeft) {
        if (!ActivityUtil.isActive(context)) {
            return;
        }
        dialog = new Dialog(context, R.style.Theme_dialog_style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (sureOnLeft) {
            dialog.setContentView(R.layout.com_operation_dialog_sureleft_layout);
        } else {
            dialog.setContentView(R.layout.com_operation_dialog_layout);
        }

        sureButton = (Button) dialog.findViewById(R.id.com_sure_btn);
        cancelButton = (Button) dialog.findViewById(R.id.com_cancel_btn);
        if (!StringUtil.isEmpty(sureName)) {
            sureButton.setText(sureName);
        }
        if (!StringUtil.isEmpty(cancelName)) {
            cancelButton.setText(cancelName);
        }

        TextView titleView = (TextView) dialog.findViewById(R.id.com_prompt_dialog_title_tv);
        if (!StringUtil.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        messageView = (TextView) dialog.findViewById(R.id.com_prompt_dialog_tv);
        setMsg(message);

        // Both buttons only dismiss until a listener replaces that.
        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        sureButton.setOnClickListener(dismissListener);
        cancelButton.setOnClickListener(dismissListener);
    }

    public OperationDialog(Context context, String title, String message) {
        this(context, title, message, false);
    }

    public OperationDialog(Context context, String title, String message, boolean sureOnLeft) {
        this(context, title, message, null, null, sureOnLeft);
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

    public void setMsg(String message) {
        if (messageView == null) {
            return;
        }
        if (!StringUtil.isEmpty(message)) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
        }
    }

    public void setOnCancelListener(android.content.DialogInterface.OnCancelListener listener) {
        if (dialog != null) {
            dialog.setOnCancelListener(listener);
        }
    }

    public void setCancelable(boolean cancelable) {
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    public void show() {
        if (dialog != null && !dialog.isShowing() && ActivityUtil.isActive(dialog.getContext())) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void cancel() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public Dialog getDialog() {
        return dialog;
    }
}
