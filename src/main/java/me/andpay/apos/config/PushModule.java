/*
 * Sets up the message push engine. The dispatch, storage and pull centers are singletons, and
 * MessageInfoDao is supplied by its provider in singleton scope.
 */
package me.andpay.apos.config;

import com.google.inject.Scopes;

import me.andpay.apos.cfc.common.message.engine.MessageDispatchCenter;
import me.andpay.apos.cfc.common.message.engine.MessagePullCenter;
import me.andpay.apos.cfc.common.message.engine.MessageStorageCenter;
import me.andpay.apos.dao.MessageInfoDao;
import me.andpay.apos.dao.provider.MessageInfoDaoProvider;
import me.andpay.timobileframework.config.TiMobileModule;

public class PushModule extends TiMobileModule {
    @Override
    protected void configure() {

        bind(MessageDispatchCenter.class).in(Scopes.SINGLETON);
        bind(MessageStorageCenter.class).in(Scopes.SINGLETON);
        bind(MessagePullCenter.class).in(Scopes.SINGLETON);

        requestInjection(MessageInfoDao.class);
        // Singleton scope on a provider binding caches the provider's result, so every class that
        // injects MessageInfoDao within one injector gets the same object.
        bind(MessageInfoDao.class).toProvider(MessageInfoDaoProvider.class).in(Scopes.SINGLETON);
    }
}
