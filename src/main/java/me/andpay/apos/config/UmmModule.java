/*
 * Guice module whose sole binding registers UserManageAction through the inherited bindAction
 * helper.
 */
package me.andpay.apos.config;

import me.andpay.apos.umm.action.UserManageAction;
import me.andpay.timobileframework.config.TiMobileModule;

/**
 *
 * @see BaseModule
 * @see UserManageAction
 */
public class UmmModule extends TiMobileModule {

    @Override
    protected void configure() {
        bindAction(UserManageAction.class);
    }

}
