/*
 * Exposes two methods that a page inside a WebView calls from JavaScript once a credit report or a
 * query code has been obtained. Both methods store their results in the application config store.
 * Each key is built from the stored login user and the selected party id, so every value is scoped
 * to one user and party. gotoNativeCreditReport saves the report's credit id and its first fetch
 * time, clears the ad flag and the query-code time, and then picks where the app goes next from
 * the host activity's flow state. saveGetQueryCodeTime records the query-code time and clears the
 * reminder flag, which changes where a later report navigation lands.
 */
package me.andpay.apos.cordova.creditinvest.model;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import java.util.Date;

import me.andpay.apos.cordova.creditinvest.activity.CreditInvestigationActivity;
import me.andpay.apos.cordova.creditinvest.utils.CreditUtil;
import me.andpay.credit.api.report.query.CRUserCreditReportResult;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;

public class GetCreditReportJsInterface {
    /**
     * Host activity. It supplies the application stores used for every key, and it is finished or
     * given a result once a report arrives.
     */
    private Activity activity;

    public GetCreditReportJsInterface(Activity activity) {
        this.activity = activity;
    }

    /**
     * Called from JavaScript with the report JSON. The bookkeeping steps must run first, because
     * start2CreditReport reads the credit id and query-code time they write: with an id saved and
     * the query-code time removed, it opens the native report screen instead of the query page.
     */
    @JavascriptInterface
    public void gotoNativeCreditReport(String reportResult) {
        //保存报告id
        this.saveCreditId(reportResult);
        //保存获取到报告的时间
        this.saveGetReportTime();
        //删除广告信息
        removePcrAdvInfo();
        //删除最后一次获取查询码的时间
        CreditUtil.removeQueryCodeTime(activity);

        // Inside CreditInvestigationActivity the next step depends on its flow. An active fln flow
        // submits its info and leaves the activity open. A withdraw flow returns RESULT_OK with an
        // empty intent to its caller. Any other state behaves like a plain host.
        if (activity instanceof CreditInvestigationActivity) {
            CreditInvestigationActivity ciActivity = (CreditInvestigationActivity) activity;
            if (ciActivity.isInFlnActiveFlow()) {
                ciActivity.saveAndSubmitFlnInfo();
            } else if (ciActivity.isFlnWithdraw()) {
                Intent resultIntent = new Intent();
                activity.setResult(Activity.RESULT_OK, resultIntent);
                activity.finish();
            } else {
                CreditUtil.start2CreditReport(activity);
                activity.finish();
            }
        } else {
            CreditUtil.start2CreditReport(activity);
            activity.finish();
        }
    }

    @JavascriptInterface
    public void saveGetQueryCodeTime() {
        //保存获取到查询码的时间
        String hisUser = (String) CreditUtil.getAppConfig(activity).getAttribute("login_his_user");
        String partyId = (String) CreditUtil.getAppConfig(activity).getAttribute("login_select_party_id");
        // Key example: user u1 and party p9 give u1p9once_get_query_code_time, which holds epoch
        // milliseconds as text. String concatenation turns an absent user or party into the text
        // null inside the key.
        CreditUtil.getAppConfig(activity).setAttribute(hisUser + partyId + "once_get_query_code_time", String.valueOf(new Date().getTime()));
        // Clearing the flag makes alreadyRemindQueryReport return false again for this user and
        // party.
        CreditUtil.removeAlreadyRemindFlag(activity);
    }


    /**
     * Blank input is skipped, so an empty report keeps any earlier credit id. Otherwise the JSON
     * is parsed into CRUserCreditReportResult and its credit id is stored as text.
     */
    private void saveCreditId(String reportResult) {
        String hisUser = (String) CreditUtil.getAppConfig(activity).getAttribute("login_his_user");
        String partyId = (String) CreditUtil.getAppConfig(activity).getAttribute("login_select_party_id");
        if (StringUtil.isNotBlank(reportResult)) {
            CRUserCreditReportResult report = JacksonSerializer.newPrettySerializer().deserialize(CRUserCreditReportResult.class, reportResult);
            CreditUtil.getAppConfig(activity).setAttribute(hisUser + partyId + "once_report_credit_id", String.valueOf(report.getCreditId()));
        }
    }

    /**
     * Keeps the first fetch time: later reports never overwrite it until removeLastReportTime
     * clears it.
     */
    private void saveGetReportTime() {
        String hisUser = (String) CreditUtil.getAppConfig(activity).getAttribute("login_his_user");
        String partyId = (String) CreditUtil.getAppConfig(activity).getAttribute("login_select_party_id");
        String reportTime = (String) CreditUtil.getAppConfig(activity).getAttribute(hisUser + partyId +"once_get_report_time");
        //获取报告的时间仅在尚未保存时保存
        if (StringUtil.isBlank(reportTime)) {
            CreditUtil.getAppConfig(activity).setAttribute(hisUser + partyId + "once_get_report_time", String.valueOf(new Date().getTime()));
        }
    }

    private void removePcrAdvInfo() {
        CreditUtil.removePcrAdvInfo(activity);
    }


}
