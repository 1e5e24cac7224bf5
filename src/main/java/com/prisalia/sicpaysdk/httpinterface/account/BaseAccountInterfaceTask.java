package com.prisalia.sicpaysdk.httpinterface.account;

import com.prisalia.base.FormInterface;
import com.prisalia.http.HttpRequestBean;
import com.prisalia.sicpaysdk.MerchantParams;
import com.prisalia.sicpaysdk.httpinterface.merchant.BaseMerchantInterfaceTask;

/**
 * 以注册的商户发起的账户接口请求。
 */
public abstract class BaseAccountInterfaceTask extends BaseMerchantInterfaceTask {

    public BaseAccountInterfaceTask(FormInterface form, String messageType, String businessCode) {
        super(form, MerchantParams.MERCHANT_CODE, messageType, businessCode);
    }

    @Override
    protected HttpRequestBean getRequestBean() {
        // 请求时再取商户号：任务可能在商户注册之前创建
        setMerchantCode(MerchantParams.MERCHANT_CODE);
        return super.getRequestBean();
    }
}
