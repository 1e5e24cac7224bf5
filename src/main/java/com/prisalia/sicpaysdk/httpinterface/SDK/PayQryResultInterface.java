package com.prisalia.sicpaysdk.httpinterface.SDK;

import com.prisalia.base.FormInterface;
import com.prisalia.sicpaysdk.httpinterface.account.BaseAccountInterfaceTask;

/**
 * Des:查询支付结果，应答报文体的order带PayStatus（1成功，2失败，其他处理中）
 */
public abstract class PayQryResultInterface extends BaseAccountInterfaceTask {

    public PayQryResultInterface(FormInterface formInterface) {
        super(formInterface, "01", "100009");
    }

    @Override
    public String InterfaceName() {
        return "interfaceWeb/appSDK/queryPayResult.do";
    }
}
