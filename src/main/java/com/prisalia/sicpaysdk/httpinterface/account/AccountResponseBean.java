package com.prisalia.sicpaysdk.httpinterface.account;

import android.content.Context;

import com.prisalia.sicpaysdk.httpinterface.merchant.MerchantResponseBean;

public class AccountResponseBean extends MerchantResponseBean {

    public AccountResponseBean(Context context) {
        super(context);
    }
}
