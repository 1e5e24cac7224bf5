/*
 * Queries a sub-merchant's business codes. getBusi stores the merchant and an optional business
 * code and then runs the request, and BuildParams sends them to qryBusi.
 */
package com.prisalia.sicpaysdk.httpinterface.merchant;

import android.content.ContentValues;
import android.text.TextUtils;

import com.prisalia.base.FormInterface;
import com.prisalia.sicpaysdk.httpinterface.account.BaseAccountInterfaceTask;

/**
 * Des:获取商户业务编码
 */
public abstract class GetBusiInterface extends BaseAccountInterfaceTask {
    /**
     * Both fields stay null until getBusi assigns them.
     */
    String childMerchantCode ;
    String busiCode ;

    public GetBusiInterface(FormInterface formInterface) {
        super(formInterface,"01","100004");
    }

    @Override
    public ContentValues BuildParams() {
        ContentValues params = new ContentValues();
        params.put("merchantId",childMerchantCode);
        // A null or empty busiCode is left out entirely, so the request then carries merchantId
        // alone.
        if(!TextUtils.isEmpty(busiCode)) {
            params.put("busiCode", busiCode);
        }
        return params;
    }

    @Override
    public String InterfaceName() {
        return "interfaceWeb/appMerchant/qryBusi";
    }

    public void getBusi(String childMerchantCode,String busiCode){
        this.busiCode = busiCode ;
        this.childMerchantCode = childMerchantCode ;
        RunRequest();
    }
}
