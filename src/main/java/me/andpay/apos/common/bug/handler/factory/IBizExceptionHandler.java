package me.andpay.apos.common.bug.handler.factory;

import android.app.Activity;

/**
 * @description 基于tiframework自定义的异常处理的抽象 <br/>
 * 参考{@link me.andpay.ti.base.AppBizException}的业务错误码的设计 <br/>
 */
public interface IBizExceptionHandler{

    /**
     * 处理业务异常
     *
     * @param ex
     * @param activity
     */
    void handleBizException(Throwable ex, Activity activity);
}
