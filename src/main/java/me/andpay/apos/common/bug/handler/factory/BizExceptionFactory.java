/*
 * Maps handler codes to the singleton business-exception handlers; the three codes are registered
 * once, when the class loads.
 */
package me.andpay.apos.common.bug.handler.factory;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ti.util.MapUtil;

/**
 * @description 业务异常的处理工厂 <br/>
 */
public final class BizExceptionFactory {

    private static final Map<String, IBizExceptionHandler> bizExceptionHandlers = new HashMap<>();

    static {
        bizExceptionHandlers.put("exFeedBack", FeedbackBizHandler.getSingleton());
        bizExceptionHandlers.put("updateApp", UpdateAppBizHandler.getSingleton());
        bizExceptionHandlers.put("routeUrl", RouteUrlBizHandler.getSingleton());
    }


    /**
     * 根据处理code获取对应的处理程序句柄
     *
     * @param handlerCode
     * @return
     */
    public static IBizExceptionHandler getBizExceptionHandler(String handlerCode) {
        // A code with no registered handler falls back to the default dialog handler, so callers
        // always get a non-null handler.
        IBizExceptionHandler handler = MapUtil.get(bizExceptionHandlers, handlerCode);
        if (handler == null) {
            handler = DefaultBizHandler.getSingleton();
        }
        return handler;
    }

    private BizExceptionFactory() {

    }

}
