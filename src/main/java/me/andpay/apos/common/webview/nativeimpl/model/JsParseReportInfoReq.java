/*
 * Request that pairs a report code with the report's HTML text. Both are plain strings, and this
 * class does no validation of either.
 */
package me.andpay.apos.common.webview.nativeimpl.model;

public class JsParseReportInfoReq {


    private String reportCode;

    private String reportHtml;

    public String getReportCode() {
        return reportCode;
    }

    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }

    public String getReportHtml() {
        return reportHtml;
    }

    public void setReportHtml(String reportHtml) {
        this.reportHtml = reportHtml;
    }
}
