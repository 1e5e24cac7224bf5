/*
 * Declares the report-application calls: getting a mobile verification code, resending it, and
 * applying with the verification info.
 */
package me.andpay.credit.api.report.apply;

public interface CRApplyReportAction {

    public CRApplyReportResult applyReportWithMobileVerCode(CRMobileVerCodeVerifyInfo verifyInfo);

    public CRGetApplyReportVerCodeResult getApplyReportMobileVerCode();

    public CRResendReportVerifyCodeResult resendReportVerifyCode();
}
