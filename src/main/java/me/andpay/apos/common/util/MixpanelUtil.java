/*
 * Produces the Mixpanel analytics client and JavaScript source strings for mixpanel.init,
 * mixpanel.people.set and mixpanel.identify, all assembled by getJsMethodString. The project token
 * comes from app properties. getInitMethodString adds a config object when a custom API host is
 * configured. getIdentifyMethodString reads the logged-in party and user from the app context. The
 * content of a bundled asset script is cached in a static field by getInitSuffixString.
 */
package me.andpay.apos.common.util;

import android.content.Context;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.contextdata.LoginUserInfo;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.LogUtil;
import me.andpay.timobileframework.util.PropertiesUtil;
import me.andpay.timobileframework.util.RoboGuiceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MixpanelUtil {
    private static final String TAG = MixpanelUtil.class.getName();

    /**
     * Property key whose value is the project token, used both by the native client and in the
     * JavaScript init call.
     */
    private static final String PROJECT_TOKEN = "projectToken";

    private static final String INIT_METHOD = "mixpanel.init";
    private static final String IDENTIFY_METHOD = "mixpanel.identify";
    private static final String PEOPLE_SET_METHOD = "mixpanel.people.set";

    /**
     * Cache for the asset content; it stays blank after a failed load, so each later call tries
     * the asset again.
     */
    private static String INIT_SUFFIX_STRING = null;
    private static final String INIT_FILE_NAME = "www/js/mixpanel/mixpanel_init.js";

    public static MixpanelAPI getMixpanelApi(Context ctx) {
        return MixpanelAPI.getInstance(ctx, PropertiesUtil.getStringValue(PROJECT_TOKEN));
    }

    public static String getInitSuffixString(Context ctx) {
        if(StringUtil.isBlank(INIT_SUFFIX_STRING)) {
            INIT_SUFFIX_STRING = loadInitSuffixString(ctx);
        }

        return INIT_SUFFIX_STRING;
    }

    /**
     * Lines are joined with nothing between them, because readLine drops line terminators. It
     * returns null if the asset cannot be opened or read.
     */
    public static String loadInitSuffixString(Context ctx) {
        BufferedReader bufferedReader = null;
        StringBuilder result = new StringBuilder();
        String line;

        try {
            InputStream inputStream = ctx.getAssets().open(INIT_FILE_NAME);
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

            while ((line = bufferedReader.readLine()) != null) {
                result.append(line);
            }

            return result.toString();
        } catch (IOException e) {
            LogUtil.e(TAG, "Error opening asset " + INIT_FILE_NAME);
        } finally {
            // Closing the reader also closes the wrapped asset stream; a failure to close is only
            // logged.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    LogUtil.e(TAG, "Error closing asset " + INIT_FILE_NAME);
                }
            }
        }

        return null;
    }

    public static String getInitMethodString() {
        String projectToken = PropertiesUtil.getStringValue(PROJECT_TOKEN);
        String ulrString = PropertiesUtil.getStringValue("com.mixpanel.android.js.init.url");
        String result = null;
        if(StringUtil.isNotBlank(ulrString)) {
            StringBuilder configString = new StringBuilder();
            configString.append("var config = {'api_host':'");
            configString.append(ulrString);
            configString.append("'");
            configString.append("};");

            // The "#" prefix makes getJsMethodString emit config as a bare variable name instead
            // of a quoted string.
            String methodString = getJsMethodString(INIT_METHOD, projectToken, "#config");

            result = configString.toString() + methodString;
        } else {
            result = getJsMethodString(INIT_METHOD, projectToken);
        }

        return result;
    }

    /**
     * Logged in as party P1 and user alice, the result is
     * "mixpanel.people.set('{"platform":"js"}');mixpanel.identify('P1_alice');". If either context
     * attribute is missing, or any step throws, the result is an empty string.
     */
    public static String getIdentifyMethodString(Context ctx) {
        String result = "";
        try {
            AposContext aposCtx = RoboGuiceUtil.getInjectObject(AposContext.class, ctx);

            PartyInfo partyInfo = (PartyInfo)aposCtx.getAppContext().getAttribute("party");
            LoginUserInfo loginUserInfo = (LoginUserInfo)aposCtx.getAppContext().getAttribute("login_user");

            if(partyInfo != null && loginUserInfo != null) {
                result = getJsMethodString(PEOPLE_SET_METHOD, getPeopleSetString());
                String partyId = partyInfo.getPartyId();
                String userName = loginUserInfo.getUserName();

                String userId = partyId + "_" + userName;

                result += getJsMethodString(IDENTIFY_METHOD, userId);
            } else {
                result = "";
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.toString());
            result = "";
        }

        return result;
    }

    private static String getPeopleSetString() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("platform", "js");

        return object.toString();
    }

    /**
     * Params starting with "#" are written raw without the "#", and others are wrapped in single
     * quotes without escaping. For example, ("f", "a", "#b") gives "f('a',b);" and no params give
     * "f();". A null param throws at startsWith.
     */
    public static String getJsMethodString(String method, String... params) {
        StringBuilder result = new StringBuilder();

        result.append(method);
        result.append("(");
        for(int i=0; i<params.length; i++) {
            if(params[i].startsWith("#")) {
                result.append(params[i].substring(1));
            } else {
                result.append("'").append(params[i]).append("'");
            }

            if(i < params.length-1) {
                result.append(",");
            }
        }
        result.append(");");

        return result.toString();
    }
}
