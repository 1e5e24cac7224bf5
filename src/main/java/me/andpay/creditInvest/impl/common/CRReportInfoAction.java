/*
 * Callbacks bound into CRReportInfoMgr, which forwards local pushes and applyOverDay queries.
 */
package me.andpay.creditInvest.impl.common;

import me.andpay.credit.api.bridge.CRLocalPushInfo;

public interface CRReportInfoAction {
    void localPush(CRLocalPushInfo crLocalPushInfo);

    boolean applyOverDay();
}
