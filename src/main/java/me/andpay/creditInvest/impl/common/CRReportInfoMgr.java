/*
 * Holds one static CRReportInfoAction and forwards calls to it. Before a binding, or after binding
 * null, localPush does nothing and applyOverDay returns false. Each bind replaces the previous
 * action.
 */
package me.andpay.creditInvest.impl.common;

import me.andpay.credit.api.bridge.CRLocalPushInfo;

public class CRReportInfoMgr {

    private static CRReportInfoAction crReportInfoAction;

    public static void bindReportInfoAction(CRReportInfoAction action) {
        crReportInfoAction = action;
    }


    public static void localPush(CRLocalPushInfo cRLocalPushInfo) {
        if (crReportInfoAction != null)
            crReportInfoAction.localPush(cRLocalPushInfo);

    }

    public static boolean applyOverDay() {
        if (crReportInfoAction != null)
            return crReportInfoAction.applyOverDay();
        return false;
    }
}
