package com.prisalia.sicpaysdk.httpinterface.merchant;

import android.content.Context;

import com.prisalia.http.HttpResponseBean;

public class MerchantResponseBean extends HttpResponseBean {

    public MerchantResponseBean(Context context) {
        super(context);
    }
}
