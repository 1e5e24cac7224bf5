/*
 * Answers privilege checks from the privilege map of the logged-in party held in the application
 * context.
 */
package me.andpay.apos.common.util;

import android.app.Application;
import android.content.Context;

import me.andpay.apos.common.contextdata.PartyInfo;

public final class PrivillegeUtil {

    /**
     * Only whether the key is present counts; its mapped value is ignored. With no party (not
     * logged in) or no privileges map, the answer is false.
     */
    public static boolean hasPrivillege(Context ctx, String priv) {
        Application application = (Application)ctx.getApplicationContext();

        PartyInfo partyInfo = (PartyInfo) AposContextUtil.getAppContext(application).getAttribute("party");

        //当未登录的时候,登录用户为空，没有任何权限
        if(partyInfo == null || partyInfo.getPrivileges() == null){
        	return false;
        }
        
        return partyInfo.getPrivileges().containsKey(priv);
    }

    public static boolean showScanCode(Context ctx){
        // True if the party holds any one of the listed codes; the checks stop at the first match.
        return hasPrivillege(ctx, "X6") ||
                hasPrivillege(ctx, "X7") ||
                hasPrivillege(ctx, "Y1") ||
                hasPrivillege(ctx, "X8") ||
                hasPrivillege(ctx, "C5") ||
                hasPrivillege(ctx, "C11") ||
                hasPrivillege(ctx, "C12") ||
                hasPrivillege(ctx, "C14");
    }

    public static boolean showFastPay(Context ctx){
        return hasPrivillege(ctx, "C13");
    }
    private PrivillegeUtil(){}

}
