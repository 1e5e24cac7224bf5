/*
 * Bank-card query request: it passes the codes "01" and "100006" to BaseAccountInterfaceTask and
 * targets qryCardInfo, adding no parameters of its own.
 */
package com.prisalia.sicpaysdk.httpinterface.merchant;

import com.prisalia.base.FormInterface;
import com.prisalia.sicpaysdk.httpinterface.account.BaseAccountInterfaceTask;

/**
 * Des:获取银行卡
 */
public abstract class GetBankInterface extends BaseAccountInterfaceTask {
    public GetBankInterface(FormInterface formInterface) {
        super(formInterface,"01","100006");
    }
    @Override
    public String InterfaceName() {
        return "interfaceWeb/appMerchant/qryCardInfo";
    }

}
