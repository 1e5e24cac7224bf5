/*
 * Registers three cfc actions, binds the instrument info DAO to a provider as an eager singleton,
 * and, as a side effect of configure, registers GetwayPayProcessor with TxnProcessorFactory under
 * the code C0001.
 */
package me.andpay.apos.config;

import me.andpay.apos.cfc.common.action.CetwayRequestAction;
import me.andpay.apos.cfc.common.action.GetCfcTokenAction;
import me.andpay.apos.cfc.common.action.GetwayPayProcessor;
import me.andpay.apos.cfc.common.action.HandleInstrumentAction;
import me.andpay.apos.dao.CfcInstrumentInfoDao;
import me.andpay.apos.dao.provider.CfcInstrumentInfoDaoProvider;
import me.andpay.apos.tam.action.txn.TxnProcessorFactory;
import me.andpay.timobileframework.config.TiMobileModule;

public class CfcModule extends TiMobileModule {

	protected void configure() {
		this.bindAction(HandleInstrumentAction.class);
		this.bindAction(CetwayRequestAction.class);
		this.bindAction(GetCfcTokenAction.class);

		this.requestInjection(CfcInstrumentInfoDaoProvider.class);
		this.bind(CfcInstrumentInfoDao.class)
				.toProvider(CfcInstrumentInfoDaoProvider.class).asEagerSingleton();
		
		// This is a static registration, so it happens whenever this module is configured, not
		// when the injector later creates objects.
		TxnProcessorFactory.registerProcessor("C0001", GetwayPayProcessor.class);

	}
}
