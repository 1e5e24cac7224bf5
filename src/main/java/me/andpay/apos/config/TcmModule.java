/*
 * Guice module whose configure() registers a single action, ChallengeAction, through the inherited
 * bindAction helper and binds nothing else.
 */
package me.andpay.apos.config;

import me.andpay.apos.tcm.action.ChallengeAction;
import me.andpay.timobileframework.config.TiMobileModule;

/**
 * 模块的意图就是指将应用按照特定业务以及功能划分为不同的模块，以及模块组配置以及业务服务的管理初始化工作。<br>
 * 模块是应用开发的通常最小单位，使用者(开发者)可以以此为单位进行(自动)单元测试。<br>
 * 模块的内容不仅包括基础框架提供的服务初始化和配置管理，也包括应用特定GUI组装、菜单的添加、GUI事件、HTTP事件以及异常的处理等。其目的是让应用项目开发更加松耦合。<br>
 * 
 *
 * @see BaseModule
 *
 */
public class TcmModule extends TiMobileModule {

	@Override
	protected void configure() {
		bindAction(ChallengeAction.class);
	}
	
}
