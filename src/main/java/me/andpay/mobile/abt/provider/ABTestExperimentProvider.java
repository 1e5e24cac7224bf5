/*
 * Guice provider that builds an ABTestExperimentDao on the injected Application's context, with no
 * name or cursor factory. It takes the database version from the TableName annotation on
 * ABTestExperiment, so changing that annotation changes the version the DAO opens.
 */
package me.andpay.mobile.abt.provider;

import android.app.Application;

import com.google.inject.Inject;
import com.google.inject.Provider;

import me.andpay.mobile.abt.dao.ABTestExperimentDao;
import me.andpay.mobile.abt.model.ABTestExperiment;
import me.andpay.timobileframework.sqlite.anno.TableName;

public class ABTestExperimentProvider implements Provider<ABTestExperimentDao> {

	@Inject
	private Application application;

	public ABTestExperimentDao get() {
		TableName tableNameAno = ABTestExperiment.class.getAnnotation(TableName.class);
		int version = tableNameAno.version();
		return new ABTestExperimentDao(application.getApplicationContext(), null, null, version);
	}

}
