/*
 * Makes the card reader manager, the MSR key initialisation service and the card reader match
 * action singletons, so every class injected by the same injector shares one instance of each.
 */
package me.andpay.apos.config;

import com.google.inject.Scopes;

import me.andpay.apos.cardreader.CardReaderMatchAction;
import me.andpay.apos.cardreader.InitMsrKeyServiceImpl;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.timobileframework.config.TiMobileModule;

public class CardReaderModule extends TiMobileModule {
	
	protected void configure() {
		this.bind(CardReaderManager.class).in(Scopes.SINGLETON);
		this.bind(InitMsrKeyServiceImpl.class).in(Scopes.SINGLETON);
		this.bind(CardReaderMatchAction.class).in(Scopes.SINGLETON);		
	}
}
