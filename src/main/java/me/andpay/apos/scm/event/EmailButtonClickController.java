package me.andpay.apos.scm.event;

import me.andpay.timobileframework.mvc.AbstractEventController;

/**
 * 邮箱未绑定时的点击：ScmModule 绑定，没有页面再把它委托给视图，沿用基类的空处理。
 */
public class EmailButtonClickController extends AbstractEventController {

}
