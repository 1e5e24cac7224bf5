/*
 * Bridges a WebView page to the app. getUserInfo gathers analytics settings and the logged-in
 * identity into a JSON string for the page's script. The page can report its current path through
 * setPagePath, and native code reads it back with getPagePath. Settings come from PropertiesUtil,
 * session and login data come from the injected AposContext's app context, and the device id comes
 * from DUIDManager.
 */
package me.andpay.apos.cordova.creditinvest.model;

import android.content.Context;
import android.webkit.JavascriptInterface;

import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.contextdata.LoginUserInfo;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.component.duid.DUIDManager;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.PropertiesUtil;
import me.andpay.timobileframework.util.RoboGuiceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJsInterface {
    /**
     * Written only from JavaScript, so it stays null until the page calls setPagePath.
     */
    private String pagePath;
    private Context context;

    public MyJsInterface(Context context) {
        this.context = context;
    }


    /**
     * Optional values such as host and duid are set only when non-blank; otherwise the result
     * keeps CRInitMixpanelResult's own values. Identity and phone are set only when both party and
     * login user exist. The identity is partyId_userName, so party 42 and user alice give
     * 42_alice.
     */
    @JavascriptInterface
    public String getUserInfo() {
        CRInitMixpanelResult initMixpanelResult = new CRInitMixpanelResult();
        initMixpanelResult.setToken(PropertiesUtil.getStringValue("projectToken"));
        String host = PropertiesUtil.getStringValue("com.mixpanel.android.js.init.url");
        if (StringUtil.isNotBlank(host)) {
            initMixpanelResult.setMixpanelHost(host);
        }
        AposContext aposContext = RoboGuiceUtil.getInjectObject(AposContext.class, context);
        String sessionId = (String) aposContext.getAppContext().getAttribute("mixpanel_session_id");
        initMixpanelResult.setSessionId(sessionId);
        DUIDManager duidManager = DUIDManager.getInstance(context.getApplicationContext());
        String duid = duidManager.getLocalDUID();
        if (StringUtil.isNotBlank(duid)) {
            initMixpanelResult.setDuid(duid);
        }
        PartyInfo partyInfo = (PartyInfo) aposContext.getAppContext().getAttribute("party");
        LoginUserInfo loginUserInfo = (LoginUserInfo) aposContext.getAppContext().getAttribute("login_user");
        if (null != partyInfo && null != loginUserInfo) {
            initMixpanelResult.setIdentify(partyInfo.getPartyId() + "_" + loginUserInfo.getUserName());
            initMixpanelResult.setPhone(loginUserInfo.getUserName());
            JSONObject pv = new JSONObject();
            // The people properties carry a fixed platform value of js. A JSONException only
            // prints a stack trace and leaves peopleSetVal unset, and the other fields are still
            // returned.
            try {
                pv.put("platform", "js");
                initMixpanelResult.setPeopleSetVal(pv.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return JacksonSerializer.newPrettySerializer().serializeAsString(initMixpanelResult);
    }

    @JavascriptInterface
    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }

    /**
     * Has no JavascriptInterface annotation, so the page cannot read the path back. The value is
     * written by setPagePath on the WebView's JavaScript bridge thread, not the UI thread.
     */
    public String getPagePath() {
        return this.pagePath;
    }
}
