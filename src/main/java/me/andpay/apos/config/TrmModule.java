package me.andpay.apos.config;

import me.andpay.apos.trm.action.RefundAction;
import me.andpay.timobileframework.config.TiMobileModule;

/**
 * 退款模块配置
 * <p>退款 action 里也有登录密码校验，首页、设置等要求输入密码的地方都用它。</p>
 */
public class TrmModule extends TiMobileModule {

	@Override
	protected void configure() {
		bindAction(RefundAction.class);
	}

}
