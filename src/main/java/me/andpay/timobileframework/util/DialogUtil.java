/*
 * Builds and shows AlertDialogs: alerts with one positive button and confirms with positive and
 * negative buttons. Each comes with an overload that takes string resource ids, resolves them
 * through Context.getText and delegates to the CharSequence version. setDialogAllowClose writes
 * the framework's private mShowing flag by reflection.
 */
package me.andpay.timobileframework.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.lang.reflect.Field;

public class DialogUtil {

    /**
     * Looks up mShowing on the dialog's direct superclass, which for an AlertDialog is Dialog.
     * Setting it to false makes Dialog treat itself as not showing, so a button's automatic
     * dismiss does nothing and the dialog stays open. Setting it to true lets it close again. Any
     * reflection failure is swallowed, and the call then has no effect.
     */
    public static void setDialogAllowClose(DialogInterface dialog, boolean allowClose){
        try {
            Field field = dialog.getClass().getSuperclass().getDeclaredField(
                    "mShowing");
            field.setAccessible(true);
            field.set(dialog, allowClose);
        } catch (Exception e) {
        }
    }

    public static void Alert(Context context, CharSequence titlel,
                             CharSequence msg, CharSequence btnMsg,
                             android.content.DialogInterface.OnClickListener listener) {
        // The dialog is created and shown at once, and the listener may be null for a button that
        // only closes the dialog.
        AlertDialog.Builder dialog = createDialog(context, titlel, msg);
        dialog.setPositiveButton(btnMsg, listener);
        dialog.create().show();
    }

    public static void Alert(Context context, int titlel, int msg,
                             int btnMsg, android.content.DialogInterface.OnClickListener listener) {
        Alert(context, context.getText(titlel), context.getText(msg), context.getText(btnMsg), listener);
    }

    public static void Confirm(Context context, CharSequence titlel,
                               CharSequence msg, CharSequence btnYes, android.content.DialogInterface.OnClickListener listenerYes,
                               CharSequence btnNo, android.content.DialogInterface.OnClickListener listenerNo) {
        AlertDialog.Builder dialog = createDialog(context, titlel, msg);
        // The positive button carries listenerYes and the negative button carries listenerNo, each
        // run when its button is tapped.
        dialog.setPositiveButton(btnYes, listenerYes);
        dialog.setNegativeButton(btnNo, listenerNo);
        dialog.create().show();
    }

    public static void Confirm(Context context, int titlel, int msg,
                               int btnYes, android.content.DialogInterface.OnClickListener listenerYes,
                               int btnNo, android.content.DialogInterface.OnClickListener listenerNo) {
        Confirm(context, context.getText(titlel), context.getText(msg), context.getText(btnYes), listenerYes, context.getText(btnNo), listenerNo);
    }

    public static void ViewDialog(Context context, CharSequence title,
                                  View view, CharSequence btnYes, android.content.DialogInterface.OnClickListener listenerYes,
                                  CharSequence btnNo, android.content.DialogInterface.OnClickListener listenerNo) {
    }

    public static void ViewDialog(Context context, int title,
                                  View view, int btnYes, android.content.DialogInterface.OnClickListener listenerYes,
                                  int btnNo, android.content.DialogInterface.OnClickListener listenerNo) {
        ViewDialog(context, context.getText(title), view, context.getText(btnYes), listenerYes, context.getText(btnNo), listenerNo);
    }


    /**
     * The message is always set, while a null title is skipped so the dialog shows no title bar
     * text.
     */
    private static AlertDialog.Builder createDialog(Context context, CharSequence title,CharSequence msg) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage(msg);
        if (title != null) {
            dialog.setTitle(title);
        }
        return dialog;

    }

    private static AlertDialog.Builder createDialog(Context context, int title, int msg) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage(msg);
        dialog.setTitle(title);
        return dialog;

    }
}
