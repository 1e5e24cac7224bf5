/*
 * Guice-style module that hands a fixed set of action classes to bindAction and binds the
 * CacheService interface to TiCacheService. The bindings take effect only once the module is
 * installed into an injector. bindAction is inherited from TiMobileModule, so how an action is
 * scoped is decided there, not here. Action classes from the common, wallet, tam, scan and zmxy
 * packages all pass through the same call, so adding a new action means one more bindAction line
 * in configure.
 */
package me.andpay.apos.config;

import me.andpay.apos.common.action.CampaignUploadEventAction;
import me.andpay.apos.common.action.CommonAction;
import me.andpay.apos.common.action.WeexModuleAction;
import me.andpay.apos.wallet.action.WalletAction;
import me.andpay.apos.common.action.BankListAction;
import me.andpay.apos.common.action.DataSyncAction;
import me.andpay.apos.common.action.DownloadICCardParamsAction;
import me.andpay.apos.common.action.GeocodeAction;
import me.andpay.apos.common.action.GetPatchAction;
import me.andpay.apos.common.action.HomeFragmentAction;
import me.andpay.apos.common.action.MarqueeAction;
import me.andpay.apos.common.action.PrivacyAction;
import me.andpay.apos.common.action.RefreshPartyAction;
import me.andpay.apos.common.action.SyncAfterLoginAction;
import me.andpay.apos.common.action.UpdateAction;
import me.andpay.apos.common.action.UploadAction;
import me.andpay.apos.common.action.UploadWithCompressAction;
import me.andpay.apos.common.action.UserPartyAuthAction;
import me.andpay.apos.tam.action.D0TrialStlAction;
import me.andpay.apos.tam.action.FastPayTxnAction;
import me.andpay.apos.tam.action.OptionMerchantAction;
import me.andpay.apos.tam.action.PreT0SelectAction;
import me.andpay.apos.tam.action.QRCodeTxnAction;
import me.andpay.apos.tam.action.RealTimeSettlementAction;
import me.andpay.apos.tam.action.TamCouponAction;
import me.andpay.apos.tam.action.TxnProductAction;
import me.andpay.apos.scan.action.HandleCardPhotoAction;
import me.andpay.apos.scan.action.ScanIDCardAction;
import me.andpay.apos.zmxy.action.ZmxyAction;
import me.andpay.ma.lib.cache.CacheService;
import me.andpay.ma.lib.cache.TiCacheService;
import me.andpay.timobileframework.config.TiMobileModule;

/**
 * Registers the wallet, common, campaign upload event and Weex module actions, and the tam, scan
 * and zmxy actions, through bindAction.
 */
public class ActionModule extends TiMobileModule {
	
	/**
	 * Guice calls configure while it builds the injector. The CacheService binding at the end
	 * names no scope, so Guice constructs a fresh TiCacheService for every injection point rather
	 * than sharing one. A plain bind of a key that another installed module also binds makes
	 * injector creation fail, so each key should be bound in one place.
	 */
	protected void configure() {
        this.bindAction(WalletAction.class);
        this.bindAction(CommonAction.class);
        this.bindAction(CampaignUploadEventAction.class);
        this.bindAction(WeexModuleAction.class);
        this.bindAction(BankListAction.class);
        this.bindAction(DataSyncAction.class);
        this.bindAction(DownloadICCardParamsAction.class);
        this.bindAction(GeocodeAction.class);
        this.bindAction(GetPatchAction.class);
        this.bindAction(HomeFragmentAction.class);
        this.bindAction(MarqueeAction.class);
        this.bindAction(PrivacyAction.class);
        this.bindAction(RefreshPartyAction.class);
        this.bindAction(SyncAfterLoginAction.class);
        this.bindAction(UpdateAction.class);
        this.bindAction(UploadAction.class);
        this.bindAction(UploadWithCompressAction.class);
        this.bindAction(UserPartyAuthAction.class);
        // The tam package actions follow the common ones, and each class appears once in this
        // list.
        this.bindAction(D0TrialStlAction.class);
        this.bindAction(FastPayTxnAction.class);
        this.bindAction(OptionMerchantAction.class);
        this.bindAction(PreT0SelectAction.class);
        this.bindAction(QRCodeTxnAction.class);
        this.bindAction(RealTimeSettlementAction.class);
        this.bindAction(TamCouponAction.class);
        this.bindAction(TxnProductAction.class);
        this.bindAction(HandleCardPhotoAction.class);
        this.bindAction(ScanIDCardAction.class);
        this.bindAction(ZmxyAction.class);
        // each screen gets its own cache service, set up with its own source and callback
        this.bind(CacheService.class).to(TiCacheService.class);
	}

}
