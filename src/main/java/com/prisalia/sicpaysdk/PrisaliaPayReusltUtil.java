/*
 * Builds the JSON payment results used across the SDK, each holding a resp_code and a resp_desc.
 * It returns them to the caller by finishing the activity with RESULT_OK and the JSON as the
 * prisaliaPayResult string extra.
 */
package com.prisalia.sicpaysdk;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class PrisaliaPayReusltUtil {

    public static final int PRISALIA_SDK_REQUST_PAY = 0xff02;

    public static JSONObject buildSuccessWithOrderInfo(JSONObject orderInfo) {
        // Starts from code 00 and adds the order fields; optString turns any absent field into an
        // empty string.
        JSONObject resultData = buildResultData(true, "支付成功");
        try {
            resultData.put("order_no", orderInfo.optString("OrderNo"));
            resultData.put("pay_no", orderInfo.optString("PayNo"));
            resultData.put("amount", orderInfo.optString("ConvertAmount"));
            resultData.put("user_name", orderInfo.optString("UserName"));
            resultData.put("user_mobile", orderInfo.optString("UserMobile"));
        } catch (JSONException e) {
        }
        return resultData;
    }

    public static JSONObject buildResultData(boolean result, String resultMsg) {
        // Maps true to 00 and false to 99, e.g. buildResultData(false, msg) gives resp_code 99.
        return buildResultData(result ? "00" : "99", resultMsg);
    }

    public static JSONObject buildResultData(String resultCode, String resultMsg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("resp_code", resultCode);
            jsonObject.put("resp_desc", resultMsg);
        } catch (JSONException e) {
            jsonObject = new JSONObject();
        }
        return jsonObject;
    }

    public static void back(@NonNull Activity activity, @NonNull JSONObject resultData) {
        Intent intent = new Intent();
        intent.putExtra("prisaliaPayResult", resultData.toString());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
