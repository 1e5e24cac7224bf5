package com.prisalia.sicpaysdk.httpinterface.account;

import android.content.Context;

import com.prisalia.sicpaysdk.MerchantParams;
import com.prisalia.sicpaysdk.httpinterface.merchant.MerchantRequstBean;

/**
 * 账户接口请求，商户号取注册的商户。
 */
public class AccountRequstBean extends MerchantRequstBean {

    public AccountRequstBean(Context context, String interfaceName, String messageType, String businessCode) {
        super(context, interfaceName, MerchantParams.MERCHANT_CODE, messageType, businessCode);
    }
}
