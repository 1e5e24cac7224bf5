package me.andpay.apos.config;

import me.andpay.apos.common.action.CampaignUploadEventAction;
import me.andpay.apos.common.action.CommonAction;
import me.andpay.apos.common.action.WeexModuleAction;
import me.andpay.apos.wallet.action.WalletAction;
import me.andpay.timobileframework.config.TiMobileModule;

/**
 * Registers the wallet, common, campaign upload event and Weex module actions through bindAction.
 */
public class ActionModule extends TiMobileModule {
	
	protected void configure() {
		this.bindAction(WalletAction.class);
        this.bindAction(CommonAction.class);
        this.bindAction(CampaignUploadEventAction.class);
        this.bindAction(WeexModuleAction.class);
	}

}
