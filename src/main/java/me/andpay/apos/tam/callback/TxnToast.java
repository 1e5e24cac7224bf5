/*
 * Shows short centred toasts for transaction success or failure. Both methods build an identical
 * toast: empty text, the default toast view recoloured with the translucent colour, and an extra
 * ImageView appended below that text.
 */
package me.andpay.apos.tam.callback;

import android.app.Activity;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import me.andpay.apos.R;

public class TxnToast {
    public TxnToast() {
    }

    public static void showSuccess(Activity context) {
        Toast txnToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        txnToast.setGravity(Gravity.CENTER, 0, 0);
        // The cast relies on the toast's default view being a LinearLayout, since addView on it is
        // how the image gets appended.
        LinearLayout toastView = (LinearLayout) txnToast.getView();

        toastView.setBackgroundColor(context.getResources().getColor(R.color.com_translucent_col));
        // The image view is added at wrap-content size, so it takes only the space its content
        // needs.
        ImageView imageCodeProject = new ImageView(context);
        toastView.addView(imageCodeProject, new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        txnToast.show();
    }

    public static void showFailed(Activity context) {
        Toast txnToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        txnToast.setGravity(Gravity.CENTER, 0, 0);
        LinearLayout toastView = (LinearLayout) txnToast.getView();

        toastView.setBackgroundColor(context.getResources().getColor(R.color.com_translucent_col));
        ImageView imageCodeProject = new ImageView(context);
        toastView.addView(imageCodeProject, new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        txnToast.show();
    }
}
