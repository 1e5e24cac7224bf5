/*
 * Looks up agreement URLs in the terminal parameter appMerchantProtocol, a JSON object whose
 * protocol array holds entries with a name. Each entry also holds, under the lower-cased app code,
 * an object with a url. Every public getter passes its fixed type name to getProtocolByType. That
 * method re-parses the parameter on each call and returns an empty string when anything is missing
 * or malformed. Two getters return fixed relative paths instead.
 */
package me.andpay.apos.common.util;

import me.andpay.timobileframework.mvc.support.TiApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户协议工具类
 */
public class ProtocolUtil {

    private static final String REGISTER = "Protocol_Type_Normal";

    private static final String REGISTER_NOW_PAY = "Protocol_Type_T0";

    private static final String WOOD_WINDOWS = "Protocol_Type_WoodWindows";

    private static final String PERSONAL_DATA = "Protocol_Type_PersonalData";

    private static final String ACCOUNT_BANK = "Protocol_Type_ShanghaiBank";

    private static final String TRIPARTITE_LOAN = "Protocol_Type_TripartiteLoan";

    private static final String LOAN = "Protocol_Type_Loan_New";

    private static final String NEW_COMMISSION = "Protocol_Type_Commission_New";

    private static final String FAST_PAY = "Protocol_Type_FastPay";

    private static final String PRIVACY = "Protocol_Type_Privacy";

    private static final String FACE_AUTHOR = "Protocol_Type_Face_Author";

    public static String getRegisterProtocol(TiApplication appContext) {
        return getProtocolByType(REGISTER, appContext);
    }

    public static String getRegisterNowPay(TiApplication appContext) {
        return getProtocolByType(REGISTER_NOW_PAY, appContext);
    }

    public static String getWoodWindows(TiApplication appContext) {
        return getProtocolByType(WOOD_WINDOWS, appContext);
    }

    public static String getPersonalData(TiApplication appContext) {
        return getProtocolByType(PERSONAL_DATA, appContext);
    }

    public static String getAccountBank(TiApplication appContext) {
        return getProtocolByType(ACCOUNT_BANK, appContext);
    }

    /**
     * 三方协议
     */
    public static String getTripartiteLoan(TiApplication appContext) {
        return getProtocolByType(TRIPARTITE_LOAN, appContext);
    }

    public static String getLoanNew(TiApplication appContext) {
        return getProtocolByType(LOAN, appContext);
    }

    public static String getCommissionNew(TiApplication appContext) {
        return getProtocolByType(NEW_COMMISSION, appContext);
    }

    public static String getFastPay(TiApplication appContext) {
        return getProtocolByType(FAST_PAY, appContext);
    }

    public static String getPrivacy(TiApplication appContext) {
        return getProtocolByType(PRIVACY, appContext);
    }
    public static String getFaceAuthor(TiApplication appContext) {
        return getProtocolByType(FACE_AUTHOR, appContext);
    }

    private static JSONArray getProtocolJsonObject(TiApplication appContext){
        // A missing parameter gives null, which callers treat as "no agreements" rather than as an
        // error.
        String protocolJson = TermParamsUtil.getTermParaSet(appContext).getTermParas().get("appMerchantProtocol");
        if (protocolJson == null) {
            return null;
        }

        JSONArray protocolJsonObjects = null;
        try {
            JSONObject json = new JSONObject(protocolJson);
            protocolJsonObjects = json.getJSONArray("protocol");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return protocolJsonObjects;
    }

    /**
     * Example: with app code APOS and the entry
     * {"name":"Protocol_Type_Privacy","apos":{"url":"u"}}, the type Protocol_Type_Privacy gives
     * "u". The first entry that matches and has the app-code key ends the loop.
     */
    private static String getProtocolByType(String type, TiApplication appContext){
        String result = "";

        JSONArray protocolJsonObject = getProtocolJsonObject(appContext);

        if(protocolJsonObject == null){
            return "";
        }

        for(int i = 0; i < protocolJsonObject.length(); i++){
            try {
                JSONObject protocolObject = protocolJsonObject.getJSONObject(i);
                String name = protocolObject.getString("name");
                if(type.equals(name)){
                    // If this entry lacks the app-code key, the exception is caught before the
                    // break. The loop then goes on and a later entry with the same name can still
                    // match.
                    JSONObject protocolApp = protocolObject.getJSONObject(AppUtil.getAppCode(appContext).toLowerCase());
                    result = getProtocolUrl(protocolApp);
                    break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }
    /**
     * Gives an empty string when the object has no url field.
     */
    private static String getProtocolUrl(JSONObject object){
        String url = "";
        try {
            url = object.getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return url;
    }

    public static String getNewPrivacy(){
        return "protocol/app/agreement-andpay-privacy.html";
    }

    public static String getNewRegister(){
        return "protocol/app/agreement-andpay-service.html";
    }

}
