/*
 * Decides whether a web URL is one of a fixed set of pages from which going back is not allowed.
 * noCanGoBack tests the URL against each entry that getUrlData builds fresh on every call.
 */
package me.andpay.apos.dhc.util;

import java.util.ArrayList;
import java.util.List;

public class RepayCardUtils {

    /**
     * 这些url中不再返回网页
     */
    public static boolean noCanGoBack(String url){
        boolean flag = false;
        List<String> urlData = getUrlData();
        for(String str : urlData){
            // This is a substring match, not an equality test, so "x/home?tab=1" matches, and so
            // does any URL containing "error" anywhere; a null url throws here.
            if(url.contains(str)){
                flag = true;
                break;
            }
        }
        return flag;
    }

    private static List<String> getUrlData(){
        List<String> data = new ArrayList<>();
        data.add("repay/refuse");
        data.add("repay/review");
        data.add("repay/repay");
        data.add("repay/commit-success");
        data.add("repay/review-reject");
        data.add("bindCard/cardList");
        data.add("home");
        data.add("#/index");
        data.add("error");
        data.add("creditReport/verifyCode");
        return data;
    }

}
