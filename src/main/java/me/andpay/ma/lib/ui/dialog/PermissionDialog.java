package me.andpay.ma.lib.ui.dialog;

import android.content.Context;
import android.view.View;

/**
 * A {@link PromptDialog} that asks for a permission, with a cancel button beside the sure button.
 */
public class PermissionDialog extends PromptDialog {

    public PermissionDialog(Context context, String title, String message) {
        super(context, title, message);
        cancelButton.setVisibility(View.VISIBLE);
    }

    public void setCancelButtonOnclickListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    public void hideCancelButton() {
        cancelButton.setVisibility(View.GONE);
    }
}
