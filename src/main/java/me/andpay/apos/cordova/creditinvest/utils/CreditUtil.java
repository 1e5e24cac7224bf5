/*
 * Static helpers behind the credit-report feature. They keep per-user state in the application's
 * config and context stores, decide which report screen to open, and delete cached report files.
 * Almost every value sits under a key made of the stored login_his_user and login_select_party_id
 * values plus a fixed suffix, so one user and party never share another's state.
 * start2CreditReport opens the native report only when a credit id is saved and no query-code time
 * is stored; otherwise jumpCreditReportPage picks the web or native query page from the
 * pcrProcMode terminal parameter. The reminder helpers combine the query-code time, a reminder
 * flag and a push count.
 */
package me.andpay.apos.cordova.creditinvest.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.util.Date;

import me.andpay.ac.term.api.info.TermParaSet;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.common.util.TermParamsUtil;
import me.andpay.apos.cordova.creditinvest.activity.NativeCreditReportActivity;
import me.andpay.credit.api.report.query.CRUserCreditReportResult;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.context.TiContext;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.util.FileUtil;
import me.andpay.timobileframework.util.PropertiesUtil;

public class CreditUtil {

    /**
     * 删除以指定号码开头的本地报告文件
     * @param loginName 登录号码
     */
    public static void deleteLocalReport(String loginName) {
        // Report files live under the external directory hefu/ci. If that directory does not
        // exist, there is nothing to delete and the method returns at once.
        File dir = new File(FileUtil.getExtDirPath("hefu/ci"));
        if (!dir.exists()) {
            return;
        }
        for (File file : dir.listFiles()) {
            String fileName = file.getName();
            // Deletes only names that start with the login name and end with credit_report.json;
            // login abc matches abc_credit_report.json.
            if (StringUtil.isNotBlank(fileName) && fileName.startsWith(loginName) && fileName.endsWith("credit_report.json")) {
                file.delete();
            }
        }
    }


    /**
     * 是否有报告
     */
    public static boolean hasReport(Activity activity){
        String hisUser = (String) getAppConfig(activity).getAttribute("login_his_user");
        String partyId = (String) getAppConfig(activity).getAttribute("login_select_party_id");
        // Key example: user u1 and party p9 give u1p9once_report_credit_id. Any non-blank id
        // counts as a report.
        String creditId = (String) getAppConfig(activity).getAttribute(hisUser + partyId + "once_report_credit_id");
        if(StringUtil.isNotBlank(creditId)){
            return true;
        }
        return false;
    }

    /**
     * 是否有报告
     */
    public static boolean hasReport(AposContext aposContext){
        String hisUser = (String) aposContext.getAppConfig().getAttribute("login_his_user");
        String partyId = (String) aposContext.getAppConfig().getAttribute("login_select_party_id");
        // Makes the same check as the Activity overload, but reaches the config store through
        // AposContext instead of the Activity's application.
        String creditId = (String) aposContext.getAppConfig().getAttribute(hisUser + partyId + "once_report_credit_id");
        if(StringUtil.isNotBlank(creditId)){
            return true;
        }
        return false;
    }

    /**
     * 是否保存过获取查询码的时间
     */
    public static boolean hasLastQuery(Context context) {
        // Goes through the application context, so any Context can be passed, not only an
        // Activity.
        String hisUser = (String) AposContextUtil.getAppConfig((Application)context.getApplicationContext()).getAttribute("login_his_user");
        String partyId = (String) AposContextUtil.getAppConfig((Application)context.getApplicationContext()).getAttribute("login_select_party_id");
        String queryCodeTime = (String) AposContextUtil.getAppConfig((Application)context.getApplicationContext()).getAttribute(hisUser + partyId + "once_get_query_code_time");
        if (StringUtil.isNotBlank(queryCodeTime)) {
            return true;
        }
        return false;
    }


    /**
     * 跳转到NativeCreditReportActivity
     */
    public static void start2CreditReport(Activity activity) {
        //先判断报告id 再判断是否已保存获取查询码的时间
        if(CreditUtil.hasReport(activity) && StringUtil.isBlank(CreditUtil.getQueryCodeTime(activity))) {
            // Reached only when an id is saved and no query-code time is stored. Without an id, or
            // with a query-code time still stored, the query page opens instead.
            activity.startActivity(new Intent(activity, NativeCreditReportActivity.class));
        } else {
            CreditUtil.jumpCreditReportPage(activity);
        }
    }

    /**
     * 根据开关跳转到对应的 查询报告页面
     */
    public static void jumpCreditReportPage(Activity activity) {
        // With the switch on, CreditWebViewActivity opens with the credit_web_url property as its
        // url extra. Otherwise CreditInvestigationActivity opens with no extras. Both short action
        // names pass through IntentUtil.convertAction.
        if (CreditUtil.creditServiceSwitchOn((TiApplication) activity.getApplication())) {
            Intent it = new Intent();
            it.setAction(IntentUtil.convertAction(activity, "fln.activity.CreditWebViewActivity"));
            it.putExtra("url", CreditUtil.getCreditUrl());
            activity.startActivity(it);
        } else {
            Intent it = new Intent();
            it.setAction(IntentUtil.convertAction(activity, "cordova.creditinvest.CreditInvestigationActivity"));
            activity.startActivity(it);
        }
    }

    /**
     * 获得查询报告页面的url，从PropertiesUtil中获取
     */
    public static String getCreditUrl() {
        return PropertiesUtil.getStringValue("credit_web_url");
    }

    /**
     * 查询页面开关
     * @return  true  打开网页查询页面
     *          false 打开CreditInvestigationActivity
     */
    public static boolean creditServiceSwitchOn(TiApplication application) {
        String switchOn = getCreditSwitch(application);
        // Only the exact text 1 turns the switch on. Blank, missing or any other value, such as 0
        // or true, leaves it off.
        if (StringUtil.isNotBlank(switchOn) && "1".equals(switchOn)) {
            return true;
        }
        return false;
    }

    /**
     * 访问缓存中的termParaSet
     */
    private static  String getCreditSwitch(TiApplication application) {
        TermParaSet termParaSet = TermParamsUtil.getTermParaSet(application);
        // A missing parameter set or a missing map yields the empty string, which
        // creditServiceSwitchOn treats as off.
        if(termParaSet!=null&&termParaSet.getTermParas()!=null) {
            return termParaSet.getTermParas().get("pcrProcMode");
        }
        return  "";
    }


    /**
     * 征信performUrlAction跳转
     */
    public static boolean creditCampaignJump(String url, Activity activity){
        // Handles only this exact route. For any other url, or a blank one, nothing opens and
        // false is returned so the caller handles the url itself.
        if(StringUtil.isNotBlank(url) && url.equals("app://urlrouter/ci/creditHome")) {
            jumpCreditReportPage(activity);
            return true;
        }
        return false;
    }

    public static TiContext getAppConfig(Activity activity) {
        // Returns the config store that holds nearly all per-user keys here. getAppContext below
        // returns a different store from the same provider, which holds the advertisement flag.
        return ((TiApplication)activity.getApplication()).getContextProvider().provider(3);
    }

    public static TiContext getAppContext(Activity activity) {
        return ((TiApplication)activity.getApplication()).getContextProvider().provider(1);
    }

    /**
     *  报告id 获取
     */
    public static String getCreditId(Activity activity) {
        String hisUser = (String) getAppConfig(activity).getAttribute("login_his_user");
        String partyId = (String) getAppConfig(activity).getAttribute("login_select_party_id");
        return (String) getAppConfig(activity).getAttribute(hisUser + partyId + "once_report_credit_id");
    }

    /**
     * 报告id 移除
     */
    public static void removeCreditId(Activity activity) {
        String hisUser = (String) getAppConfig(activity).getAttribute("login_his_user");
        String partyId = (String) getAppConfig(activity).getAttribute("login_select_party_id");
        // Removes the same config key that hasReport and getCreditId(Activity) read, so hasReport
        // turns false afterwards.
        getAppConfig(activity).removeAttribute(hisUser + partyId + "once_report_credit_id");
    }

    /**
     * 报告id 获取
     */
    public static String getCreditId(AposContext aposContext) {
        String hisUser = (String) aposContext.getAppConfig().getAttribute("login_his_user");
        String partyId = (String) aposContext.getAppConfig().getAttribute("login_select_party_id");
        // This overload takes the key parts from the config store and looks the id up in the same
        // config store.
        return (String) aposContext.getAppConfig().getAttribute(hisUser + partyId + "once_report_credit_id");
    }

    /**
     * 报告id 移除
     */
    public static void removeCreditId(AposContext aposContext) {
        String hisUser = (String) aposContext.getAppConfig().getAttribute("login_his_user");
        String partyId = (String) aposContext.getAppConfig().getAttribute("login_select_party_id");
        // Removes the key from the config store, the same store getCreditId(AposContext)
        // reads.
        aposContext.getAppConfig().removeAttribute(hisUser + partyId + "once_report_credit_id");
    }


    /**
     * 获取查询码的时间
     */
    public static String getQueryCodeTime(Activity activity) {
        String hisUser = (String) getAppConfig(activity).getAttribute("login_his_user");
        String partyId = (String) getAppConfig(activity).getAttribute("login_select_party_id");
        return (String) getAppConfig(activity).getAttribute(hisUser + partyId + "once_get_query_code_time");
    }

    /**
     * 获取查询码的时间
     */
    public static String getQueryCodeTime(AposContext aposContext) {
        String hisUser = (String) aposContext.getAppConfig().getAttribute("login_his_user");
        String partyId = (String) aposContext.getAppConfig().getAttribute("login_select_party_id");
        return (String) aposContext.getAppConfig().getAttribute(hisUser + partyId + "once_get_query_code_time");
    }

    /**
     * 移除获取查询码的时间
     */
    public static void removeQueryCodeTime(Activity activity) {
        String hisUser = (String) getAppConfig(activity).getAttribute("login_his_user");
        String partyId = (String) getAppConfig(activity).getAttribute("login_select_party_id");
        // Once this time is removed, start2CreditReport opens the native report whenever an id is
        // saved.
        getAppConfig(activity).removeAttribute(hisUser + partyId + "once_get_query_code_time");
    }

    /**
     * 根据最后一次获得查询码的时间判断是否需要提示
     */
    public static boolean isLastQueryOverDay(AposContext aposContext){
        String hisUser = (String) aposContext.getAppConfig().getAttribute("login_his_user");
        String partyId = (String) aposContext.getAppConfig().getAttribute("login_select_party_id");
        String queryCodeTime = (String) aposContext.getAppConfig().getAttribute(hisUser + partyId +"once_get_query_code_time");
        // An absent or blank time returns false. A non-numeric stored value makes Long.parseLong
        // throw NumberFormatException.
        if(StringUtil.isNotBlank(queryCodeTime)){
            long time = Long.parseLong(queryCodeTime);
            // On the stage1 base environment the result is true once more than 30000 ms have
            // passed: stored 1000 and now 32000 give 31000, so true. Elsewhere it is true once
            // more than 259200000 ms have passed: a time stored one day ago gives false, and one
            // stored four days ago gives true.
            if("stage1".equals(PropertiesUtil.getBaseDev())){
                long codeInterval = 30000;//测试用，相差30s就提示
                if((System.currentTimeMillis() - time) > codeInterval){
                    return true;
                }
            }else{
                long codeInterval = 259200000; //3天
                if((System.currentTimeMillis() - time) > codeInterval){
                    return true;
                }
            }

            return false;
        }
        return false;
    }

    /**
     * 判断是否还要继续推送
     */
    public static boolean isLocalPushFinish(AposContext aposContext){
        int count = getLocalPushReportCount(aposContext);
        // True only for counts 1 and 2. An unsaved count reads as -1 and, like 0 or 3 and above,
        // gives false.
        if(count > 0 && count <3){
            return true;
        }
        return false;
    }

    /**
     * 是否提示查询
     */
    public static boolean alreadyRemindQueryReport(AposContext aposContext){
        String hisUser = (String) aposContext.getAppConfig().getAttribute("login_his_user");
        String partyId = (String) aposContext.getAppConfig().getAttribute("login_select_party_id");
        // Any non-blank value counts as reminded. saveAlreadyRemindFlag stores 1, and
        // removeAlreadyRemindFlag deletes it.
        String alreadyRemind = (String) aposContext.getAppConfig().getAttribute(hisUser + partyId +"already_remind_query_report");
        if(StringUtil.isNotBlank(alreadyRemind)){
            return true;
        }
        return false;
    }


    /**
     * 本地存储推送了几次查询征信报告的消息
     */
    public static void saveLocalPushReportCount(AposContext aposContext, int count) {
        String hisUser = (String)aposContext.getAppConfig().getAttribute("login_his_user");
        String partyId = (String)aposContext.getAppConfig().getAttribute("login_select_party_id");
        // Stored under the report_credit_count_message suffix for this user and party.
        aposContext.getAppConfig().setAttribute(hisUser + partyId + "report_credit_count_message",count);
    }

    /**
     * 获得本地存储的推送征信次数
     */
    public static int getLocalPushReportCount(AposContext aposContext) {
        String hisUser = (String)aposContext.getAppConfig().getAttribute("login_his_user");
        String partyId = (String)aposContext.getAppConfig().getAttribute("login_select_party_id");
        String count = (String) aposContext.getAppConfig().getAttribute(hisUser + partyId + "report_credit_count_message");
        // A missing or blank count gives -1, which callers can tell apart from a saved 0.
        // Non-numeric text makes Integer.parseInt throw.
        if(StringUtil.isNotBlank(count)){
            return Integer.parseInt(count);
        }
        return -1;
    }

    /**
     * 本地存储提示过查询征信
     */
    public static void saveAlreadyRemindFlag(Context context) {
        String hisUser = (String) AposContextUtil.getAppConfig((Application)context.getApplicationContext()).getAttribute("login_his_user");
        String partyId = (String) AposContextUtil.getAppConfig((Application)context.getApplicationContext()).getAttribute("login_select_party_id");
        // Stores the text 1. alreadyRemindQueryReport then returns true until
        // removeAlreadyRemindFlag runs, which GetCreditReportJsInterface.saveGetQueryCodeTime does
        // on each new query code.
        AposContextUtil.getAppConfig((Application)context.getApplicationContext()).setAttribute(hisUser + partyId + "already_remind_query_report", "1");
    }

    /**
     * 本地移除提示过查询征信
     */
    public static void removeAlreadyRemindFlag(Context context) {
        String hisUser = (String) AposContextUtil.getAppConfig((Application)context.getApplicationContext()).getAttribute("login_his_user");
        String partyId = (String) AposContextUtil.getAppConfig((Application)context.getApplicationContext()).getAttribute("login_select_party_id");
        AposContextUtil.getAppConfig((Application)context.getApplicationContext()).removeAttribute(hisUser + partyId + "already_remind_query_report");
    }

    /**
     * 获取报告的时间
     */
    public static String getLastReportTime(Activity activity) {
        String hisUser = (String) getAppConfig(activity).getAttribute("login_his_user");
        String partyId = (String) getAppConfig(activity).getAttribute("login_select_party_id");
        // Epoch milliseconds as text, written by saveGetReportTime only when no time was stored
        // yet. Null if no time was ever saved.
        return (String) getAppConfig(activity).getAttribute(hisUser + partyId + "once_get_report_time");
    }

    /**
     * 移除获取报告的时间
     */
    public static void removeLastReportTime(Activity activity) {
        String hisUser = (String) getAppConfig(activity).getAttribute("login_his_user");
        String partyId = (String) getAppConfig(activity).getAttribute("login_select_party_id");
        // After this removal, the next saveGetReportTime call records a fresh time.
        getAppConfig(activity).removeAttribute(hisUser + partyId + "once_get_report_time");
    }

    /**
     * 删除广告信息
     */
    public static void removePcrAdvInfo(Activity activity) {
        String hisUser = (String) CreditUtil.getAppConfig(activity).getAttribute("login_his_user");
        String partyId = (String) CreditUtil.getAppConfig(activity).getAttribute("login_select_party_id");
        // The key parts come from the config store, but the advertisement flag itself lives in the
        // app context store.
        CreditUtil.getAppContext(activity).removeAttribute(hisUser + partyId + "show_credit_adv");
    }

    public static void removePcrAdvInfo(AposContext aposContext) {
        String hisUser = (String) aposContext.getAppConfig().getAttribute("login_his_user");
        String partyId = (String) aposContext.getAppConfig().getAttribute("login_select_party_id");
        aposContext.getAppContext().removeAttribute(hisUser + partyId + "show_credit_adv");
    }

    public static boolean hasLogin(Activity activity) {
        TiContext appConfig = getAppConfig(activity);
        String hisUser = (String) appConfig.getAttribute("login_his_user");
        String partyId = (String) appConfig.getAttribute("login_select_party_id");
        // Unlike the other keys, this one separates its parts with underscores: user u1 and party
        // p9 give u1_p9_ciLoginName.
        String ciLoginName = (String) appConfig.getAttribute(hisUser + "_" + partyId + "_ciLoginName");
        if (StringUtil.isNotBlank(ciLoginName)) {
            return true;
        }
        return false;
    }

    /**
     * Does the same work as GetCreditReportJsInterface.saveCreditId. Blank input leaves any
     * earlier id in place; otherwise the JSON's credit id is stored as text.
     */
    public static void saveCreditId(String reportResult, Activity activity) {
        String hisUser = (String) CreditUtil.getAppConfig(activity).getAttribute("login_his_user");
        String partyId = (String) CreditUtil.getAppConfig(activity).getAttribute("login_select_party_id");
        if (StringUtil.isNotBlank(reportResult)) {
            CRUserCreditReportResult report = JacksonSerializer.newPrettySerializer().deserialize(CRUserCreditReportResult.class, reportResult);
            CreditUtil.getAppConfig(activity).setAttribute(hisUser + partyId + "once_report_credit_id", String.valueOf(report.getCreditId()));
        }
    }

    /**
     * Keeps the first fetch time; the value changes only after removeLastReportTime clears it.
     */
    public static void saveGetReportTime(Activity activity) {
        String hisUser = (String) CreditUtil.getAppConfig(activity).getAttribute("login_his_user");
        String partyId = (String) CreditUtil.getAppConfig(activity).getAttribute("login_select_party_id");
        String reportTime = (String) CreditUtil.getAppConfig(activity).getAttribute(hisUser + partyId +"once_get_report_time");
        //获取报告的时间仅在尚未保存时保存
        if (StringUtil.isBlank(reportTime)) {
            CreditUtil.getAppConfig(activity).setAttribute(hisUser + partyId + "once_get_report_time", String.valueOf(new Date().getTime()));
        }
    }

}
