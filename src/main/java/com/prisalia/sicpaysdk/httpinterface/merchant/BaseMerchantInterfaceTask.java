/*
 * Base for merchant HTTP tasks. It holds the merchant code, message type, business code and an
 * optional message id, and it builds a MerchantRequstBean from them plus the subclass's
 * InterfaceName. MerchantResponseBean is supplied for replies. On success, the reply's "body"
 * object is unwrapped before it is handed to SuccWithBody.
 */
package com.prisalia.sicpaysdk.httpinterface.merchant;

import android.text.TextUtils;

import com.prisalia.base.FormInterface;
import com.prisalia.http.HttpRequestBean;
import com.prisalia.http.HttpResponseBean;
import com.prisalia.http.Interface.BaseHttpInterfaceTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseMerchantInterfaceTask extends BaseHttpInterfaceTask {
    String merchantCode;
    String messageType;
    String messageId;
    String businessCode ;

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public BaseMerchantInterfaceTask(FormInterface form, String merchantCode, String messageType,String businessCode) {
        super(form);
        this.merchantCode = merchantCode;
        this.messageType = messageType;
        this.businessCode = businessCode ;
    }
    public abstract void SuccWithBody(JSONObject body);
    @Override
    public void SuccCallBack(JSONObject body) {
        // optJSONObject returns null when "body" is missing or is not an object, so SuccWithBody
        // receives null in that case.
        JSONObject object=body.optJSONObject("body");
        SuccWithBody(object);
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    /**
     * Splits on "&" and cuts each pair at its first "=", so "a=1&b=x=y" gives {a=1, b=x=y}. A
     * repeated key keeps its last value, and a pair with no "=" (including empty input) makes
     * substring throw.
     */
    public Map parseMap(String modenStr) {
        Map map = new HashMap();
        String[] strs = modenStr.split("&");
        for (int i = 0; i < strs.length; i++) {
            int findEqualSign = strs[i].indexOf('=');
            map.put(strs[i].substring(0,findEqualSign),strs[i].substring(findEqualSign+1,strs[i].length()));
        }
        return map;
    }
    @Override
    public HttpResponseBean getHttpResponseBean() {
        return  new MerchantResponseBean(mBaseForm.getContext());
    }

    @Override
    protected HttpRequestBean getRequestBean() {
        MerchantRequstBean merchantRequstBean=new MerchantRequstBean(mBaseForm.getContext(),this.InterfaceName(), this.merchantCode,this.messageType,this.businessCode);
        // A null or empty id falls back to the current time in milliseconds, so calling
        // setMessageId is optional.
        if(TextUtils.isEmpty(this.messageId)){
            merchantRequstBean.setMessageId(String.valueOf(System.currentTimeMillis()));
        }else {
            merchantRequstBean.setMessageId(this.messageId);
        }
        return merchantRequstBean;
    }

}
