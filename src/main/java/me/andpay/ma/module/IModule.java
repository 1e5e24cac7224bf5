package me.andpay.ma.module;

import java.util.Map;

/**
 * @Name：IModule
 * @Description：模块化加载接口
 */

public interface IModule {

    /**
     * 模块初始化
     * @param params
     */
    void init(Map<String, Object> params);
}
