/*
 * Builds a new InstitutionDao on every get() call from the application context and the Institution
 * model's TableName annotation.
 */
package me.andpay.apos.dao.provider;

import android.app.Application;

import com.google.inject.Inject;
import com.google.inject.Provider;

import me.andpay.apos.dao.InstitutionDao;
import me.andpay.apos.dao.model.Institution;
import me.andpay.ma.sqlite.core.anno.TableName;

public class InstitutionDaoProvider implements Provider<InstitutionDao> {
	@Inject
	private Application application;
	@Override
	public InstitutionDao get() {
		TableName tableName = Institution.class.getAnnotation(TableName.class);
		
		// Passes the annotation's table name where most sibling providers pass null.
		InstitutionDao dao = new InstitutionDao(
			application.getApplicationContext(), tableName.name(), null, tableName.version());
		
		return dao;
	}

}
