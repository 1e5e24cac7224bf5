/*
 * Guice module for actions: binds TiG2ActionInvocation as a singleton and registers a
 * TiG2ActionTyoeListener for every type the injector meets.
 */
package me.andpay.timobileframework.g2.roboguice;

import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.matcher.Matchers;

import me.andpay.timobileframework.g2.action.TiG2ActionInvocation;
import me.andpay.timobileframework.g2.action.TiG2ActionTyoeListener;

public class TiG2RoboguiceMoudle extends AbstractModule {

    protected void configure() {
        bind(TiG2ActionInvocation.class).in(Scopes.SINGLETON);

        TiG2ActionTyoeListener listener = new TiG2ActionTyoeListener();

        // Gets its own fields injected, since Guice did not create it.
        requestInjection(listener);

        bindListener(Matchers.any(), listener);

    }


}
