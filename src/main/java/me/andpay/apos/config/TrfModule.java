package me.andpay.apos.config;

import me.andpay.apos.trf.action.TransferContactAction;
import me.andpay.apos.trf.action.TransferFeeAction;
import me.andpay.apos.trf.action.TransferRecordAction;
import me.andpay.timobileframework.config.TiMobileModule;

/**
 * Registers the transfer actions: the fee query, the contacts and the records.
 */
public class TrfModule extends TiMobileModule {

	protected void configure() {
		this.bindAction(TransferFeeAction.class);
		this.bindAction(TransferContactAction.class);
		this.bindAction(TransferRecordAction.class);
	}
}
