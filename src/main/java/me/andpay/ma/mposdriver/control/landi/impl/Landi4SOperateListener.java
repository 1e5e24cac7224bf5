/*
 * Wraps the caller's ACDDriverOperateListener and rewrites device error codes into user-facing
 * messages, which are delivered on the main thread through AMDispatchTools.
 */
package me.andpay.ma.mposdriver.control.landi.impl;

import me.andpay.ma.mposdriver.api.base.ACDDriverOperateListener;
import me.andpay.ma.mposdriver.api.util.SwiperErrorCode;
import me.andpay.ma.mposdriver.inner.api.base.impl.BaseOperateListener;
import me.andpay.mobile.eventbus.AMBlock;
import me.andpay.mobile.eventbus.AMDispatchTools;

public class Landi4SOperateListener extends BaseOperateListener {

    private static final String IC_READ_ERROR = "ic卡交易失败";

    public Landi4SOperateListener(ACDDriverOperateListener listener) {
        super(listener);
    }

    @Override
    public void onUserOperateError(String errorMsg) {

        final String code = errorMsg;

        AMDispatchTools.dispatchToMain(new AMBlock() {
            @Override
            public void invokeBlock() {
                // The error string is treated as a code. These three codes get an IC-card retry
                // message, and anything else gets SwiperErrorCode.DEVICE_ERROR, including null,
                // because equals is called on the literals.
                if("8E50".equals(code) || "E1FF".equals(code) || "C103".equals(code)) {
                    listener.onUserOperateError("IC卡交易出现错误,请检查IC卡正确插入后重试。");
                }
                else {
                    listener.onUserOperateError(SwiperErrorCode.DEVICE_ERROR);
                }
            }
        });
    }
}
