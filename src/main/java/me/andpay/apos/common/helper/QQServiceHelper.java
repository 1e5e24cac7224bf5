/*
 * Opens the QQ customer-service chat by firing a view intent for a URL taken from string
 * resources. If launching fails, it shows a toast asking the user to install QQ.
 */
package me.andpay.apos.common.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import me.andpay.apos.R;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.util.ResourceUtil;

public class QQServiceHelper {
    public static void contactQQService(Context context) {
        try {
            String qqServiceUrl = ResourceUtil.getString(context, R.string.config_qq_chat_str);
            // Any exception, such as no app handling the URL, falls into the toast branch instead
            // of crashing.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(qqServiceUrl));
            context.startActivity(i);
        }catch (Exception e){
            e.printStackTrace();
            ToastTools.centerToast(context, "您手机未安装QQ，请先安装QQ");
        }
    }
}
