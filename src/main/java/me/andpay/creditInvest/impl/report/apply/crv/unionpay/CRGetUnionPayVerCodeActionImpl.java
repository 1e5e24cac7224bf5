/*
 * Makes two form POSTs to the remote cashier service and turns the JSON replies into result
 * objects. checkCardNumber reports the card's bank number, a card-type code, and the state of each
 * verification factor. It also publishes start and then success or failed events.
 * getUnionPayMobileVerCode asks for an SMS code and sets expiry, CVN2 and password policy flags
 * from the account's card type. It compares that card type with the same "01" code that
 * checkCardNumber gives credit cards. Both look up URL and headers by this class and the method
 * name, and add a Referer that carries the transaction number.
 */
package me.andpay.creditInvest.impl.report.apply.crv.unionpay;

import java.util.HashMap;

import me.andpay.cordova.plugin.network.CDVOkHttpClient;
import me.andpay.credit.api.anno.CRHttpHeader;
import me.andpay.credit.api.anno.CRURLActionName;
import me.andpay.credit.api.anno.CRURLHost;
import me.andpay.credit.api.common.CRCommonStringResult;
import me.andpay.credit.api.report.apply.crv.CRUserAccountInfo;
import me.andpay.credit.api.report.apply.crv.unionpay.CRCheckCardNumberInfo;
import me.andpay.credit.api.report.apply.crv.unionpay.CRCheckCardNumberResult;
import me.andpay.credit.api.report.apply.crv.unionpay.CRGetUnionPayVerCodeAction;
import me.andpay.credit.api.util.CRHttpRequestUtil;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

@CRURLHost(hostName = "https://cashier.95516.com/")
public class CRGetUnionPayVerCodeActionImpl implements CRGetUnionPayVerCodeAction {

    @Override
    @CRURLActionName(actionName = "b2c/ajax/queryCardCollections.action")
    @CRHttpHeader(key = {})
    public CRCheckCardNumberResult checkCardNumber(CRCheckCardNumberInfo info) {
        CRCheckCardNumberResult result = new CRCheckCardNumberResult();
        EventPublisherManager.getInstance().publishUserDefinedEvent("ci_checkCardNumber_start", null);
        String url = CRHttpRequestUtil.getUrl(CRGetUnionPayVerCodeActionImpl.class, "checkCardNumber");
        HashMap<String, String> urlParams = CRHttpRequestUtil.getUrlParams(info);
        HashMap<String, String> headers = CRHttpRequestUtil.getHeaders(CRGetUnionPayVerCodeActionImpl.class, "checkCardNumber");
        // Referer is added by hand because the annotation lists no header keys; it embeds the
        // caller's transNumber.
        headers.put("Referer", "https://cashier.95516.com/b2c/showIdVerify.action?transNumber=" + info.getTransNumber());

        HashMap<String, String> formData = CRHttpRequestUtil.getFormData(info);

        //获取当前的银行卡验证状态
        String responseBody = CDVOkHttpClient.getDefault().post(url, formData, headers, urlParams);

        // A null or empty body is treated as failure with a fixed message, and no JSON parse is
        // tried.
        if (responseBody == null || responseBody.length() <= 0) {
            result.setSuccess(false);
            result.setMessage("卡号检测失败");
        } else {

            HashMap<String, Object> responseMap = JacksonSerializer.newPrettySerializer().deserialize(HashMap.class, responseBody);

            // The reply must carry a boolean success field; the cast unboxes it, so an absent key
            // would throw.
            boolean success = (boolean) responseMap.get("success");
            if (success) {
                result.setSuccess(true);
                HashMap<String, Object> message = (HashMap<String, Object>) responseMap.get("message");

                result.setBankNo((String) message.get("bankNo"));

                // Only the exact value "CreditCard" maps to "01"; any other or absent cardType
                // becomes "02".
                if ("CreditCard".equals(message.get("cardType"))) {
                    result.setCardType("01");
                } else {
                    result.setCardType("02");
                }

                HashMap<String, Object> verifyFactor = (HashMap<String, Object>) message.get("verifyFactor");
                // Concatenating with "" turns each factor into a string, so an absent factor is
                // stored as "null".
                result.setCardNoState((verifyFactor.get("cardNo") + ""));
                result.setExpireState((verifyFactor.get("expire") + ""));
                result.setCvn2State((verifyFactor.get("cvn2") + ""));
                result.setCredentialState((verifyFactor.get("credential") + ""));
                result.setNameState((verifyFactor.get("name") + ""));
                result.setMobileState((verifyFactor.get("mobile") + ""));
                result.setPasswordState((verifyFactor.get("password") + ""));
                result.setSmsCodeState((verifyFactor.get("smsCode") + ""));
            } else {
                result.setSuccess(false);
                result.setMessage((String) responseMap.get("message"));
            }
        }

        if (result.isSuccess()) {
            EventPublisherManager.getInstance().publishUserDefinedEvent("ci_checkCardNumber_success", null);
        } else {
            // Only the failure event carries a payload, the message set above.
            HashMap<String, String> params = new HashMap<>();
            params.put("message", result.getMessage());
            EventPublisherManager.getInstance().publishUserDefinedEvent("ci_checkCardNumber_failed", params);
        }

        return result;
    }

    @Override
    @CRURLActionName(actionName = "b2c/ajax/authVerify!send.action")
    @CRHttpHeader(key = {})
    public CRCommonStringResult getUnionPayMobileVerCode(CRUserAccountInfo info) {
        CRCommonStringResult result = new CRCommonStringResult();
        String url = CRHttpRequestUtil.getUrl(CRGetUnionPayVerCodeActionImpl.class, "getUnionPayMobileVerCode");
        HashMap<String, String> headers = CRHttpRequestUtil.getHeaders(CRGetUnionPayVerCodeActionImpl.class, "getUnionPayMobileVerCode");
        headers.put("Referer", "https://cashier.95516.com/b2c/showIdVerify.action?transNumber=" + info.getTransNumber());

        HashMap<String, String> formData = CRHttpRequestUtil.getFormData(info);
        //信用卡，验证过期时间和CVN2
        if ("01".equals(info.getBankCardType())) {
            formData.put("verifyPolicys_expire", "true");
            formData.put("verifyPolicys_cvn2", "true");
            formData.put("verifyPolicys_password", "false");
        } else {
            formData.put("verifyPolicys_expire", "false");
            formData.put("verifyPolicys_cvn2", "false");
            formData.put("verifyPolicys_password", "true");
        }

        //发送银联短信验证码
        String responseBody = CDVOkHttpClient.getDefault().post(url, formData, headers);

        if (responseBody == null || responseBody.length() <= 0) {
            result.setSuccess(false);
            result.setMessage("银联验证码发送失败");
        } else {

            HashMap<String, Object> responseMap = JacksonSerializer.newPrettySerializer().deserialize(HashMap.class, responseBody);

            result.setSuccess((Boolean) responseMap.get("success"));
            // An absent message becomes the string "null" rather than null.
            result.setMessage((responseMap.get("message") + ""));
        }

        return result;
    }
}
