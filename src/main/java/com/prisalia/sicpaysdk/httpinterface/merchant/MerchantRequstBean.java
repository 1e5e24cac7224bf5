package com.prisalia.sicpaysdk.httpinterface.merchant;

import android.content.Context;

import com.prisalia.http.HttpRequestBean;
import com.prisalia.sicpaysdk.MerchantParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;

/**
 * 商户接口请求：报文头带商户号、报文类型、业务编码、报文编号和签名（报文体加商户密钥的MD5）。
 */
public class MerchantRequstBean extends HttpRequestBean {
    String merchantCode;
    String messageType;
    String businessCode;
    String messageId;

    public MerchantRequstBean(Context context, String interfaceName, String merchantCode, String messageType, String businessCode) {
        super(context, interfaceName);
        this.merchantCode = merchantCode;
        this.messageType = messageType;
        this.businessCode = businessCode;
        this.messageId = String.valueOf(System.currentTimeMillis());
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    @Override
    protected JSONObject buildHead(JSONObject body) throws JSONException {
        JSONObject head = super.buildHead(body);
        head.put("merchantCode", merchantCode);
        head.put("messageType", messageType);
        head.put("businessCode", businessCode);
        head.put("messageId", messageId);
        head.put("sign", md5(body.toString() + (MerchantParams.MERCHANT_KEY == null ? "" : MerchantParams.MERCHANT_KEY)));
        return head;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
