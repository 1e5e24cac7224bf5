/*
 * Authorizes a bank card recognition engine for the host app and then starts the native engine,
 * returning an integer result code. initIDCardScan is the entry point: with isNewKey set it hands
 * off to initIDCard, and otherwise it sorts the key by where its last dash falls. Keys with a dash
 * carry their own report type and a ROT13-rotated vendor suffix and go straight to the native
 * engine. Other keys are checked against a server whose JSON reply is cached in the "CCREngnie"
 * preferences and compared with the MD5 of the app's signing certificate and a deadline in
 * seconds. Instance fields set during init (mStorage, pkg, signature, appKey, mSecret, deadLine,
 * error) are read by later helpers, so mStorage must be assigned before getDeviceId runs. Several
 * helpers do network work on new threads, and results also go to the static CommonUtil.code and
 * its growing webLoginfo string.
 */
package pelrofen.pelrofen.pelrofen.pelrofen;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.pelrofen.ccrengine.CommonUtil;
import com.pelrofen.nativelib.BankCardScan;

import pelrofen.pelrofen.pelrofen.DeviceIdEncoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCardAuth {
    public static final String TAG = "SDK";

    /**
     * Result codes returned by the init methods. Server replies and native engine codes are mapped
     * onto these, but other integers can also come back: raw HTTP status codes from
     * authAndPostData, 302 and 303 from initIDCard, and unmapped native codes.
     */
    public static final int AUTH_SUCCESS = 0;
    public static final int ERROR_PACKAGENAME = 101;
    public static final int ERROR_APP_KEY = 102;
    public static final int ERROR_EXPIRED = 103;
    public static final int ERROR_DEVICE_NUM_LIMITED = 104;
    public static final int ERROR_SIGNATURE = 201;
    public static final int ERROR_INNER = 202;
    public static final int SERVER_ERROR = 203;
    public static final int INTERNET_ERROR = 204;
    public static final int ERROR_APP = 205;

    /**
     * The field is static and not final, so authAndPostData and authAndPostDataApi overwrite it
     * with the IPv6 host once useIPV6 is set. The change then holds for every later call from
     * every instance.
     */
    public static String APPAUTH_URL =
        "https://auth.example/bcr/BCRSDK_Update_Usage_2";
    public static String APPAUTH_URL_IPV6 =
        "https://auth-b.example/bcr/BCRSDK_Update_Usage_2";
    public boolean useIPV6 = false;
    /**
     * These pieces build the plain-text POST body: app_id, device_id and app_key on separate
     * lines.
     */
    public static String APPID_POST_ITEM = "app_id:";
    public static String DEVICE_POST_ITEM = "\ndevice_id:";
    public static String APPKEY_POST_ITEM = "\napp_key:";

    /**
     * These pieces form the query string appended to the authorization URL. The key and package
     * are appended without URL encoding.
     */
    public static String APPKEY_ITEM = "?app_key=";
    public static String APPID_ITEM = "&app_id=";

    public static String UPDATE_URL =
        "https://download.example/app/query_updates2";
    /**
     * Query parameter names for the usage report that report() sends as a GET request.
     */
    public static String UPDATE_CLIENT_ID = "?ID=";
    public static String UPDATE_PL = "&PL=";
    public static String UPDATE_PV = "&PV=";
    public static String UPDATE_PN = "&P=";
    public static String UPDATE_VE = "&VE=";
    public static String UPDATE_M = "&M=";
    public static String UPDATE_L = "&L=";
    public static String UPDATE_LANG = "&LANG=";

    /**
     * Controls whether getDeviceId asks TelephonyManager first, before it falls back to other
     * identifiers.
     */
    public boolean useDeviceId = true;
    public static final String VERSION = "1.0.10.20170505";

    /**
     * Set by initIDCardScan or initIDCard. getDeviceId and the report helpers dereference it, so
     * they can only run after one of those methods has run.
     */
    public SharedPreferences mStorage;
    public String pkg;
    public String sClientId;

    public String signature;
    public String appKey;

    public final String PREFERENCE_NAME = "CCREngnie";
    public final String KEY_DEVICEID = "DEVICEID";
    public final String KEY_AUTHINFO = "AUTHINFO";
    public final String KEY_AUTHINFO_OPEN = "AUTHINFOOPENNEW";

    public static String[] VERIFY_HOST_NAME_ARRAY = {};

    /**
     * Set to true only when the engine starts or authorization succeeds. Nothing in this class
     * resets it to false.
     */
    public boolean mCheckAvaiable = false;
    public boolean isNewKey = false;

    /**
     * Holds the "secret" from the last parsed authorization reply. In the open-API path it is
     * passed to initEngine as the engine key.
     */
    public String mSecret = "";

    public final int TYPE_NO_REPORT = 0;
    public final int TYPE_REPORT_EVERY_TIME = 1;
    public final int TYPE_REPORT_AFTER_YEAR = 2;
    public final int TYPE_REPORT_EVERY_WEEK = 3;
    /**
     * Comes from the digit just before the key's last dash (see getReportType). Any value other
     * than 1 or 2 sends no report, and that includes -1 for an unparsable digit.
     */
    public int type_of_report = TYPE_NO_REPORT;
    public final String sSdkName = "IDCardSDK";
    /**
     * The field is static, so a vendor id taken from one key by getVenodrId replaces it for every
     * instance. report() sends it as the VE parameter.
     */
    public static String sVendorId = "Acme";

    public String onlinekey = "";
    public String deviceId = "";
    /**
     * Expiry in epoch seconds, filled by checkContent. initIDCard compares it with the current
     * time in seconds.
     */
    public long deadLine = 0;
    /**
     * Starts at SERVER_ERROR (203) and changes only when checkContent parses a reply. Because of
     * this, an empty or non-JSON reply leaves the init result at 203. When the reply is JSON but
     * lacks "error", the value becomes -1.
     */
    public int error = SERVER_ERROR;
    public int credit = 0;
    public String msg = "";
    public String secret_id = "";
    public String package_id = "";

    private void debug(String _value) {
        Log.d(TAG, _value);
    }

    public boolean isUseDeviceId() {
        return useDeviceId;
    }

    public void setUseDeviceId(boolean _useDeviceId) {
        useDeviceId = _useDeviceId;
    }

    public boolean isUseIPV6() {
        return useIPV6;
    }

    public void setUseIPV6(boolean useipv6) {
        useIPV6 = useipv6;
    }

    public boolean isNewKey() {
        return isNewKey;
    }

    public void setNewKey(boolean isNewKey) {
        this.isNewKey = isNewKey;
    }

    public String getSDKVersion() {
        String pelrofenVersion = "Acme_Android_BankCardReco_SDK_v4.3.6.2022.03.09";
        if(isNewKey) {
            return pelrofenVersion;
        }
        return pelrofenVersion;
    }

    public String aesKeyValueString = "AES_KEY_PLACEHOLDER";

    /**
     * Falls back to the unencoded string if the charset is rejected, so callers always get a
     * non-null result for a non-null input.
     */
    private String urlencode(String orig) {
        try {
            return URLEncoder.encode(orig, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return orig;
        }
    }

    /**
     * Type 1 reports right away on a background thread. Type 2 reports only after the install-time
     * window in reportLogAfterYear has passed. Type 0, type 3 and -1 send nothing.
     */
    public void reportCheck(Context mContext, int type) {
        switch (type) {
            case TYPE_REPORT_EVERY_TIME:
                sendReport();
                break;
            case TYPE_REPORT_AFTER_YEAR:
                reportLogAfterYear(mContext);
                break;
            default:
                break;
        }
    }

    /**
     * This is the isNewKey path. Dashed keys skip server authorization. Keys without a dash must
     * start with "newAuth", otherwise 303 is returned. For those keys the cached or freshly
     * fetched server reply replaces appKey before the native engine is started with it.
     */
    private int initIDCard(Context mContext, String _appKey) {
        appKey = _appKey;
        mStorage = mContext.getSharedPreferences("CCREngnie", 0);

        pkg = mContext.getPackageName();
        signature = getSignature(mContext, pkg);
        // getSignature returns uppercase hex, and this path lowercases it before it is sent and
        // stored. initIDCardScan keeps it uppercase.
        signature = signature.toLowerCase();

        deviceId = getDeviceId(mContext);
        int code = 0;

        Log.e(TAG, "initIDCard: signature " + signature );
        Log.e(TAG, "initIDCard: pkg " + pkg);

        // For dashed keys the device id is blanked, so the native engine below gets an empty
        // device id.
        if(appKey.contains("-")){
            deviceId = "";
            type_of_report = getReportType(appKey);
            Log.d("Test---type_of_report", type_of_report +"");

            String venodrId = getVenodrId(appKey);
            if(venodrId!=null) {
                sVendorId = venodrId;
            }

            reportCheck(mContext, type_of_report);
        }else {
            // The original key is kept in onlinekey because checkContent will overwrite appKey
            // with the server's "appkey" value.
            onlinekey = _appKey;
            if (_appKey.startsWith("newAuth")) {
                long currentTime = System.currentTimeMillis() / 1000;
                // An empty cache means this is the first run, or that preferences were cleared, so
                // a fresh authorization is requested from the server.
                String data = mStorage.getString(KEY_AUTHINFO_OPEN, "");
                if ("".equals(data)) {
                    checkContent(getAppKey(mContext));
                } else {
                    checkContent(data);
                    // This fingerprint combines device, key, package and signature. getAppKey
                    // stores it when it applies, so a change in any of the four, or an expired
                    // deadLine, forces a reapplication.
                    String deviceId_onlinekey = deviceId + onlinekey + pkg + signature;
                    String preString = mStorage.getString("DEVICEID_ONLINEKEY", "");
                    if (currentTime > deadLine||!deviceId_onlinekey.equals(preString)) {
                        // clear() removes every key in this preferences file, including the stored
                        // DEVICEID. The next getDeviceId call therefore rebuilds and re-encodes
                        // the id.
                        mStorage.edit().clear().commit();
                        checkContent(getAppKey(mContext));
                    }
                }
                long cacheTime = mStorage.getLong("APP_KEY_CACHE_TIME", 0);
                // Starts an ApiCacheTask on a new thread and does not wait for it, so the check
                // below sees the error set by checkContent above.
                getAppKeyCache(mContext);
                // A non-zero server error stops init before the native engine is touched. The
                // value can also be 203 or -1; see the error field.
                if (error!=0) {
                    Log.e(TAG, "initIDCard: error " + error);
                    return error;
                }
            } else {
                return 303;
            }
        }

        String[] datapath = copyFile(mContext);
        // copyFile supplies the two data paths as elements 0 and 1, and the engine gets the
        // server-supplied appKey and the device id.
        code = BankCardScan.InitEngine(mContext, datapath[0], datapath[1], appKey, deviceId);
        // Native codes are mapped as follows: -1 becomes 102, -2 becomes 101, -3 becomes 103 and
        // -4 becomes 302. Both 1 and 0 mean success and return 0. Any other value is returned
        // unchanged.
        switch (code){
            case -1:
                code = BankCardAuth.ERROR_APP_KEY;
                break;
            case -2:
                code = BankCardAuth.ERROR_PACKAGENAME;
                break;
            case -3:
                code = BankCardAuth.ERROR_EXPIRED;
                break;
            case -4:
                code = 302;
                break;
            case 1:
                mCheckAvaiable = true;
                code = 0;
                break;
            // Case 0 falls through into default on purpose, so code stays 0.
            case 0:
                mCheckAvaiable = true;
            default:
                break;
        }
        // The result is published in the static CommonUtil.code so that other classes can read it
        // after init.
        CommonUtil.code = code;
        Log.e("acmelog:", CommonUtil.getPkgSigKeyLog(mContext,appKey));
        Log.e(TAG, "initIDCard: InitEngine " + code);
        return code;
    }

    /**
     * Open-API authorization with a cache. A valid cached reply returns success right away, and a
     * refresh is then started on a new thread through DeviceIdCipher. A missing, failed or expired
     * cache makes the caller wait for a network authorization instead.
     */
    private int openApiCheck(Context mContext, String _appKey) {
        SharedPreferences storage = mContext.getSharedPreferences(PREFERENCE_NAME, 0);
        String packageName = mContext.getPackageName();
        String packageSignature = getSignature(mContext, packageName);

        debug(" pkg " + packageName + " " + packageSignature);
        // localCheckApi returns 103 when nothing is cached. That result, like any other non-zero
        // one, leads to the blocking network path.
        int code = localCheckApi(mContext, packageSignature, storage);
        if (code != BankCardAuth.AUTH_SUCCESS) {
            code = authAndPostDataApi(mContext, packageName, _appKey, packageSignature, storage);
        } else {
            authAndPostDataInBackgroundApi(mContext, packageName, _appKey, packageSignature, storage);
        }
        return code;
    }


    /**
     * This is the legacy path. Suppose the last dash sits at index 30: the key is treated as an
     * offline key, and the engine gets the whole key. A key with no dash (lastIndexOf returns -1)
     * or with a dash before index 26 goes through openApiCheck, and the engine then gets the
     * server's secret.
     */
    public int initIDCardScan(Context mContext, String id) {
        // The key is passed through unchecked; a null key here is not caught by the null check
        // below.
        if (isNewKey)
            return initIDCard(mContext, id);

        appKey = id;

        if (appKey == null)
            return BankCardAuth.ERROR_APP_KEY;

        mStorage = mContext.getSharedPreferences(PREFERENCE_NAME, 0);
        pkg = mContext.getPackageName();
        signature = getSignature(mContext, pkg);

        debug(" pkg " + pkg + " " + signature);

        // getDeviceId reads mStorage, so it must be assigned before this call, as it is just
        // above.
        sClientId = getDeviceId(mContext);
        int code = 0;

        int lenIndex = appKey.lastIndexOf("-");
        Log.d("Test--linenum", "" + lenIndex);
        // A leading dash counts only if the key is at least 26 characters long. A dash anywhere
        // from index 26 on always qualifies.
        if ((lenIndex == 0 && appKey.length() >= 26)
                || lenIndex >= 26) {

            code = initEngine(mContext, appKey);

            Log.d("Test--Auth-code", "" + code);
            if (code == 0) {
                type_of_report = getReportType(appKey);
                Log.d("Test---type_of_report", type_of_report +"");

                String venodrId = getVenodrId(appKey);
                if(venodrId!=null) {
                    sVendorId = venodrId;
                }

                reportCheck(mContext, type_of_report);

                // For report types other than 0, the cached server authorization is checked as
                // well, and its result replaces the engine's result.
                if (type_of_report != TYPE_NO_REPORT)
                    code = localCheck(mContext, signature, mStorage);

                mCheckAvaiable = true;
            }
        } else {
            code = openApiCheck(mContext, appKey);

            if (code == 0) {
                mCheckAvaiable = true;
                // The engine's own return value is ignored here. The result comes only from the
                // open-API check.
                initEngine(mContext, mSecret);
            }
        }
        Log.d("Test--Auth-Finish---code", "" + code);
        CommonUtil.code = code;
        Log.d("acmelog:", CommonUtil.getPkgSigKeyLog(mContext,id));
        return code;
    }

    /**
     * Applies convert to every character after the last dash. Example: for a key ending "-nop",
     * the result is "abc". A dash at index 0 or no dash at all returns null, and callers then keep
     * the current sVendorId.
     */
    public static String getVenodrId(String appKey) {
        int index = appKey.lastIndexOf("-");
        if (index > 0) {
            try {
                String vendorId = appKey.substring(index + 1);
                char[] aiChar = new char[vendorId.length()];
                for (int i = 0; i < aiChar.length; i++) {
                    aiChar[i] = convert(vendorId.charAt(i));
                }
                String result = new String(aiChar);
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }else{
            return null;
        }

    }

    /**
     * Rotates ASCII letters by 13 within their own case and leaves all other characters alone.
     * Example: 'p' (112) plus 13 is 125, which is above 'z' (122), so it wraps to 125-122+97-1 =
     * 99, which is 'c'. Applying the function twice gives back the original letter.
     */
    public static char convert(final char ch) {
        char rs = ch;
        if (ch >= 'a' && ch <= 'z') {
            rs += 13;
            // The wrap expression keeps the result inside 'a'..'z'. Because 13 is less than 26, at
            // most one wrap is ever needed.
            rs = (char) (rs > (char) 'z' ? (rs - (char) 'z' + (char) 'a' - 1) : rs);
        } else if (ch >= 'A' && ch <= 'Z') {
            rs += 13;
            rs = (char) (rs > (char) 'Z' ? (rs - (char) 'Z' + (char) 'A' - 1) : rs);
        }
        return rs;
    }

    /**
     * Returns true when the device lacks either a permanent menu key or a hardware back key.
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        return !hasMenuKey || !hasBackKey;
    }

    /**
     * 检查是否有响应的年月
     */
    public static String getExpireDate(String appKey) {
        // With a dash at index i, the five characters from i-6 to i-2 are read, skipping the
        // character just before the dash. Without a dash, characters 20 to 24 are read. If those
        // five are "25000", hex gives 151552, and 20002000 plus that is 20153552, which is
        // returned. "24000" gives 20149456, which is below 20150000, so null is returned.
        int index = appKey.lastIndexOf("-");
        int start, end;
        try {
            if (index > 0) {
                start = index - 6;
                end = index - 1;
            } else {
                start = 20;
                end = 25;
            }

            String yearString = appKey.substring(start, end);
            int i_year = Integer.parseInt(yearString, 16);
            i_year = 20002000 + i_year;
            if (i_year < 20150000)
                return null;

            return i_year + "";
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "error";
        }
    }

    /**
     * 从 appKey 中读取上报类型
     */
    public static int getReportType(String appKey) {
        try {
            int index = appKey.lastIndexOf("-");
            int final_token = -1;
            String tokenString = "";
            // The report type is the single character just before the last dash, or the key's last
            // character when no dash is found past index 0. Example: "…7-xyz" gives 7, and a
            // letter in that spot gives -1.
            if (index > 0) {
                tokenString = appKey.substring(index - 1, index);
                final_token = Integer.parseInt(tokenString);
            } else {
                int length = appKey.length();
                tokenString = appKey.substring(length - 1, length);
                final_token = Integer.parseInt(tokenString);
            }
            return final_token;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public String[] copyFile(Context mContext) {
        throw null;
    }

    /**
     * Sends one usage report as a GET request with a 3-second connect and read timeout. Only the
     * response code is read, and it is just logged. Any failure, URL building included, is
     * swallowed and logged. The return value is null in every case.
     */
    final String report() {
        try {
            String clientId = sVendorId;
            String mSdkName = sSdkName;
            String platform = "Android" + Build.VERSION.RELEASE;
            String model = Build.MODEL;
            Locale locale = Locale.getDefault();
            String lang = locale.toString().toLowerCase();
            // The lowercased locale is cut to at most five characters. For example, "en_US"
            // becomes "en_us", and "zh_CN_#Hans" becomes "zh_cn".
            lang = lang.subSequence(0, lang.length() <= 5 ? lang.length() : 5).toString();
            StringBuffer sb = new StringBuffer()
                    .append(UPDATE_URL)
                    .append(UPDATE_CLIENT_ID)
                    .append(urlencode(sClientId))
                    .append(UPDATE_PL)
                    .append(urlencode(platform))
                    .append(UPDATE_PV)
                    .append(VERSION).append(UPDATE_PN)
                    .append(mSdkName)
                    .append(UPDATE_VE)
                    .append(clientId)
                    .append(UPDATE_M)
                    .append(urlencode(model))
                    .append(UPDATE_L).append(locale.getCountry())
                    .append(UPDATE_LANG).append(lang);


            URL url = new URL(sb.toString());
            HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

            conn.setConnectTimeout(3000);
            conn.setReadTimeout(3000);
            int result = conn.getResponseCode();
            conn.disconnect();
            Log.d("report info: ", "" + sb.toString());
            Log.d("report code", "" + result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Blocking authorization for the legacy path. A 200 reply is cached under AUTHINFO and checked
     * with first=true, so a server error or a signature mismatch is returned. Any other HTTP
     * status is returned as the result itself; a 500, for example, returns 500. Exceptions return
     * INTERNET_ERROR.
     */
    final int authAndPostData(Context context, String pkg, String appKey,
                              String signature, SharedPreferences storage) {

        HttpsURLConnection conn = null;
        try {
            // getDeviceId needs mStorage, and it may generate and store a new id here if the
            // cached one is missing.
            StringBuffer postData = new StringBuffer()
                    .append(APPID_POST_ITEM).append(pkg)
                    .append(DEVICE_POST_ITEM).append(getDeviceId(context))
                    .append(APPKEY_POST_ITEM).append(appKey);

            StringBuffer urlStr = new StringBuffer();

            if (useIPV6) {
                APPAUTH_URL = APPAUTH_URL_IPV6;
            }

            urlStr.append(APPAUTH_URL).append(APPKEY_ITEM).append(appKey).append(APPID_ITEM).append(pkg);

            // Each call appends the request, and below it the status and body, to the static
            // webLoginfo string. The string is never trimmed in this class, so it grows with every
            // attempt.
            CommonUtil.webLoginfo = CommonUtil.webLoginfo+postData.toString()+"\n"+urlStr.toString();

            conn = (HttpsURLConnection) new URL(urlStr.toString()).openConnection();
            conn.setRequestMethod("POST");

            OutputStream out = conn.getOutputStream();
            out.write(postData.toString().getBytes());

            int statusCode = conn.getResponseCode();
            CommonUtil.webLoginfo = CommonUtil.webLoginfo+"\n"+statusCode+"\n";
            Log.d("Test---HTTP--CODE", "" + statusCode);

            // The reply is cached before it is checked. Even a reply carrying a server error is
            // stored and will be seen by the next localCheck.
            if (statusCode == 200) {
                InputStream input = conn.getInputStream();

                String ret = readContent(input);

                CommonUtil.webLoginfo = CommonUtil.webLoginfo+ret+"\n";

                saveAuthInfo(ret, storage);
                int code = authCheck(ret, signature, context, pkg, appKey, true);

                return code;
            }
            return statusCode;
        } catch (UnknownHostException ue) {
            CommonUtil.webLoginfo = CommonUtil.webLoginfo+ue.getMessage()+"\n";
        } catch (Exception e) {
            CommonUtil.webLoginfo = CommonUtil.webLoginfo+ e.getMessage()+"\n";
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return INTERNET_ERROR;
    }

    /**
     * Blocking authorization for the open-API path. A 200 reply is cached under AUTHINFOOPENNEW
     * and checked with authCheckApi. Any other status becomes SERVER_ERROR (203), and exceptions
     * become INTERNET_ERROR (204).
     */
    final int authAndPostDataApi(Context context, String pkg, String id,
                                 String signature, SharedPreferences storage) {

        HttpsURLConnection conn = null;
        try {
            StringBuffer postData = new StringBuffer()
                    .append(APPID_POST_ITEM).append(pkg)
                    .append(DEVICE_POST_ITEM).append(getDeviceId(context))
                    .append(APPKEY_POST_ITEM).append(id);

            StringBuffer urlStr = new StringBuffer();

            if (useIPV6) {
                APPAUTH_URL = APPAUTH_URL_IPV6;
            }

            urlStr.append(APPAUTH_URL).append(APPKEY_ITEM).append(id).append(APPID_ITEM).append(pkg);

            URL url = new URL(urlStr.toString());

            CommonUtil.webLoginfo = CommonUtil.webLoginfo+postData.toString()+"\n"+urlStr.toString();

            if (url.getProtocol().toUpperCase().equals("HTTPS")) {
                trustAllHosts();
                HttpsURLConnection https = (HttpsURLConnection) url
                        .openConnection();
                https.setHostnameVerifier(createInsecureHostnameVerifier());
                conn = https;
            } else {
                conn = (HttpsURLConnection) url.openConnection();
            }
            conn.setRequestMethod("POST");

            // setDoOutput(true) must come before getOutputStream so the request body can be
            // written.
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            out.write(postData.toString().getBytes());

            int statusCode = conn.getResponseCode();
            CommonUtil.webLoginfo = CommonUtil.webLoginfo+statusCode+"\n";

            if (statusCode == 200) {
                InputStream input = conn.getInputStream();

                String ret = readContent(input);

                CommonUtil.webLoginfo = CommonUtil.webLoginfo+ret+"\n";

                saveAuthInfoApi(ret, storage);
                int code = authCheckApi(ret, signature);

                return code;
            }
            return SERVER_ERROR;
        } catch (UnknownHostException ue) {
            CommonUtil.webLoginfo = CommonUtil.webLoginfo+ue.getMessage()+"\n";
        } catch (Exception e) {
            CommonUtil.webLoginfo = CommonUtil.webLoginfo+ e.getMessage()+"\n";
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return INTERNET_ERROR;
    }

    /**
     * Runs authAndPostData on a new thread and discards its result. The only lasting effect is the
     * cached reply written by saveAuthInfo.
     */
    private void authAndPostDataInBackground(
            final Context context, final String pkg,
            final String id,
            final String signature, final SharedPreferences storage) {
        new Thread(new Runnable() {
            public void run() {
                authAndPostData(context, pkg, id, signature, storage);
            }
        }).start();
    }

    /**
     * Runs a DeviceIdCipher built from this instance and the same arguments on a new thread. The
     * caller does not wait for it.
     */
    private void authAndPostDataInBackgroundApi(
            final Context context, final String pkg,
            final String id,
            final String signature, final SharedPreferences storage) {
        new Thread(new DeviceIdCipher(this, context, pkg, id,
                signature, storage)).start();
    }

    /**
     * Returns the cached id only when it is exactly 64 characters long. Otherwise it tries four
     * sources in turn: the telephony id (when useDeviceId is set), the system property
     * ro.serialno, ANDROID_ID, and finally the current time in milliseconds. The chosen value is
     * passed through DeviceIdEncoder.encode and stored.
     */
    public String getDeviceId(Context context) {
        SharedPreferences storage = mStorage;
        String deviceId = storage.getString(KEY_DEVICEID, null);

        if (deviceId == null || deviceId.length() != 64) {
            // a stored id of the wrong length is not reused
            deviceId = null;
            try {
                // Any exception from TelephonyManager, such as one thrown when the app lacks
                // permission, is logged, and the next source is tried.
                if (isUseDeviceId()) {
                    TelephonyManager tm = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    deviceId = tm.getDeviceId();
                }
            } catch (Exception e) {
                Log.d("TelephonyManager", "TelephonyManager error");
            }
            // Besides an empty id, an id with more than ten '0' characters is also replaced; see
            // isZeros.
            if (TextUtils.isEmpty(deviceId) || isZeros(deviceId)) {
                try {
                    Class<?> c = Class.forName("android.os.SystemProperties");
                    Method get = c.getMethod("get", String.class);
                    deviceId = (String) get.invoke(c, "ro.serialno");
                } catch (Exception e) {
                    Log.d("ro.serialno", "ro.serialno error");
                }
            }
            if (TextUtils.isEmpty(deviceId)) {
                String androidId = Settings.Secure.getString(
                        context.getContentResolver(), Settings.Secure.ANDROID_ID);
                deviceId = androidId;
            }
            // The timestamp fallback makes the result non-empty, but a new value is produced on
            // each call until an encoded id of length 64 is stored.
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = System.currentTimeMillis() + "";
            }
            // If encoding fails, the unencoded id is stored. Its length will usually not be 64, so
            // the next call rebuilds it.
            try {
                deviceId = DeviceIdEncoder.encode(deviceId, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            storage.edit()
                    .putString(KEY_DEVICEID, deviceId).commit();
            return deviceId;
        }
        return deviceId;
    }

    /**
     * POSTs the body as JSON and returns the response lines joined without separators. Any failure
     * is logged and returns whatever was read so far, often "". Callers such as checkContent then
     * fail to parse it and keep their previous field values.
     */
    public String sendPost(String url,String body){
        OutputStreamWriter out = null;
        BufferedReader in = null;
        StringBuilder sb = new StringBuilder();
        try {
            URL postUrl = new URL(url);
            // 打开和URL之间的连接
            HttpURLConnection connection = (HttpURLConnection) postUrl.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("connection", "keep-alive");
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(true);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.connect();
            out = new OutputStreamWriter(connection.getOutputStream());
            out.write(body);
            out.flush();
            in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                sb.append(new String(line.getBytes(),"UTF_8"));
            }
            in.close();
            connection.disconnect();
        } catch (Exception e) {
            Log.e(TAG, "sendPost: "+e );
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                Log.e(TAG, "sendPost: "+ex );
            }
        }
        return sb.toString();
    }

    /**
     * Starts the engine with a key or secret and maps the native codes: -1 becomes 102, -2 becomes
     * 205, -3 becomes 103, and 1 becomes 0. Any other code, 0 included, is returned unchanged.
     */
    private int initEngine(Context context, String secret) {
        String[] datapath = copyFile(context);
        int code = BankCardScan.InitEngineOld(context, datapath[0],
                datapath[1], secret);
        Log.d("GetVersion", BankCardScan.GetVersion());
        if (code == -1) {
            return BankCardAuth.ERROR_APP_KEY;
        } else if (code == -2) {
            return BankCardAuth.ERROR_APP;
        } else if (code == -3) {
            return BankCardAuth.ERROR_EXPIRED;
        } else if (code == 1) {
            return 0;
        }
        return code;
    }

    private boolean isOpenApiKey(String key) {
        return key.contains("-");
    }

    /**
     * With a cached AUTHINFO reply, the result of authCheck in cache mode is returned. With no
     * cache, a background authorization is started and AUTH_SUCCESS is returned at once, so a
     * first run succeeds before the server has answered.
     */
    private int localCheck(Context context, String signature,
                           SharedPreferences mDefault) {
        String content = mDefault.getString(KEY_AUTHINFO, null);
        if (!TextUtils.isEmpty(content)) {
            Log.d("Test--Local-content",""+content.length());
            return authCheck(content, signature, context, pkg, appKey, false);
        } else {
            Log.d("Test-Local-No-content","");
            authAndPostDataInBackground(context, pkg, appKey, signature,
                    mStorage);
        }
        return AUTH_SUCCESS;
    }

    /**
     * Unlike localCheck, a missing cache is treated as expired (103), and openApiCheck then
     * authorizes over the network and waits for it.
     */
    private int localCheckApi(Context context, String signature,
                              SharedPreferences mDefault) {
        String content = mDefault.getString(KEY_AUTHINFO_OPEN, null);
        if (!TextUtils.isEmpty(content)) {
            return authCheckApi(content, signature);
        } else {
            return BankCardAuth.ERROR_EXPIRED;
        }
    }

    /**
     * Parses a server reply and stores its secret in mSecret. With first=true (a fresh reply), a
     * non-zero "error" is returned as is. Otherwise the result is a signature check. With
     * first=false (the cached reply), other server errors and mismatches are not checked, and 0 is
     * returned unless the reply is unparsable, which gives 202.
     */
    private int authCheck(String content, String signature, Context context,
                          String pkg, String appKey, boolean first) {
        try {
            JSONObject json = new JSONObject(content);
            // optInt and optLong give 0 for missing keys. A reply without "deadLine" therefore
            // counts as already past its deadline.
            int errorId = json.optInt("error");
            String secret = json.optString("secret");
            long deadLine = json.optLong("deadLine");
            mSecret = secret;
            Log.d("Test-Local--content--detail:", "error:"+errorId+",deadLine"+deadLine);
            if (first) {
                if (errorId == 0) {
                    Log.d("secret:", "signature：" + signature);
                    // The secret is compared after removing colons and uppercasing it. For
                    // example, "ab:cd:ef" becomes "ABCDEF". It has to equal the uppercase hex
                    // signature exactly, and an empty secret skips the comparison.
                    if (!TextUtils.isEmpty(secret)
                            && !TextUtils.equals(signature, secret.replace(":", "").toUpperCase())) {
                        Log.d("secret:", "signature：" + signature);
                        return BankCardAuth.ERROR_SIGNATURE;
                    }
                    return 0;
                } else {
                    return errorId;
                }
            }
            // A cached reply recording an expiry error triggers a blocking reauthorization, and
            // that result is returned.
            if (errorId == ERROR_EXPIRED) {
                return authAndPostData(context, pkg, appKey,
                        signature, mStorage);
            }

            long currentTime = System.currentTimeMillis() / 1000;
            String strDate = stampToDate(1000 * deadLine + "");
            Log.d("Test-Time:deadLine date:", ""+strDate);
            Log.d("Test-Time:", "currentTime:"+currentTime+",deadLine："+deadLine);
            // A cached reply past its deadline still returns 0 this time. The refresh runs in the
            // background and only updates the cache for later calls.
            if (currentTime > deadLine) {
                authAndPostDataInBackground(context, pkg, appKey, signature,
                        mStorage);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_INNER;
        }
        return 0;
    }

    /**
     * Unlike authCheck, this fails immediately on a server error, a signature mismatch, or a
     * deadline in seconds that has already passed. The deadline check returns 103, and that sends
     * openApiCheck to the network.
     */
    private int authCheckApi(String content, String signature) {
        try {
            JSONObject json = new JSONObject(content);
            int errorId = json.optInt("error");
            String secret = json.optString("secret");
            long deadLine = json.optLong("deadLine");
            mSecret = secret;

            long currentTime = System.currentTimeMillis() / 1000;
            if (errorId == 0) {
                if (!TextUtils.isEmpty(secret)
                        && !TextUtils.equals(signature, secret.replace(":", "").toUpperCase())) {
                    return BankCardAuth.ERROR_SIGNATURE;
                }
            } else {
                return errorId;
            }

            if (currentTime > deadLine) {
                return ERROR_EXPIRED;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_INNER;
        }
        return 0;
    }

    /**
     * commit() writes synchronously, so the cache is on disk before authCheck runs on the same
     * reply.
     */
    private void saveAuthInfo(String content, SharedPreferences mDefault) {
        Log.d("Test---HTTP--saveAuthInfo",""+content.length());
        mDefault.edit().putString(KEY_AUTHINFO, content).commit();
    }

    private void saveAuthInfoApi(String content, SharedPreferences mDefault) {
        Log.d("Test---HTTP--saveAuthInfo--OPNE",""+content.length());
        mDefault.edit().putString(KEY_AUTHINFO_OPEN, content).commit();
    }

    /**
     * Each line is followed by "\n", so the result ends with a newline. The JSON parsing done by
     * callers ignores it.
     */
    private String readContent(InputStream input) throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(input));
        String line;
        StringBuffer sb = new StringBuffer();

        while ((line = br.readLine()) != null) {
            sb.append(line + "\n");
        }

        return sb.toString();
    }

    /**
     * Produces uppercase hex, two characters per byte, so an MD5 digest becomes 32 characters.
     */
    private String byteArrayToHex(byte[] byteArray) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'A', 'B', 'C', 'D', 'E', 'F'};
        char[] resultCharArray = new char[byteArray.length * 2];
        int index = 0;
        for (byte b : byteArray) {
            // The mask with 0xf makes the shift right for negative bytes. For -1 (0xFF), -1 >> 4
            // is still -1, and masking gives 15, which is 'F'.
            resultCharArray[index++] = hexDigits[b >> 4 & 0xf];
            resultCharArray[index++] = hexDigits[b & 0xf];
        }
        return new String(resultCharArray);
    }

    public static final HostnameVerifier createInsecureHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    public static void trustAllHosts() {
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, null);
            HttpsURLConnection
                    .setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (GeneralSecurityException e) {
            throw new AssertionError();
        }
    }

    /**
     * Returns the uppercase MD5 hex of the first signing certificate. When the package has no
     * signatures or the lookup throws, it returns null.
     */
    private String getSignature(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            if (signatures.length > 0) {
                return stringMD5(signatures[0].toByteArray());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null if MD5 is not available or hashing fails.
     */
    private String stringMD5(byte[] bytes) {
        try {
            MessageDigest messageDigest = MessageDigest
                    .getInstance("MD5");
            messageDigest.update(bytes);
            return byteArrayToHex(messageDigest.digest());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Runs report() on a new thread so the network call does not block init.
     */
    public void sendReport() {
        new Thread(new Runnable() {
            public void run() {
                report();
            }
        }).start();
    }

    /**
     * On the first call the current time is stored as the install time. Later calls report only
     * once the current time passes the install time plus the fixed offset below, in milliseconds.
     * Each call after that point reports again.
     */
    public void reportLogAfterYear(Context context) {
        long installTime = mStorage.getLong("PELROFEN-SDK-INSTALL-TIME", -1);
        if (installTime == -1) {
            installTime = System.currentTimeMillis();
            mStorage.edit()
                    .putLong("PELROFEN-SDK-INSTALL-TIME", installTime).commit();
        }
        // Both sides are in milliseconds because installTime comes from System.currentTimeMillis.
        long deadLine = 1471228928 + installTime;
        if (System.currentTimeMillis() > deadLine) {
            sendReport();
        }
    }

    /**
     * Takes a millisecond timestamp as a decimal string and formats it in the device's default
     * time zone. authCheck passes deadLine times 1000 because deadLine is in seconds.
     */
    public static String stampToDate(String s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lt = new Long(s);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * Counts '0' characters anywhere in the string, not only runs of them. A 15-digit id with 11
     * zeros counts as zeros, while one with exactly 10 does not. Null also counts as zeros.
     */
    private boolean isZeros(String deviceId) {
        if (deviceId == null) {
            return true;
        }
        char[] devices = deviceId.toCharArray();
        int num = 0;
        for (char c : devices) {
            if (c == '0') {
                num++;
            }
        }
        return num > 10;
    }

    final String getAppKey(Context context) {

        try {
            // The fingerprint is stored before the request is sent, so initIDCard's later
            // comparison uses it even when the request fails.
            mStorage.edit().putString("DEVICEID_ONLINEKEY", deviceId + onlinekey + pkg + signature).commit();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deviceid", deviceId);
            jsonObject.put("online_key", onlinekey);
            jsonObject.put("package_id", pkg);
            jsonObject.put("secret_id", signature);
            // The request carries the device id, online key, package and signature, plus a value
            // that BankCardScan.GenerateSignature derives from the device id and online key.
            jsonObject.put("signature_md5", BankCardScan.GenerateSignature(context, deviceId, onlinekey));

            // The reply body is returned unparsed, and checkContent reads it afterwards. A failed
            // request yields "".
            String content = sendPost("https://api.example/boss/sdk/authorization/apply", jsonObject.toString());
            return content;

        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * Starts an ApiCacheTask on a new thread and returns without waiting for it.
     */
    private void getAppKeyCache(Context context) {
        new Thread(new ApiCacheTask(this, context)).start();
    }

    /**
     * Copies a reply's fields into instance state. A missing key resets its field to a default,
     * and a missing "error" becomes -1. When the content is not JSON at all, every field keeps its
     * previous value.
     */
    private void checkContent(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            credit = jsonObject.has("credit") ? jsonObject.getInt("credit") : 0;
            deadLine = jsonObject.has("deadLine") ? jsonObject.getLong("deadLine") : 0;
            msg = jsonObject.has("msg") ? jsonObject.getString("msg") : "";
            secret_id = jsonObject.has("secret_id") ? jsonObject.getString("secret_id") : "";
            package_id = jsonObject.has("package_id") ? jsonObject.getString("package_id") : "";
            // This overwrites appKey, and initIDCard then passes appKey to the native engine. A
            // reply with no "appkey" leaves the engine an empty key.
            appKey = jsonObject.has("appkey") ? jsonObject.getString("appkey") : "";
            // getInt and getLong throw when a key is present with a value of the wrong type. In
            // that case the fields after it keep their previous values, including this error
            // field.
            error = jsonObject.has("error") ? jsonObject.getInt("error") : -1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
