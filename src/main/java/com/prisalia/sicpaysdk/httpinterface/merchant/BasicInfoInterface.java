/*
 * Merchant-account creation request: it passes the codes "01" and "100001" to
 * BaseAccountInterfaceTask and targets the addMer endpoint, adding no parameters of its own.
 */
package com.prisalia.sicpaysdk.httpinterface.merchant;

import com.prisalia.base.FormInterface;
import com.prisalia.sicpaysdk.httpinterface.account.BaseAccountInterfaceTask;

/**
 * Des:添加商户账户
 */
public abstract class BasicInfoInterface extends BaseAccountInterfaceTask {
    public  BasicInfoInterface(FormInterface formInterface) {
        super(formInterface,"01","100001");
    }
    @Override
    public String InterfaceName() {
        return "interfaceWeb/appMerchant/addMer";
    }
}
