/*
 * Opens the cashier home fragment in a PrisaliaActivity for a result. The merchant request is
 * passed as a JSON string under KEY_DATA, along with title settings under KEY_SHOW_TITLE and
 * KEY_TITLE.
 */
package com.prisalia.sicpaysdk;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prisalia.base.PrisaliaActivity;

import org.json.JSONObject;

/**
 * Entry point for merchant apps. Both overloads open the cashier with request code
 * PRISALIA_REQUST_PAY, which the caller should check in onActivityResult.
 */
public class PrisaliaCenter {
    // 发起支付的请求码
    public static final int PRISALIA_REQUST_PAY = 0xFF01;

    /**
     * Sends a fixed title but sets KEY_SHOW_TITLE to false.
     */
    public static void startPrisalia(@NonNull Activity mActivity,@NonNull JSONObject jsonObject) {
       Bundle bundle = new Bundle();
       bundle.putString("KEY_DATA", jsonObject.toString());
       bundle.putBoolean("KEY_SHOW_TITLE", false);
       bundle.putString("KEY_TITLE", "商户收款");
       mActivity.startActivityForResult(PrisaliaActivity.intentForFragment(mActivity, PrisaliaCashierHomeFragment.class).putExtras(bundle), PRISALIA_REQUST_PAY);
    }

    public static void startPrisalia(@NonNull Activity mActivity,@NonNull JSONObject jsonObject, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_DATA", jsonObject.toString());
        // A null or empty title sets KEY_SHOW_TITLE to false.
        bundle.putBoolean("KEY_SHOW_TITLE", !TextUtils.isEmpty(title));
        bundle.putString("KEY_TITLE", title);
        mActivity.startActivityForResult(PrisaliaActivity.intentForFragment(mActivity, PrisaliaCashierHomeFragment.class).putExtras(bundle), PRISALIA_REQUST_PAY);
    }
}
