/*
 * Guice module that wires the A/B testing storage and services. The two DAOs are built by provider
 * classes rather than by constructor injection, and the three services are each shared as one
 * instance across the injector.
 */
package me.andpay.mobile.abt.config;

import com.google.inject.AbstractModule;
import com.google.inject.Scopes;

import me.andpay.mobile.abt.dao.ABTestExperimentDao;
import me.andpay.mobile.abt.dao.ABTestParameterDao;
import me.andpay.mobile.abt.provider.ABTestExperimentProvider;
import me.andpay.mobile.abt.provider.ABTestParameterProvider;
import me.andpay.mobile.abt.service.ABTestExperimentPullService;
import me.andpay.mobile.abt.service.ABTestExperimentService;
import me.andpay.mobile.abt.service.ABTestParameterService;

public class ABTestingModule extends AbstractModule {

	@Override
	protected void configure() {
		requestInjection(ABTestExperimentProvider.class);
		// The binding is unscoped, so each injection point asks the provider's get for a new DAO;
		// the singleton services therefore each hold their own DAO.
		bind(ABTestExperimentDao.class).toProvider(ABTestExperimentProvider.class);

		requestInjection(ABTestParameterProvider.class);
		bind(ABTestParameterDao.class).toProvider(ABTestParameterProvider.class);
		bind(ABTestExperimentService.class).in(Scopes.SINGLETON);
		bind(ABTestParameterService.class).in(Scopes.SINGLETON);
		bind(ABTestExperimentPullService.class).in(Scopes.SINGLETON);
	}

}
