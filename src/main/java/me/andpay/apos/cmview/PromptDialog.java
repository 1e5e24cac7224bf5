package me.andpay.apos.cmview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import me.andpay.apos.R;
import me.andpay.apos.common.util.ActivityUtil;
import me.andpay.ti.util.StringUtil;

/**
 * 单按钮提示框；取消按钮默认隐藏，showCancelButton 后显示
 */
public class PromptDialog {
    private Dialog dialog = null;

    private Button sureButton = null;
    private Button cancelButton = null;

    private TextView titleView = null;
    private TextView messageView = null;

    /**
     * When the context is no longer active, the dialog stays null and every method is a no-op.
     * A blank title or message is hidden.
     */
    public PromptDialog(Context context, String title, String message) {
        if (!ActivityUtil.isActive(context)) {
            return;
        }
        dialog = new Dialog(context, R.style.Theme_dialog_style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.com_prompt_dialog_layout);

        sureButton = (Button) dialog.findViewById(R.id.com_sure_btn);
        cancelButton = (Button) dialog.findViewById(R.id.com_cancel_btn);
        cancelButton.setVisibility(View.GONE);

        titleView = (TextView) dialog.findViewById(R.id.com_prompt_dialog_title_tv);
        if (!StringUtil.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        messageView = (TextView) dialog.findViewById(R.id.com_prompt_dialog_tv);
        if (!StringUtil.isEmpty(message)) {
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
        }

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

    public void setSureButtonOnclickListener(View.OnClickListener listener) {
        if (sureButton != null) {
            sureButton.setOnClickListener(listener);
        }
    }

    public void setCanelButtonOnclickListener(View.OnClickListener listener) {
        if (cancelButton != null) {
            cancelButton.setOnClickListener(listener);
        }
    }

    public void setCancelButtonOnclickListener(View.OnClickListener listener) {
        setCanelButtonOnclickListener(listener);
    }

    public void setButtonText(String text) {
        if (sureButton != null) {
            sureButton.setText(text);
        }
    }

    public void setCanelButtonText(String text) {
        if (cancelButton != null) {
            cancelButton.setText(text);
        }
    }

    public void showCancelButton() {
        if (cancelButton != null) {
            cancelButton.setVisibility(View.VISIBLE);
        }
    }

    public void hideCancelButton() {
        if (cancelButton != null) {
            cancelButton.setVisibility(View.GONE);
        }
    }

    /**
     * Colours are "#aarrggbb" strings.
     */
    public void setSureButtonTextColor(String color) {
        if (sureButton != null) {
            sureButton.setTextColor(Color.parseColor(color));
        }
    }

    public void setCancelButtonTextColor(String color) {
        if (cancelButton != null) {
            cancelButton.setTextColor(Color.parseColor(color));
        }
    }

    public void setTitleColor(String color) {
        if (titleView != null) {
            titleView.setTextColor(Color.parseColor(color));
        }
    }

    public void setMessageColor(String color) {
        if (messageView != null) {
            messageView.setTextColor(Color.parseColor(color));
        }
    }

    public TextView getMessageTv() {
        return messageView;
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
}
