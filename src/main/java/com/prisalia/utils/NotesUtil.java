package com.prisalia.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

public class NotesUtil {

    public static void alert(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 两个按钮的提示框，点击任一按钮先关闭提示框，再调用对应的监听（可为null）。
     */
    public static void showAlertDialog(Context context, String message, String leftText, String rightText,
                                       final View.OnClickListener leftListener, final View.OnClickListener rightListener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton(leftText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (leftListener != null) {
                            leftListener.onClick(null);
                        }
                    }
                })
                .setPositiveButton(rightText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (rightListener != null) {
                            rightListener.onClick(null);
                        }
                    }
                })
                .show();
    }
}
