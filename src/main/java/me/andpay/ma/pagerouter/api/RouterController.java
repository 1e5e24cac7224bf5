package me.andpay.ma.pagerouter.api;

import me.andpay.ma.pagerouter.api.model.RouterContext;

/**
 * 路由控制器
 */
public interface RouterController {
    /**
     * 导航之前处理方法
     */
    void beforeProcessor(RouterContext routerContext);

    /**
     * 导航结束之后处理方法
     */
    void afterProcessor();
}
