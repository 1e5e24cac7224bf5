/*
 * Decides from privilege codes checked through PrivillegeUtil which payment entries to show.
 * Scan-code pay shows when any one of eight codes is held, and fast pay shows only for code C13.
 */
package me.andpay.apos.common.helper;

import android.content.Context;

import me.andpay.apos.common.util.PrivillegeUtil;

public class CommonPrivillegeHelper {

    /**
     * 显示扫码付
     */
    public static boolean  showScanCode(Context context){
        // The || chain stops at the first held code, so the order only changes how many lookups
        // run.
        if(PrivillegeUtil.hasPrivillege(context, "X6") ||
                PrivillegeUtil.hasPrivillege(context, "X7") ||
                PrivillegeUtil.hasPrivillege(context, "Y1") ||
                PrivillegeUtil.hasPrivillege(context, "X8") ||
                PrivillegeUtil.hasPrivillege(context, "C5") ||
                PrivillegeUtil.hasPrivillege(context, "C11") ||
                PrivillegeUtil.hasPrivillege(context, "C12") ||
                PrivillegeUtil.hasPrivillege(context, "C14")) {
            return true;
        }
        return false;
    }

    /**
     * 显示快捷支付
     */
    public static boolean showFastPay(Context context){
        if(PrivillegeUtil.hasPrivillege(context, "C13")){
            return true;
        }
        return false;
    }
}
