/*
 * Fetches one sub-merchant's basic information from the getInfo endpoint, sending only the
 * merchantId taken from the constructor.
 */
package com.prisalia.sicpaysdk.httpinterface.merchant;

import android.content.ContentValues;

import com.prisalia.base.FormInterface;
import com.prisalia.sicpaysdk.httpinterface.account.BaseAccountInterfaceTask;

public abstract class GetBasicInfoInterface extends BaseAccountInterfaceTask {
    String childMerchantCode ;

    public GetBasicInfoInterface(FormInterface formInterface, String childMerchantCode) {
        // Uses the same code "100004" as GetBusiInterface, so the endpoint and the parameters are
        // what tell the two requests apart.
        super(formInterface,"01","100004");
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
        return "interfaceWeb/appMerchant/getInfo";
    }
}
