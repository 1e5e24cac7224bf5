package me.andpay.apos.scm.event;

import me.andpay.timobileframework.mvc.AbstractEventController;

/**
 * 重新设置支付密码的确定按钮：ScmModule 绑定，没有页面再把它委托给视图，沿用基类的空处理。
 */
public class PwdSureButtonClickController extends AbstractEventController {

}
