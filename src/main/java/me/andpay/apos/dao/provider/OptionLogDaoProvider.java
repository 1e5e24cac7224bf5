/*
 * Builds a new OptionLogDao on every get() call from the application context and the version
 * declared on the OptionLog model.
 */
package me.andpay.apos.dao.provider;

import android.app.Application;

import com.google.inject.Inject;

import javax.inject.Provider;

import me.andpay.apos.dao.OptionLogDao;
import me.andpay.apos.dao.model.OptionLog;
import me.andpay.ma.sqlite.core.anno.TableName;

public class OptionLogDaoProvider implements Provider<OptionLogDao> {
	@Inject
	private Application application;
	
	@Override
	public OptionLogDao get() {
		// This is null if OptionLog lacks a runtime TableName annotation.
		TableName tableName = OptionLog.class.getAnnotation(TableName.class);
		
		OptionLogDao dao = new OptionLogDao(
			application.getApplicationContext(), null, null, tableName.version());
		return dao;
	}

}
