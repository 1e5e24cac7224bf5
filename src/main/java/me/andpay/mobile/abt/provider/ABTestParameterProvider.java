/*
 * Guice provider that builds an ABTestParameterDao on the injected Application's context, with no
 * name or cursor factory. It takes the database version from the TableName annotation on
 * ABTestParameter, so changing that annotation changes the version the DAO opens.
 */
package me.andpay.mobile.abt.provider;

import android.app.Application;

import com.google.inject.Inject;
import com.google.inject.Provider;

import me.andpay.mobile.abt.dao.ABTestParameterDao;
import me.andpay.mobile.abt.model.ABTestParameter;
import me.andpay.timobileframework.sqlite.anno.TableName;

public class ABTestParameterProvider implements Provider<ABTestParameterDao> {

	@Inject
	private Application application;

	public ABTestParameterDao get() {
		TableName tableNameAno = ABTestParameter.class.getAnnotation(TableName.class);
		int version = tableNameAno.version();
		return new ABTestParameterDao(application.getApplicationContext(), null, null, version);
	}

}
