/*
 * Configures the bookkeeping feature in three layers. Nine action classes go through bindAction.
 * Six service interfaces are mapped to their Impl classes, and two concrete services are bound as
 * singletons. Eleven DAO interfaces are each supplied by a provider class, and every DAO binding
 * is preceded by a requestInjection call on the same provider class. None of the DAO or Impl
 * bindings carry a scope.
 */
package me.andpay.apos.config;

import com.google.inject.Scopes;

import me.andpay.apos.dao.AccountBookTemplateDao;
import me.andpay.apos.dao.AccountTemplateDao;
import me.andpay.apos.dao.CategoryDictDao;
import me.andpay.apos.dao.FinancialDataDao;
import me.andpay.apos.dao.GoodsInvertoryDao;
import me.andpay.apos.dao.InvertoryDao;
import me.andpay.apos.dao.JournalEntryDao;
import me.andpay.apos.dao.OptionLogDao;
import me.andpay.apos.dao.UserAccountBookDao;
import me.andpay.apos.dao.UserAccountDao;
import me.andpay.apos.dao.WaitSyncImageDao;
import me.andpay.apos.dao.provider.AccountBookTemplateDaoProvider;
import me.andpay.apos.dao.provider.AccountTemplateDaoProvider;
import me.andpay.apos.dao.provider.CategoryDictDaoProvider;
import me.andpay.apos.dao.provider.FinancialDataDaoProvider;
import me.andpay.apos.dao.provider.GoodsInvertoryDaoProvider;
import me.andpay.apos.dao.provider.InvertoryDaoProvider;
import me.andpay.apos.dao.provider.JournalEntryDaoProvider;
import me.andpay.apos.dao.provider.OptionLogDaoProvider;
import me.andpay.apos.dao.provider.UserAccountBookDaoProvider;
import me.andpay.apos.dao.provider.UserAccountDaoProvider;
import me.andpay.apos.dao.provider.WaitSyncImageDaoProvider;
import me.andpay.apos.kam.action.AccountAction;
import me.andpay.apos.kam.action.CategoryDictAction;
import me.andpay.apos.kam.action.DataRecoveryAction;
import me.andpay.apos.kam.action.GoodsAction;
import me.andpay.apos.kam.action.JournalEntryAction;
import me.andpay.apos.kam.action.QueryChartDataAction;
import me.andpay.apos.kam.action.SyncAccountImageAction;
import me.andpay.apos.kam.action.UserAccountAction;
import me.andpay.apos.kam.action.UserAccountBookAction;
import me.andpay.apos.kam.service.BactchInsertService;
import me.andpay.apos.kam.service.CategoryDictService;
import me.andpay.apos.kam.service.ChartService;
import me.andpay.apos.kam.service.GoodsService;
import me.andpay.apos.kam.service.JournalEntryService;
import me.andpay.apos.kam.service.SyncAccountImageService;
import me.andpay.apos.kam.service.UserAccountBookService;
import me.andpay.apos.kam.service.UserAccountService;
import me.andpay.apos.kam.service.impl.CategoryDictServiceImpl;
import me.andpay.apos.kam.service.impl.GoodsServiceImpl;
import me.andpay.apos.kam.service.impl.JournalEntryServiceImpl;
import me.andpay.apos.kam.service.impl.SyncAccountImageServiceImpl;
import me.andpay.apos.kam.service.impl.UserAccountBookServiceImpl;
import me.andpay.apos.kam.service.impl.UserAccountServiceImpl;
import me.andpay.timobileframework.config.TiMobileModule;

public class KamModule extends TiMobileModule {

	/**
	 * Guice collects all bindings before it resolves any dependency, so a type may be bound after
	 * a class that depends on it.
	 */
	protected void configure() {
		this.bindAction(UserAccountBookAction.class);
		this.bindAction(JournalEntryAction.class);
		this.bindAction(QueryChartDataAction.class);
		this.bindAction(UserAccountAction.class);
		this.bindAction(CategoryDictAction.class);
		this.bindAction(GoodsAction.class);
		this.bindAction(AccountAction.class);
		this.bindAction(DataRecoveryAction.class);
		this.bindAction(SyncAccountImageAction.class);
		
		// BactchInsertService and ChartService are concrete classes bound as singletons, so one
		// instance of each is shared across the injector.
		this.bind(BactchInsertService.class).in(Scopes.SINGLETON);
		this.bind(ChartService.class).in(Scopes.SINGLETON);
		// These interface-to-Impl bindings have no scope. Each class that injects, say,
		// JournalEntryService gets its own new JournalEntryServiceImpl, so state kept in an Impl
		// field is not shared between two injecting classes.
		this.bind(UserAccountBookService.class).to(UserAccountBookServiceImpl.class);
		this.bind(UserAccountService.class).to(UserAccountServiceImpl.class);
		this.bind(JournalEntryService.class).to(JournalEntryServiceImpl.class);
		this.bind(CategoryDictService.class).to(CategoryDictServiceImpl.class);
		this.bind(GoodsService.class).to(GoodsServiceImpl.class);
		this.bind(SyncAccountImageService.class).to(SyncAccountImageServiceImpl.class);

		// Unlike CfcModule and InfoFlowModule, no DAO here is an eager singleton. Guice calls the
		// provider for every injection of the DAO, so whether a DAO object is reused is up to the
		// provider.
		this.requestInjection(AccountBookTemplateDaoProvider.class);
		this.bind(AccountBookTemplateDao.class).toProvider(AccountBookTemplateDaoProvider.class);
		this.requestInjection(AccountTemplateDaoProvider.class);
		this.bind(AccountTemplateDao.class).toProvider(AccountTemplateDaoProvider.class);
		this.requestInjection(CategoryDictDaoProvider.class);
		this.bind(CategoryDictDao.class).toProvider(CategoryDictDaoProvider.class);
		this.requestInjection(GoodsInvertoryDaoProvider.class);
		this.bind(GoodsInvertoryDao.class).toProvider(GoodsInvertoryDaoProvider.class);
		this.requestInjection(InvertoryDaoProvider.class);
		this.bind(InvertoryDao.class).toProvider(InvertoryDaoProvider.class);
		this.requestInjection(JournalEntryDaoProvider.class);
		this.bind(JournalEntryDao.class).toProvider(JournalEntryDaoProvider.class);
		this.requestInjection(OptionLogDaoProvider.class);
		this.bind(OptionLogDao.class).toProvider(OptionLogDaoProvider.class);
		this.requestInjection(UserAccountDaoProvider.class);
		this.bind(UserAccountDao.class).toProvider(UserAccountDaoProvider.class);
		this.requestInjection(UserAccountBookDaoProvider.class);
		this.bind(UserAccountBookDao.class).toProvider(UserAccountBookDaoProvider.class);
		
		// FinancialDataDao and WaitSyncImageDao follow the same pattern: requestInjection on the
		// provider class, then a provider binding with no scope.
		this.requestInjection(FinancialDataDaoProvider.class);
		this.bind(FinancialDataDao.class).toProvider(FinancialDataDaoProvider.class);
		
		this.requestInjection(WaitSyncImageDaoProvider.class);
		this.bind(WaitSyncImageDao.class).toProvider(WaitSyncImageDaoProvider.class);
	}
}
