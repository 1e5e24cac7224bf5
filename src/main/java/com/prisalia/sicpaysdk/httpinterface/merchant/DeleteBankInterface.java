/*
 * Bank-card removal request: delete stores the account number and runs the request, and
 * BuildParams sends it with handleType 1. It shares the bankInfo endpoint and the codes "01" and
 * "100002" with AddBankInterface.
 */
package com.prisalia.sicpaysdk.httpinterface.merchant;

import android.content.ContentValues;

import com.prisalia.base.FormInterface;
import com.prisalia.sicpaysdk.MerchantParams;
import com.prisalia.sicpaysdk.httpinterface.account.BaseAccountInterfaceTask;

/**
 * Des:删除银行卡
 */
public abstract class DeleteBankInterface extends BaseAccountInterfaceTask {
    String bankNumber ;

    public DeleteBankInterface(FormInterface formInterface) {
        super(formInterface,"01","100002");
    }

    public void delete(String bankNumber){
        this.bankNumber = bankNumber ;
        RunRequest();
    }

    @Override
    public ContentValues BuildParams() {
        ContentValues params = new ContentValues();
        params.put("bankaccountNo",bankNumber);
        params.put("handleType",1);
        // The merchant comes from the static MerchantParams field rather than from a caller
        // argument, so that field must hold the intended merchant before delete is called.
        params.put("merchantId", MerchantParams.CHILD_MERCHANT_CODE);
        return params ;
    }

    @Override
    public String InterfaceName() {
        return "interfaceWeb/appMerchant/bankInfo";
    }
}
