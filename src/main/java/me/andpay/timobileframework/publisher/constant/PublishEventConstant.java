/*
 * Shared constants for event publishing: the integer type codes that go with each dispatched
 * event, the name prefixes, and the attribute keys and event names that the publisher writes into
 * attribute maps.
 */
package me.andpay.timobileframework.publisher.constant;

/**
 * 事件publish的常量.
 *
 */
public class PublishEventConstant {

    /**
     * 自定义事件
     */
    public static final int USER_DEFINE_EVENT_TYPE = 4;

    public static final String USER_PREFIX = "u_";

    /**
     * 应用事件
     */
    public static final int APPLICATION_EVENT_TYPE = 1;

    /**
     * 应用事件前缀
     */
    public static final String APPLICATION_PREFIX = "a_";

    public static final String TIME = "time";
    public static final String TRACE_NUMBER = "traceNo";
    /**
     * Key for elapsed time. Activity stop events store the caller's duration under it, and timed
     * user-defined end events store whole seconds.
     */
    public static final String DURATION = "duration";


    public static final String USER = "user";

    public static final String INFO = "info";

    public static final String EXCEPTION = "exception";
    /**
     * Used both as the crash event name and as the attribute key that holds the error text.
     */
    public static final String CRASH = "crash";

    public static final String LOCATION = "location";

    //应用事件END

    /**
     * 页面事件
     */
    public static final int ACTIVITY_EVENT_TYPE = 2;

    /**
     * Holds start or stop in an activity event's attributes only until the publisher folds it into
     * the event name as id_start or id_stop and removes it from the map.
     */
    public static final String ACTIVITY_STATE = "activityState";
    public static final String START = "start";
    public static final String STOP = "stop";

    public static final String PAGE_PREFIX = "p_";
    //页面事件END

    /**
     * 控件点击事件
     */
    public static final int VIEW_EVENT_TYPE = 3;

    public static final String VIEW_PREFIX = "v_";
    //控件事件END

    /**
     * editText输入事件
     */
    public static final int EDIT_EVENT_TYPE = 5;
    public static final String EDIT_PREFIX = "v_";
    public static final String AFTER_CHANGE_TEXT = "afterChangedText";
    public static final String INPUT_CONTENT = "inputContent";
    public static final String INPUT_TIME = "inputTime";
    //editText输入事件END

    public static final String EVENT_SPLIT = "_";


    //登录
    public static final String LOGIN = "login";
    public static final String LOGOUT = "logout";

    /**
     * Super-property keys that unregisterFlowData removes together, and only when the registered
     * flow name matches.
     */
    public static final String FLOW_NAME = "flowName";
    public static final String FLOW_VERSION = "flowVersion";

    /**
     * application
     */
    public static final String BACKGROUND = "background";
    public static final String FOREGROUND = "foreground";

    /**
     * duration
     */
    public static final String SUCCESS = "success";
    /**
     * Along with stop and exception, these are suffixes after '_' that close a timed user-defined
     * event; for example pay_timeout closes pay_start.
     */
    public static final String FAILED = "failed";
    public static final String TIMEOUT = "timeout";
}
