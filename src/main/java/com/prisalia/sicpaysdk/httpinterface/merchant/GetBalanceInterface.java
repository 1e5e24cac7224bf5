/*
 * Balance and account-info query for one sub-merchant, sent to qryBalanceInfo with the codes "01"
 * and "100005"; merchantId is its only parameter.
 */
package com.prisalia.sicpaysdk.httpinterface.merchant;

import android.content.ContentValues;

import com.prisalia.base.FormInterface;
import com.prisalia.sicpaysdk.httpinterface.account.BaseAccountInterfaceTask;

/**
 * Des:获取商户账户信息
 */
public abstract class  GetBalanceInterface extends BaseAccountInterfaceTask {

    String childMerchantCode ;
    /**
     * The code given here is used until get replaces it, so a later get call with a different code
     * changes which merchant is queried.
     */
    public GetBalanceInterface(FormInterface formInterface,String childMerchantCode) {
        super(formInterface,"01","100005");
        this.childMerchantCode = childMerchantCode ;
    }

    @Override
    public ContentValues BuildParams() {

        ContentValues params = new ContentValues();
        params.put("merchantId", childMerchantCode);
        return params;
    }

    @Override
    public String InterfaceName() {
        return "interfaceWeb/appMerchant/qryBalanceInfo";
    }

    public void get(String childMerchantCode){
        this.childMerchantCode = childMerchantCode ;
        // Each get call sets a new millisecond-timestamp message id before sending.
        setMessageId(String.valueOf(System.currentTimeMillis()));
        RunRequest();
    }
}
