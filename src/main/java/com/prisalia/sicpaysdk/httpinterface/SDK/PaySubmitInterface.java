package com.prisalia.sicpaysdk.httpinterface.SDK;

import com.prisalia.base.FormInterface;
import com.prisalia.sicpaysdk.httpinterface.account.BaseAccountInterfaceTask;

/**
 * Des:提交支付，应答报文体带支付渠道bank_code和对应的支付信息（qrCode、payInfo）
 */
public abstract class PaySubmitInterface extends BaseAccountInterfaceTask {

    protected String bankCode;

    public PaySubmitInterface(FormInterface formInterface) {
        super(formInterface, "01", "100008");
    }

    @Override
    public String InterfaceName() {
        return "interfaceWeb/appSDK/paySubmit.do";
    }

    /**
     * 每次提交使用新的报文编号。
     */
    public void paySubmit(String bankCode) {
        this.bankCode = bankCode;
        setMessageId(String.valueOf(System.currentTimeMillis()));
        RunRequest();
    }
}
