/*
 * Builds a new DistrictDao on each get() call from the application context and the District
 * model's TableName annotation.
 */
package me.andpay.apos.dao.provider;

import android.app.Application;

import com.google.inject.Inject;
import com.google.inject.Provider;

import me.andpay.apos.dao.DistrictDao;
import me.andpay.apos.dao.model.District;
import me.andpay.ma.sqlite.core.anno.TableName;

public class DistrictDaoProvider implements Provider<DistrictDao> {

	@Inject
	private Application application;
	
	@Override
	public DistrictDao get() {
		TableName tableName = District.class.getAnnotation(TableName.class);
		
		// Both the name and the version come from the annotation; most sibling providers pass null
		// for the name.
		DistrictDao dao = new DistrictDao(
			application.getApplicationContext(), tableName.name(), null, tableName.version());
		
		return dao;
	}

}
