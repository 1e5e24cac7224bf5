package me.andpay.timobileframework.publisher.listener;

import java.util.Map;

/**
 * 事件publish监听,分application,activity,view,userDefine事件的监听.
 *
 */
public interface PublishEventListener {

    /**
     * application事件的监听.
     *
     * @param name
     * @param attributes
     */
    void onPublishApplicationEvent(String name, Map<String, String> attributes);

    /**
     * activity事件的监听.
     *
     * @param name
     * @param attributes
     */
    void onPublishActivityEvent(String name, Map<String, String> attributes);

    /**
     * 控件点击事件的监听.
     *
     * @param name
     * @param attributes
     */
    void publishViewOnClickEvent(String name, Map<String, String> attributes);

    /**
     * Listener for text-change events of input fields. It takes the event name and string
     * attributes like the other callbacks.
     */
    void publishTextChangedEvent(String name, Map<String, String> attributes);

    /**
     * 自定义事件的监听.
     *
     * @param name
     * @param attributes
     */
    void onPublishUerDefineEvent(String name, Map<String, String> attributes);

    /**
     * 非预定义事件监听
     */
    void onPublishOriginalEvent(String name, Map<String, String> attributes);

    /**
     * 添加事件的公共属性
     */
    void registerSuperProperties(Map<String, Object> attributes);

    /**
     * 删除事件的公共属性
     */
    void unregisterSuperProperties(String... keys);

    /**
     * 获得key的公共属性
     */
    public Object getSuperProperty(String keys);


}
