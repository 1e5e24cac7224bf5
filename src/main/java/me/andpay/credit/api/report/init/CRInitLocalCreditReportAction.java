/*
 * Declares one no-argument operation returning a CRUserCreditReportResult.
 */
package me.andpay.credit.api.report.init;

import me.andpay.credit.api.report.query.CRUserCreditReportResult;

public interface CRInitLocalCreditReportAction {
    public CRUserCreditReportResult initLocalCreditReport();
}
