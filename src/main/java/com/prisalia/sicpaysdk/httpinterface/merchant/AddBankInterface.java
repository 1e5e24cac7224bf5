/*
 * Bank-card add request: it passes the codes "01" and "100002" to BaseAccountInterfaceTask and
 * names the bankInfo endpoint, adding no parameters of its own.
 */
package com.prisalia.sicpaysdk.httpinterface.merchant;

import com.prisalia.base.FormInterface;
import com.prisalia.sicpaysdk.httpinterface.account.BaseAccountInterfaceTask;

/**
 * Des:添加银行卡
 */
public abstract  class AddBankInterface extends BaseAccountInterfaceTask {
    public AddBankInterface(FormInterface formInterface) {
        super(formInterface ,"01","100002");
    }

    @Override
    public String InterfaceName() {
        return "interfaceWeb/appMerchant/bankInfo";
    }
}
