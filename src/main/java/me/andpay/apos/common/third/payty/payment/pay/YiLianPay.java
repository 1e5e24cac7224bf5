/*
 * Hands a payment to the Payeco plugin and turns its callback into TiPayCallback calls, through a
 * lazily created singleton. pay passes the Activity and params to PayecoPluginPayIn.doPay
 * unchanged. The anonymous callback reads either the plugin error fields or the JSON response
 * body. From these it calls payFailed or paySuccess, or makes no call for a pending result.
 */
package me.andpay.apos.common.third.payty.payment.pay;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.payeco.android.plugin.PayecoPluginPayCallBack;
import com.payeco.android.plugin.PayecoPluginPayIn;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.common.third.payty.payment.base.TiPay;
import me.andpay.apos.common.third.payty.payment.callback.TiPayCallback;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 易联支付
 */

public class YiLianPay implements TiPay{

    public static final String TAG = "YiLianPay";

    private static class YiLianPayHolder {
        private static final YiLianPay INSTANCE = new YiLianPay();
    }

    private YiLianPay() {}

    public static final YiLianPay getInstance() {
        return  YiLianPayHolder.INSTANCE;
    }

    @Override
    public void pay(Activity activity, Map<String, Object> params, TiPayCallback tiPayCallback) {
        PayecoPluginPayIn.doPay(activity, params, new PayecoPluginPayCallBack() {
            @SuppressLint("ShowToast")
            @Override
            public void callBack(String resp, String errorCode, String errorMsg) {
                // A null errorCode means the plugin returned a response body; a non-null code goes
                // to the else branch and reports errorMsg, or a default text when errorMsg is
                // blank.
                if (errorCode == null) {
                    // 支付结果回调
                    String respCode = null;
                    String respDesc = null;
                    try {
                        // getString throws JSONException when respCode or respDesc is absent, so
                        // even a 0000 response without respDesc ends in the default-message
                        // payFailed below.
                        JSONObject jso = new JSONObject(resp);
                        respCode = jso.getString("respCode");
                        respDesc = jso.getString("respDesc");
                        // W101 leaves the payment unresolved, and neither callback method is
                        // invoked for it.
                        if ("W101".equals(respCode)) {
                            // 等待支付状态，待进一步确认
                        } else {
                            if(!"0000".equals(respCode)) {	// 支付失败
                                if(StringUtil.isBlank(respDesc)) {
                                    respDesc = "支付异常，请稍后重试";
                                }
                                tiPayCallback.payFailed(respDesc);
                            } else {							// 支付成功
                                // Status is read before paySuccess, so a 0000 response lacking
                                // Status reports failure instead of success.
                                String status = jso.getString("Status");
                                Map<String, Object> infoMap = new HashMap<>();
                                infoMap.put("respCode", respCode);
                                infoMap.put("respDesc", respDesc);
                                infoMap.put("status", status);
                                tiPayCallback.paySuccess(infoMap);
                                //发送日志
                                Map<String, String> logParams = new HashMap<>();
                                logParams.put("respJson", resp);
                                // The raw response is published only after paySuccess returns, and
                                // only on the success path.
                                EventPublisherManager.getInstance().publishOriginalEvent("u_fp_yilian_success", logParams);
                            }
                        }
                    } catch (JSONException e) {
                        tiPayCallback.payFailed("支付异常，请稍后重试");
                    }
                    return;
                } else {
                    if(StringUtil.isBlank(errorMsg)) {
                        errorMsg = "支付异常，请稍后重试";
                    }
                    tiPayCallback.payFailed(errorMsg);
                }
            }
        });
    }
}
