/*
 * Keeps at most one instance of each of three non-cancelable progress dialogs in static fields,
 * with every public method synchronized on the class. Calling a show method while that dialog is
 * visible only updates its text, so repeated calls never stack dialogs. closeDialog cancels
 * whichever of the three are showing and clears their fields.
 */
package me.andpay.apos.common.util;

import android.app.Activity;
import android.content.Context;

import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.SafeDialog;
import me.andpay.apos.cmview.WeexCommonDialog;

/**
 * 应用程序对话框管理
 *
 */
public class ProcessDialogUtil {

    /**
     * Cleared only when cancelled while showing; a dialog dismissed in some other way keeps its
     * reference until the next show replaces it.
     */
    public static CommonDialog dialog;
    public static SafeDialog safeDialog;
    public static WeexCommonDialog mWeexCommonDialog;

    public synchronized static void showDialog(Context appContext, String msg) {
        // Reusing the visible dialog avoids a second window when several steps report progress in
        // sequence.
        if(dialog != null && dialog.isShowing()){
            dialog.setMsg(msg);
            return;
        }

        closeDialogImpl();

        dialog = new CommonDialog(appContext, msg);
        dialog.setCancelable(false);

        dialog.show();
    }

    /**
     * Does nothing when no common dialog is visible; it never creates one.
     */
    public synchronized static void setDialogText(String msg){
        if(dialog != null && dialog.isShowing()){
            dialog.setMsg(msg);
            return;
        }
    }

    public synchronized static void closeDialog() {
        closeDialogImpl();
        closeSafeDialogImpl();
        closeWeexDialogImpl();
    }

    private static void closeDialogImpl(){
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
            dialog = null;
        }
    }

    /**
     * Takes no message, so a visible safe dialog is simply left as it is.
     */
    public synchronized static void showSafeDialog(Activity appContext) {
        if(safeDialog != null && safeDialog.isShowing()) {
            return;
        }
        closeSafeDialogImpl();
        safeDialog = new SafeDialog(appContext);
        safeDialog.setCancelable(false);
        safeDialog.show();
    }

    private static void closeSafeDialogImpl(){
        if (safeDialog != null && safeDialog.isShowing()) {
            safeDialog.cancel();
            safeDialog = null;
        }
    }

    public synchronized static void showWeexCommonDialog(Context context, String msg) {
        if (mWeexCommonDialog != null && mWeexCommonDialog.isShowing()) {
            mWeexCommonDialog.setMsg(msg);
            return;
        }
        closeWeexDialogImpl();
        mWeexCommonDialog = new WeexCommonDialog(context, msg);
        mWeexCommonDialog.setCancelable(false);
        mWeexCommonDialog.show();
    }

    private static void closeWeexDialogImpl() {
        if (mWeexCommonDialog != null && mWeexCommonDialog.isShowing()) {
            mWeexCommonDialog.cancel();
            mWeexCommonDialog = null;
        }
    }
}
