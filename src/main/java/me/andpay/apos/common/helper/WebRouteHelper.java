/*
 * Opens in-app pages through the page router. Each target is either a fixed app route or a host
 * read from properties plus a path, and route data comes from the terminal parameters. Most pages
 * get a showTitleBar entry only when the terminal parameters hold one, and null data otherwise.
 * The fast pay entry always gets a map that also sets setStatusBar to true.
 */
package me.andpay.apos.common.helper;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.cif.AccountInfo;
import me.andpay.ac.term.api.info.TermParaSet;
import me.andpay.apos.app.module.PageRouterModuleManager;
import me.andpay.apos.common.util.TermParamsUtil;
import me.andpay.ti.util.MapUtil;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.util.PropertiesUtil;

public class WebRouteHelper {

    public static void goFastpayCardList(Activity activity){
        // This target is a fixed app route rather than one built from a configured web host.
        PageRouterModuleManager.openWithRoute(activity, "app://urlrouter/home/newCardBag", buildRouteDataMap(activity));
    }

    public static void goFastpay(Activity activity){
        PageRouterModuleManager.openWithRoute(activity, PropertiesUtil.getStringValue("mpay_web_host") + "entry",  buildMpayIndexDataMap(activity));
    }

    public static void goCouponList(Activity activity){
        PageRouterModuleManager.openWithRoute(activity, PropertiesUtil.getStringValue("app_term_host") + "couponentry",  buildRouteDataMap(activity));
    }

    public static void goMgm(Activity activity){
        PageRouterModuleManager.openWithRoute(activity, PropertiesUtil.getStringValue("app_term_host") + "mgmV2Pre", buildRouteDataMap(activity));
    }

    public static void goApplyCancel(Activity activity){
        PageRouterModuleManager.openWithRoute(activity, PropertiesUtil.getStringValue("app_term_host") + "cancelEntry",  buildRouteDataMap(activity));
    }

    /**
     * With an account id, the id is added as a path segment, so id 42 opens mpay_web_host +
     * "index#/bindCashCard/42". Without one, the bare bindCashCard page opens.
     */
    public static void goFastPayBindCashCard(Activity activity, AccountInfo accountInfo){
        if (accountInfo != null && accountInfo.getAccountId() != null) {
            PageRouterModuleManager.openWithRoute(activity, PropertiesUtil.getStringValue("mpay_web_host") + "index#/bindCashCard/" + accountInfo.getAccountId() , buildRouteDataMap(activity));
        } else {
            PageRouterModuleManager.openWithRoute(activity, PropertiesUtil.getStringValue("mpay_web_host") + "index#/bindCashCard" , buildRouteDataMap(activity));
        }
    }

    public static void goT0HelpPage(Activity activity) {
        PageRouterModuleManager.openWithRoute(activity, PropertiesUtil.getStringValue("app_term_host") + "t0/help",  buildRouteDataMap(activity));
    }

    /**
     * Returns null rather than an empty map when the terminal parameters lack showTitleBar, so the
     * router receives no data in that case.
     */
    private static Map<String, String> buildRouteDataMap(Activity activity) {
        TiApplication application = (TiApplication) activity.getApplication();
        TermParaSet termParaSet = TermParamsUtil.getTermParaSet(application);
        Map<String, String> data = null;
        if (termParaSet != null && MapUtil.containsKey(termParaSet.getTermParas(), "showTitleBar")) {
            data = new HashMap<>();
            data.put("showTitleBar", termParaSet.getTermParas().get("showTitleBar"));
        }
        return data;
    }

    private static Map<String, String> buildMpayIndexDataMap(Activity activity) {
        TiApplication application = (TiApplication) activity.getApplication();
        TermParaSet termParaSet = TermParamsUtil.getTermParaSet(application);
        Map<String, String> data = null;
        if (termParaSet != null && MapUtil.containsKey(termParaSet.getTermParas(), "showTitleBar")) {
            data = new HashMap<>();
            data.put("showTitleBar", termParaSet.getTermParas().get("showTitleBar"));
        }
        // Creates the map even without showTitleBar, because setStatusBar is always added.
        if(data == null) {
            data = new HashMap<>();
        }
        data.put("setStatusBar", "true");
        return data;
    }
}
