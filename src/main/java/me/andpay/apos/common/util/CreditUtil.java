/*
 * Keeps per-user credit report state in the app config context and routes users to the credit web
 * page. Most keys are lastUser + selectPartyId + suffix with no separator. For example, user "u1"
 * and party "p9" give "u1p9once_report_credit_id". The stored values are the report id, first
 * query-code time, first report time, the remind flag and the local push count. Activity and
 * AposContext overloads read and write the same keys, so state saved through one is visible
 * through the other. Navigation happens only when the terminal parameter pcrProcMode is "1".
 */
package me.andpay.apos.common.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.util.Date;

import me.andpay.ac.term.api.info.TermParaSet;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.credit.api.report.query.CRUserCreditReportResult;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.context.TiContext;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.util.PropertiesUtil;

public class CreditUtil {
    
    /**
     * Deletes every file in the external "hefu/ci" dir whose name starts with hisUsername and ends
     * with "credit_report.json". For example, "alice_credit_report.json" matches "alice". Because
     * this is a prefix match, a shorter username also matches longer ones that begin with it.
     */
    public static void deleteLocalReport(String hisUsername) {
        File dir = new File(me.andpay.timobileframework.util.FileUtil.getExtDirPath("hefu/ci"));
        if (!dir.exists()) {
            return;
        }
        File[] files = dir.listFiles();
        for (File file : files) {
            String fullName = file.getName();
            
            if (StringUtil.isBlank(fullName)) {
                continue;
            }
            
            if (!fullName.startsWith(hisUsername)) {
                continue;
            }
            
            if (!fullName.endsWith("credit_report.json")) {
                continue;
            }
            
            file.delete();
            
        }
    }
    
    /**
     * True when a non-blank report id is stored for the current user and party. A null user or
     * party is concatenated as "null".
     */
    public static boolean hasReport(Activity context) {
        String lastUser = (String) getAppConfig(context).getAttribute("login_his_user");
        String selectPartyId = (String) getAppConfig(context).getAttribute("login_select_party_id");
        String key = lastUser + selectPartyId + "once_report_credit_id";
        return StringUtil.isNotBlank((String) getAppConfig(context).getAttribute(key));
    }
    
    public static boolean hasReport(AposContext ctx) {
        String lastUser = (String) ctx.getAppConfig().getAttribute("login_his_user");
        String selectPartyId = (String) ctx.getAppConfig().getAttribute("login_select_party_id");
        String key = lastUser + selectPartyId + "once_report_credit_id";
        return StringUtil.isNotBlank((String) ctx.getAppConfig().getAttribute(key));
    }
    
    /**
     * Looks up the query-code time key through AposContextUtil, so the context's application
     * context must be the Application.
     */
    public static boolean hasLastQuery(Context context) {
        String lastUser = (String) AposContextUtil.getAppConfig((Application) context.getApplicationContext()).getAttribute("login_his_user");
        String selectPartyId = (String) AposContextUtil.getAppConfig((Application) context.getApplicationContext()).getAttribute("login_select_party_id");
        String key = lastUser + selectPartyId + "once_get_query_code_time";
        return StringUtil.isNotBlank((String) AposContextUtil.getAppConfig((Application) context.getApplicationContext()).getAttribute(key));
    }
    
    /**
     * Stops when a report id exists but no query-code time is stored. In every other case it goes
     * to the report page.
     */
    public static void start2CreditReport(Activity context) {
        
        if (hasReport(context)) {
            String creditCollectTime = getQueryCodeTime(context);
            if (StringUtil.isBlank(creditCollectTime)) {
                return;
            }
        }
        jumpCreditReportPage(context);
    }
    
    /**
     * Does nothing when the credit switch is off. The action name is resolved through IntentUtil,
     * and the page URL comes from the "credit_web_url" property.
     */
    public static void jumpCreditReportPage(Activity context) {
        TiApplication ctx = (TiApplication) context.getApplication();
        if (creditServiceSwitchOn(ctx)) {
            Intent intent = new Intent();
            intent.setAction(IntentUtil.convertAction(context, "fln.activity.CreditWebViewActivity"));
            intent.putExtra("url", getCreditUrl());
            
            context.startActivity(intent);
        }
    }
    
    public static String getCreditUrl() {
        return PropertiesUtil.getStringValue("credit_web_url");
    }
    
    public static boolean creditServiceSwitchOn(TiApplication ctx) {
        String switchValue = getCreditSwitch(ctx);
        // Only the exact value "1" turns the service on; blank, "0" or any other value leaves it
        // off.
        boolean result = StringUtil.isNotBlank(switchValue) && "1".equals(switchValue);
        return result;
    }
    
    /**
     * Returns "" when the parameter set or its map is missing, and null when the map lacks
     * "pcrProcMode". The caller treats both as off.
     */
    private static String getCreditSwitch(TiApplication ctx) {
        TermParaSet paraSet = TermParamsUtil.getTermParaSet(ctx);
        if (paraSet != null && paraSet.getTermParas() != null) {
            return paraSet.getTermParas().get("pcrProcMode");
        }
        
        return "";
    }
    
    /**
     * Only the exact route string triggers navigation. The return value tells the caller whether
     * the info was handled.
     */
    public static boolean creditCampaignJump(String info, Activity context) {
        if (StringUtil.isNotBlank(info) && info.equals("app://urlrouter/ci/creditHome")) {
            jumpCreditReportPage(context);
            return true;
        } else {
            return false;
        }
        
    }
    
    // 3: application config context
    public static TiContext getAppConfig (Activity ctx) {
        return ((TiApplication) ctx.getApplication()).getContextProvider().provider(3);
    }
    
    // 1: application runtime context
    public static TiContext getAppContext(Activity ctx) {
        return ((TiApplication) ctx.getApplication()).getContextProvider().provider(1);    
    }
    
    /**
     * Returns null when no report id was saved for this user and party.
     */
    public static String getCreditId(Activity context) {
        String lastUser = (String) getAppConfig(context).getAttribute("login_his_user");
        String selectPartyId = (String) getAppConfig(context).getAttribute("login_select_party_id");
        String key = lastUser + selectPartyId + "once_report_credit_id";
        return (String) getAppConfig(context).getAttribute(key);
    }
    
    public static void removeCreditId(Activity context) {
        String lastUser = (String) getAppConfig(context).getAttribute("login_his_user");
        String selectPartyId = (String) getAppConfig(context).getAttribute("login_select_party_id");
        String key = lastUser + selectPartyId + "once_report_credit_id";
        getAppConfig(context).removeAttribute(key);
    }
    
    public static String getCreditId(AposContext ctx) {
        String lastUser = (String) ctx.getAppConfig().getAttribute("login_his_user");
        String selectPartyId = (String) ctx.getAppConfig().getAttribute("login_select_party_id");
        String key = lastUser + selectPartyId + "once_report_credit_id";
        return (String) ctx.getAppConfig().getAttribute(key);
    }
    
    public static void removeCreditId(AposContext ctx) {
        String lastUser = (String) ctx.getAppConfig().getAttribute("login_his_user");
        String selectPartyId = (String) ctx.getAppConfig().getAttribute("login_select_party_id");
        String key = lastUser + selectPartyId + "once_report_credit_id";
        ctx.getAppConfig().removeAttribute(key);
    }
    
    /**
     * Returns the stored query-code time string, or null when none is stored. start2CreditReport
     * uses this to decide whether to navigate.
     */
    public static String getQueryCodeTime(Activity context) {
        String lastUser = (String) getAppConfig(context).getAttribute("login_his_user");
        String selectPartyId = (String) getAppConfig(context).getAttribute("login_select_party_id");
        String key = lastUser + selectPartyId + "once_get_query_code_time";
        return (String) getAppConfig(context).getAttribute(key);
    }
    
    public static String getQueryCodeTime(AposContext ctx) {
        String lastUser = (String) ctx.getAppConfig().getAttribute("login_his_user");
        String selectPartyId = (String) ctx.getAppConfig().getAttribute("login_select_party_id");
        String key = lastUser + selectPartyId + "once_get_query_code_time";
        return (String) ctx.getAppConfig().getAttribute(key);
    }
    
    public static void removeQueryCodeTime(Activity context) {
        String lastUser = (String) getAppConfig(context).getAttribute("login_his_user");
        String selectPartyId = (String) getAppConfig(context).getAttribute("login_select_party_id");
        String key = lastUser + selectPartyId + "once_get_query_code_time";
        getAppConfig(context).removeAttribute(key);
    }
    
    /**
     * True only for counts 1 and 2. Unset (-1), 0 and 3 or more give false.
     */
    public static boolean isLocalPushFinish(AposContext ctx) {
        
        int count = getLocalPushReportCount(ctx);
        if (count > 0 && count < 3) {
            return true;
        } else {
            return false;
        }
    }
    
    
    /**
     * Any non-blank stored value counts as reminded, and saveAlreadyRemindFlag writes "1".
     */
    public static boolean alreadyRemindQueryReport(AposContext ctx) {
        String lastUser = (String) ctx.getAppConfig().getAttribute("login_his_user");
        String selectPartyId = (String) ctx.getAppConfig().getAttribute("login_select_party_id");
        String key = lastUser + selectPartyId + "already_remind_query_report";
        String value = (String) ctx.getAppConfig().getAttribute(key);
        if (StringUtil.isBlank(value)) {
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * The count is stored as an Integer. getLocalPushReportCount reads it back via String.valueOf,
     * so a stored string form also parses.
     */
    public static void saveLocalPushReportCount(AposContext ctx, int count) {
        String lastUser = (String) ctx.getAppConfig().getAttribute("login_his_user");
        String selectPartyId = (String) ctx.getAppConfig().getAttribute("login_select_party_id");
        String key = lastUser + selectPartyId + "report_credit_count_message";
        ctx.getAppConfig().setAttribute(key, count);
    }
    
    /**
     * Returns -1 when nothing is stored. A non-numeric stored value makes Integer.parseInt throw
     * NumberFormatException.
     */
    public static int getLocalPushReportCount(AposContext ctx) {
        String lastUser = (String) ctx.getAppConfig().getAttribute("login_his_user");
        String selectPartyId = (String) ctx.getAppConfig().getAttribute("login_select_party_id");
        String key = lastUser + selectPartyId + "report_credit_count_message";
        Object countObj = ctx.getAppConfig().getAttribute(key);
        String countStr = countObj == null ? null : String.valueOf(countObj);
        if (StringUtil.isNotBlank(countStr)) {
            return Integer.parseInt(countStr);
        } else {
            return -1;
        }
    }
    
    public static void saveAlreadyRemindFlag(Context context) {
        String lastUser = (String) AposContextUtil.getAppConfig((Application) context.getApplicationContext()).getAttribute("login_his_user");
        String selectPartyId = (String) AposContextUtil.getAppConfig((Application) context.getApplicationContext()).getAttribute("login_select_party_id");
        String key = lastUser + selectPartyId + "already_remind_query_report";
        AposContextUtil.getAppConfig((Application) context.getApplicationContext()).setAttribute(key, "1");
    }
    
    public static void removeAlreadyRemindFlag(Context context) {
        String lastUser = (String) AposContextUtil.getAppConfig((Application) context.getApplicationContext()).getAttribute("login_his_user");
        String selectPartyId = (String) AposContextUtil.getAppConfig((Application) context.getApplicationContext()).getAttribute("login_select_party_id");
        String key = lastUser + selectPartyId + "already_remind_query_report";
        AposContextUtil.getAppConfig((Application) context.getApplicationContext()).removeAttribute(key);
    }
    
    public static String getLastReportTime(Activity context) {
        String lastUser = (String) getAppConfig(context).getAttribute("login_his_user");
        String selectPartyId = (String) getAppConfig(context).getAttribute("login_select_party_id");
        String key = lastUser + selectPartyId + "once_get_report_time";
        return (String) getAppConfig(context).getAttribute(key);
    }
    
    public static void removeLastReportTime(Activity context) {
        String lastUser = (String) getAppConfig(context).getAttribute("login_his_user");
        String selectPartyId = (String) getAppConfig(context).getAttribute("login_select_party_id");
        String key = lastUser + selectPartyId + "once_get_report_time";
        getAppConfig(context).removeAttribute(key);
    }
    
    /**
     * The key is built from config values, but the removal acts on the runtime context (provider
     * 1), not the config context.
     */
    public static void removePcrAdvInfo(Activity context) {
        String lastUser = (String) getAppConfig(context).getAttribute("login_his_user");
        String selectPartyId = (String) getAppConfig(context).getAttribute("login_select_party_id");
        String key = lastUser + selectPartyId + "show_credit_adv";
        getAppContext(context).removeAttribute(key);
    }
    
    public static void removePcrAdvInfo(AposContext ctx) {
        String lastUser = (String) ctx.getAppConfig().getAttribute("login_his_user");
        String selectPartyId = (String) ctx.getAppConfig().getAttribute("login_select_party_id");
        String key = lastUser +  selectPartyId + "show_credit_adv";
        ctx.getAppContext().removeAttribute(key);
    }
    
    /**
     * This key uses underscores, as in "u1_p9_ciLoginName", unlike the separator-free keys
     * elsewhere here. Any non-blank stored login name counts as logged in.
     */
    public static boolean hasLogin (Activity context) {
        TiContext config = getAppConfig(context);
        String lastUser = (String) config.getAttribute("login_his_user");
        String selectPartyId = (String) config.getAttribute("login_select_party_id");
        String ciLoginName = (String) config.getAttribute(lastUser + "_" + selectPartyId + "_ciLoginName");
        if (StringUtil.isNotBlank(ciLoginName)) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * A blank result leaves state unchanged. Otherwise the JSON is deserialized as a
     * CRUserCreditReportResult, and its credit id is saved as a string under the report id key.
     */
    public static void saveCreditId(String result, Activity context) {
        String lastUser = (String) getAppConfig(context).getAttribute("login_his_user");
        String selectPartyId = (String) getAppConfig(context).getAttribute("login_select_party_id");
        if (StringUtil.isNotBlank(result)) {
           JacksonSerializer serializer = JacksonSerializer.newPrettySerializer();
           CRUserCreditReportResult creditResult = serializer.deserialize(CRUserCreditReportResult.class, result);
           String reportId = String.valueOf(creditResult.getCreditId());
           String key = lastUser + selectPartyId + "once_report_credit_id";
           getAppConfig(context).setAttribute(key, reportId);
        }
    }
    
    /**
     * Writes the current epoch milliseconds only when no time is stored yet. Later calls keep the
     * first time until removeLastReportTime clears it.
     */
    public static void saveGetReportTime(Activity context) {
        String lastUser = (String) getAppConfig(context).getAttribute("login_his_user");
        String selectPartyId = (String) getAppConfig(context).getAttribute("login_select_party_id");
        String key = lastUser + selectPartyId + "once_get_report_time";
        String value = (String)getAppConfig(context).getAttribute(key);
        if (StringUtil.isBlank(value)) {
            getAppConfig(context).setAttribute(key, String.valueOf(new Date().getTime()));
        }
    }
}
