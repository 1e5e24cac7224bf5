/*
 * Starts a PrisaliaCenter payment through a lazily created singleton. pay parses the JSON string
 * stored under GHTPay in params and copies four merchant and token fields into a new request. It
 * adds fixed business code, access type and bank code values, then passes the request with the
 * Activity to startPrisalia.
 */
package me.andpay.apos.common.third.payty.payment.pay;

import android.app.Activity;
import android.util.Log;

import com.prisalia.sicpaysdk.PrisaliaCenter;

import java.util.Map;

import me.andpay.apos.common.third.payty.payment.base.TiPay;
import me.andpay.apos.common.third.payty.payment.callback.TiPayCallback;

import org.json.JSONObject;

/**
 * 高汇通支付
 */

public class GaoHuiTongPay implements TiPay {

    public static final String TAG = "GaoHuiTongPay";

    /**
     * INSTANCE is built only when getInstance first touches this holder, and JVM class
     * initialization creates it once.
     */
    private static class GaoHuiTongPayHolder {
        private static final GaoHuiTongPay INSTANCE = new GaoHuiTongPay();
    }

    private GaoHuiTongPay() {}

    public static final GaoHuiTongPay getInstance() {
        return GaoHuiTongPay.GaoHuiTongPayHolder.INSTANCE;
    }

    @Override
    public void pay(Activity activity, Map<String, Object> params, TiPayCallback tiPayCallback) {
        // The GHTPay value is cast to String outside the try block, so a non-String value throws
        // ClassCastException to the caller.
        JSONObject requestParam = new JSONObject();
        //设置请求数据
        String jsonString = (String)params.get("GHTPay");
        Log.e(TAG, "pay");
        // Any exception here is only printed: startPrisalia is skipped and tiPayCallback is not
        // called from this method.
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            requestParam.put("busi_code", "PRE_PAY");
            // JSONObject.get throws JSONException for an absent key, so any of these four fields
            // missing skips startPrisalia.
            requestParam.put("merchant_no", jsonObject.get("merchant_no"));               //商户编码
            requestParam.put("terminal_no", jsonObject.get("terminal_no"));                //终端号
            requestParam.put("token_id", jsonObject.get("token_id"));
            requestParam.put("child_merchant_no", jsonObject.get("child_merchant_no"));           //子商户号
            requestParam.put("access_type", "2");
            requestParam.put("bank_code", "CREDITQBY");
            PrisaliaCenter.startPrisalia(activity,requestParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
