/*
 * Shows messages to the user in one of several ways: toasts, a prompt dialog, an operation dialog
 * wired to a listener, or by swapping which views are visible.
 */
package me.andpay.apos.common.util;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.listener.OperationDialogClickListener;

public class CallbackShowPatternUtil {

  public static void showMessageByTopToast(Activity activity, String msg) {
    ToastTools.topToast(activity, msg, 45, 0);
  }

  public static void showMessageByCenterToast(Activity activity, String msg) {
    ToastTools.centerToast(activity, msg);
  }


  public static void showMessageByNormalToast(Activity activity, String msg) {
    Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
  }

  public static PromptDialog showMessageByPromptDialog(Activity activity, String title, String msg) {
    PromptDialog dialog = new PromptDialog(activity, title, msg);
    dialog.show();
    return dialog;
  }

  /**
   * Builds the dialog but does not show it; the caller must call show on the returned instance.
   * Each button first dismisses the dialog, then calls the matching listener method, so a null
   * listener fails only when a button is clicked.
   */
  public static OperationDialog showMessageByOperationDialog(Activity activity, String title, String msg,
                                                              String sureButtonTitle, String canCelButtonTitle, boolean ifShowCancelButton,
                                                              final OperationDialogClickListener listener) {
    final OperationDialog dialog = new OperationDialog(activity, title, msg,
        sureButtonTitle, canCelButtonTitle, ifShowCancelButton);

    dialog.setCancelButtonOnclickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        dialog.dismiss();
        listener.onCancelButtonClick();
      }
    });

    dialog.setSureButtonOnclickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        dialog.dismiss();
        listener.onSureButtonClick();
      }
    });
    return dialog;
  }

  public static void showMessageByNewView(View show, View... hide) {
    show.setVisibility(View.VISIBLE);
    for (View v : hide) {
      // GONE also removes the hidden views from layout, so the shown view can take their space;
      // passing no views to hide is allowed.
      v.setVisibility(View.GONE);
    }

  }


}
