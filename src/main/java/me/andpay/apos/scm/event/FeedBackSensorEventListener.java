package me.andpay.apos.scm.event;

/**
 * 摇一摇意见反馈的传感器监听：ScmModule 把它绑定为单例，整个注入器共用一个实例；没有页面再注册它。
 */
public class FeedBackSensorEventListener {

}
