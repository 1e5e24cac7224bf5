package me.andpay.apos.scm.event;

import me.andpay.timobileframework.mvc.AbstractEventController;

/**
 * 意见反馈的发送按钮：ScmModule 绑定，没有页面再把它委托给视图，沿用基类的空处理。
 */
public class FeedBackSendButtonController extends AbstractEventController {

}
