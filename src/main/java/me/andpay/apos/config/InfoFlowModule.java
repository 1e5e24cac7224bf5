/*
 * Binds the info flow and notification actions, plus the flow info card helper, storage center and
 * DAO; each of the last three is a single shared instance.
 */
package me.andpay.apos.config;

import com.google.inject.Scopes;

import me.andpay.apos.cfc.common.action.InfoFlowAction;
import me.andpay.apos.cfc.common.action.NotificationAction;
import me.andpay.apos.cfc.common.util.FlowInfoCardHelper;
import me.andpay.apos.cfc.common.util.FlowInfoCardStorageCenter;
import me.andpay.apos.dao.FlowInfoCardDao;
import me.andpay.apos.dao.provider.FlowInfoCardDaoProvider;
import me.andpay.timobileframework.config.TiMobileModule;

public class InfoFlowModule extends TiMobileModule {

	@Override
	protected void configure() {
		this.bindAction(InfoFlowAction.class);
		this.bindAction(NotificationAction.class);

		this.bind(FlowInfoCardHelper.class).in(Scopes.SINGLETON);
		this.requestInjection(FlowInfoCardDaoProvider.class);
		// The DAO comes from its provider and is built eagerly when the injector is created. The
		// helper and the storage center are singletons that are not marked eager.
		this.bind(FlowInfoCardDao.class).toProvider(FlowInfoCardDaoProvider.class).asEagerSingleton();
		this.bind(FlowInfoCardStorageCenter.class).in(Scopes.SINGLETON);
	}
}
