/*
 * Bridges credit-report features between a WebView page and native services: it keeps the user's
 * credit-site login name and password, and sends report HTML off for parsing. Saved credentials
 * live in two places: an app config attribute keyed by the logged-in user and selected party, and
 * a terminal preference holding a JSON map keyed by the same pair. Reads try the app config first
 * and fall back to the preference, copying what they find back into the app config. Preference
 * calls and parsing run as AsyncTask background work, and results reach the page through a
 * nativeCallBack JavaScript call posted on the WebView.
 */
package me.andpay.apos.common.webview.util;

import android.app.Activity;
import android.webkit.WebView;

import com.google.inject.Inject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.info.pref.TermPrefService;
import me.andpay.ac.term.api.pcr.PCRRequest;
import me.andpay.ac.term.api.pcr.PCRService;
import me.andpay.ac.term.api.pcr.PCRSimpleBasicInfo;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.webview.nativeimpl.model.JsLoginInfoResp;
import me.andpay.apos.common.webview.nativeimpl.model.JsParseReportInfoReq;
import me.andpay.apos.common.webview.nativeimpl.model.JsSaveLoginInfoReq;
import me.andpay.credit.api.report.query.CRUserCreditReportResult;
import me.andpay.ti.util.JSON;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.common.AsyncTask;
import me.andpay.timobileframework.util.LogUtil;

public class CreditReportService {

    /**
     * Supplies the app config that every method reads the current login user and selected party id
     * from.
     */
    @Inject
    AposContext aposContext;

    /**
     * Stores and reads the credit_investigation_info preference; the methods below call it only
     * from background work.
     */
    private TermPrefService termPrefService;

    /**
     * Parses the report HTML in parseReportHtml.
     */
    private PCRService pcrService;

    /**
     * Writes to the app config synchronously, so getLoginUserInfo sees the new values at once,
     * while the preference write happens later in the background and a failure there is only
     * logged.
     */
    public void saveLoginUserInfo(JsSaveLoginInfoReq param) {

        final String loginName = (String) aposContext.getAppConfig().getAttribute("login_his_user");
        final String partyId = (String) aposContext.getAppConfig().getAttribute("login_select_party_id");

        // Keys combine user and party, so user u and party p give u_p_ciLoginName and
        // u_p_ciLoginPwd; a null attribute becomes the text null inside the key.
        aposContext.getAppConfig().setAttribute(loginName + "_" + partyId + "_ciLoginName", param.getLoginName());
        aposContext.getAppConfig().setAttribute(loginName + "_" + partyId + "_ciLoginPwd", param.getLoginPwd());

        new AsyncTask<Object, Void, Void>(){
            @Override
            protected Void doInBackground(Object... objects) {
                try {
                    // The map holds only this user and party's two entries and is stored as the
                    // whole preference value, so it replaces whatever JSON was stored there
                    // before.
                    Map<String, String> map = new HashMap<>();
                    map.put("cr_login_name_" + loginName + "_" + partyId, param.getLoginName());
                    map.put("cr_login_pwd_" + loginName + "_" + partyId, param.getLoginPwd());
                    termPrefService.setPreferenceValue("PU", "credit_investigation_info", JSON.getDefault().toJSONString(map));
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("setPreferenceValue error", e.getMessage());
                }
                return null;
            }
        }.execute();
        
    }

    /**
     * Answers the page's request for saved credentials under invokeId. The response always reports
     * result true, even when no name or password is found.
     */
    public void getLoginUserInfo(WebView webView, String invokeId) {

        final WebView tempWebView = webView;
        final String tempInvokeId = invokeId;

        final String loginName = (String) aposContext.getAppConfig().getAttribute("login_his_user");
        final String partyId = (String) aposContext.getAppConfig().getAttribute("login_select_party_id");
        final JsLoginInfoResp userInfo = new JsLoginInfoResp();

        String name = (String) aposContext.getAppConfig().getAttribute(loginName + "_" + partyId + "_ciLoginName");

        String pwd = (String) aposContext.getAppConfig().getAttribute(loginName + "_" + partyId + "_ciLoginPwd");

        userInfo.setResult(true);
        userInfo.setLoginName(name);
        userInfo.setLoginPwd(pwd);

        new AsyncTask<Object, Void, JsLoginInfoResp>(){
            @Override
            protected JsLoginInfoResp doInBackground(Object... objects) {
                 try {
                     // Only a blank cached name triggers the preference lookup; a present name
                     // returns the cached pair as is, even if the password is blank.
                     if(StringUtil.isBlank(name)){
                         String pref = termPrefService.getPreferenceValue("PU", "credit_investigation_info");

                         // Any exception from the lookup or from parsing is caught below, and the
                         // page still gets the response holding whatever the app config had.
                         Map<String, String> map = JSON.getDefault().parseToObject(pref, Map.class);

                         userInfo.setLoginName(map.get("cr_login_name_" + loginName + "_" + partyId));
                         userInfo.setLoginPwd(map.get("cr_login_pwd_" + loginName + "_" + partyId));

                         // Copies the fetched values into the app config so the next call can skip
                         // the lookup.
                         aposContext.getAppConfig().setAttribute(loginName + "_" + partyId + "_ciLoginName", userInfo.getLoginName());
                         aposContext.getAppConfig().setAttribute(loginName + "_" + partyId + "_ciLoginPwd", userInfo.getLoginPwd());

                     }
                 } catch (Exception e) {
                     e.printStackTrace();
                     LogUtil.e("getPreferenceValue error", e.getMessage());
                 }
                return userInfo;
            }

            protected void onPostExecute(JsLoginInfoResp sendOTPResp) {
                // Runs the JavaScript on the WebView's own thread via post; invokeId is spliced in
                // unquoted, so the page must send a value that is valid JavaScript as written.
                tempWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        tempWebView.loadUrl("javascript:aps_webviewJsBridge.nativeCallBack(" + tempInvokeId + "," + JSON.getDefault().toJSONString(sendOTPResp) + ")");
                    }
                });
            }
        }.execute();
    }

    /**
     * Clears only the password: the cached name is kept and written back with an empty password to
     * both stores.
     */
    public void deleteLoginPassword(){

        final String loginName = (String) aposContext.getAppConfig().getAttribute("login_his_user");
        final String partyId = (String) aposContext.getAppConfig().getAttribute("login_select_party_id");

        final String name = (String) aposContext.getAppConfig().getAttribute(loginName + "_" + partyId + "_ciLoginName");
        aposContext.getAppConfig().setAttribute(loginName + "_" + partyId + "_ciLoginPwd", "");
        new AsyncTask<Object, Void, Void>(){
            @Override
            protected Void doInBackground(Object... objects) {
                try {
                    Map<String, String> map = new HashMap<>();
                    map.put("cr_login_name_" + loginName + "_" + partyId, name);
                    // As in saveLoginUserInfo, this two-entry map replaces the whole preference
                    // value.
                    map.put("cr_login_pwd_" + loginName + "_" + partyId, "");
                    termPrefService.setPreferenceValue("PU", "credit_investigation_info", JSON.getDefault().toJSONString(map));
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("setPreferenceValue error", e.getMessage());
                }
                return null;
            }
        }.execute();

    }

    /**
     * Sends the report HTML, its report code and the login user to the parser in the background,
     * then both answers the page and hands the parsed result to
     * CreditReportUtil.nativeCreditReport. The WebView's context must be an Activity, because the
     * completion step casts it.
     */
    public void parseReportHtml(final JsParseReportInfoReq param, WebView webView, String invokeId) {
        final WebView tempWebView = webView;
        final String tempInvokeId = invokeId;

        final String loginName = (String) aposContext.getAppConfig().getAttribute("login_his_user");
        PCRRequest pcrRequest = new PCRRequest();
        pcrRequest.setHtmlSource(param.getReportHtml());
        pcrRequest.setLoginName(loginName);
        pcrRequest.setReportCode(param.getReportCode());

        new AsyncTask<Object, Void, CRUserCreditReportResult>(){
            @Override
            protected CRUserCreditReportResult doInBackground(Object... objects) {

                // Starts from an empty result so a parser exception still yields a result with
                // success false and a fixed failure message.
                CRUserCreditReportResult result = new CRUserCreditReportResult();
                try{
                    PCRSimpleBasicInfo basicInfo = pcrService.parseCreditReport(pcrRequest);
                    result = queryResultToReportResult(result, basicInfo);
                } catch (Exception e){
                    e.printStackTrace();
                    result.setSuccess(false);
                    result.setMessage("信用报告解析失败");
                }
                return result;
            }

            protected void onPostExecute(CRUserCreditReportResult reportResult) {
                tempWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The page gets back its own request param, not the parsed result; the
                        // parsed data goes only to the native side below.
                        tempWebView.loadUrl("javascript:aps_webviewJsBridge.nativeCallBack(" + tempInvokeId + "," + JSON.getDefault().toJSONString(param) + ")");
                    }
                });
                // Runs whether parsing succeeded or not, after the JavaScript has been queued.
                CreditReportUtil.nativeCreditReport(JSON.getDefault().toJSONString(reportResult), (Activity) tempWebView.getContext());
            }
        }.execute();
    }


    /**
     * Copies the parser's summary into the given result as strings and returns that same object.
     * Any exception during the copy sets success false with a retry message instead of
     * propagating.
     */
    private CRUserCreditReportResult queryResultToReportResult(CRUserCreditReportResult result, PCRSimpleBasicInfo simpleInfo) {

        try{
            // String concatenation turns each value into text, so a count of 3 becomes 3 and a
            // null value becomes the text null rather than failing.
            result.setCreditCardAccountSum("" + simpleInfo.getCreditCardNum());
            result.setLimitAmount("" + simpleInfo.getTotalCreditLine());
            result.setUsedAmount("" + simpleInfo.getTotalCreditLineUsed());
            result.setDebtRecordSum("" + simpleInfo.getLoanFreq());
            result.setDebtAmount("" + simpleInfo.getTotalLoanAmount());
            result.setDebtBalance("" + simpleInfo.getTotalLoanBalance());
            result.setCreditLevel("" + simpleInfo.getCceRate());
            result.setName("" + simpleInfo.getPersonName());
            Date reportTime = simpleInfo.getReportTime();
            // A null report time throws here and lands in the catch, leaving success false;
            // otherwise the date is written as year, month and day with Chinese unit characters
            // between them.
            result.setDate(new SimpleDateFormat("yyyy年MM月dd日").format(reportTime));
            result.setCreditId(simpleInfo.getCreditId());

            Map<String,String> accessRecords = simpleInfo.getAccessRecords();

            // Each of the five access record codes is copied only when present, so absent codes
            // leave that field of the result unset.
            if(accessRecords != null){
                if(accessRecords.containsKey("01"))
                    result.setCreditApprove(accessRecords.get("01"));
                if(accessRecords.containsKey("02"))
                    result.setLoanApprove(accessRecords.get("02"));
                if(accessRecords.containsKey("03"))
                    result.setPostLoanManager(accessRecords.get("03"));
                if(accessRecords.containsKey("04"))
                    result.setIndividualQuery(accessRecords.get("04"));
                if(accessRecords.containsKey("05"))
                    result.setGuarranteeQualfyInvestigate(accessRecords.get("05"));
            }

            result.setSuccess(true);
        } catch (Exception e){
            e.printStackTrace();
            result.setSuccess(false);
            result.setMessage("操作失败，请稍后重试");
        }

        return result;
    }
}
