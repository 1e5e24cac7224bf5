/*
 * Result of applyReportWithMobileVerCode in CRApplyReportAction, adding a reapply flag and a token
 * to what ActionResponse carries; these start as false and null until set.
 */
package me.andpay.credit.api.report.apply;

import me.andpay.cordova.plugin.network.ActionResponse;

public class CRApplyReportResult extends ActionResponse {

    private boolean reapply;

    private String token;

    public boolean isReapply() {
        return reapply;
    }

    public void setReapply(boolean reapply) {
        this.reapply = reapply;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
