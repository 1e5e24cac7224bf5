/*
 * Assembles the RegisterInfo for a mobile registration: the number and apply channel "5". Brand
 * code "NPOS" and the install channel are added only when a DeviceInfo is stored under
 * "device_info".
 */
package me.andpay.apos.lam.util;

import javax.inject.Inject;

import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.contextdata.DeviceInfo;
import me.andpay.apos.lam.flow.model.RegisterInfo;

public class RegisterRepository {

    /**
     * Must be injected before assembleRegisterInfo runs, as it is dereferenced without a null
     * check.
     */
    @Inject
    private AposContext aposContext;

    public RegisterInfo assembleRegisterInfo(String mobile) {
        RegisterInfo registerInfo = new RegisterInfo();
        registerInfo.setMobile(mobile);

        // 填入申请渠道
        registerInfo.setApplyChannel("5");

        // 获取依赖的其它信息
        DeviceInfo deviceInfo = (DeviceInfo) aposContext.getAppContext()
                .getAttribute("device_info");

        if (deviceInfo != null) {
            registerInfo.setBrandCode("NPOS");
            registerInfo.setInstallChannel(deviceInfo.getInstallChannel());
        }

        return registerInfo;
    }
}
