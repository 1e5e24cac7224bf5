/*
 * Passes the single PCR action class to bindAction.
 */
package me.andpay.apos.config;

import me.andpay.apos.cordova.creditinvest.action.PCRAction;
import me.andpay.timobileframework.config.TiMobileModule;

public class PcrModule extends TiMobileModule {
	
	protected void configure() {
		this.bindAction(PCRAction.class);
	}
}
