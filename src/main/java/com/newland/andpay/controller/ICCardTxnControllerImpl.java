package com.newland.andpay.controller;

import com.BrisaZo.API.Hefu.ICCardDataInfo;
import com.BrisaZo.API.Hefu.UserOperateListener;
import com.BrisaZo.Controller.ICCardTxnController;
import com.BrisaZo.Data.ErrorCode;
import com.newland.mtype.module.common.emv.EmvTransController;
import com.newland.mtype.util.ISOUtils;

/**
 * 联机返回后继续IC卡交易：把授权响应码(ASCII)、发卡行认证数据与脚本交给设备完成二次发卡
 */
public class ICCardTxnControllerImpl implements ICCardTxnController {

    private EmvTransController controller;

    private UserOperateListener listener;

    public ICCardTxnControllerImpl(EmvTransController controller, UserOperateListener listener) {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public void secondIssuance(ICCardDataInfo icCardData) {
        try {
            controller.secondIssuance(icCardData.getAutoCode() == null ? null : icCardData.getAutoCode().getBytes(),
                    toBytes(icCardData.getIssuerAuthData()), toBytes(icCardData.getIssuerScriptTem1()),
                    toBytes(icCardData.getIssuerScriptTem2()));
        } catch (Exception e) {
            listener.onError(ErrorCode.CMD_PBOC_FAILED);
        }
    }

    @Override
    public void selectApplication(byte[] application) {
        controller.selectApplication(application);
    }

    private static byte[] toBytes(String hex) {
        return hex == null || hex.length() == 0 ? null : ISOUtils.hex2byte(hex);
    }
}
