/*
 * Returns a new CfcInstrumentInfoDao on every get() call, built from the application context and
 * the version in the CfcInstrumentInfo model's TableName annotation.
 */
package me.andpay.apos.dao.provider;

import android.app.Application;

import com.google.inject.Inject;
import com.google.inject.Provider;

import me.andpay.apos.dao.CfcInstrumentInfoDao;
import me.andpay.apos.dao.model.CfcInstrumentInfo;
import me.andpay.ma.sqlite.core.anno.TableName;

public class CfcInstrumentInfoDaoProvider implements
		Provider<CfcInstrumentInfoDao> {

	@Inject
	private Application application;
	
	@Override
	public CfcInstrumentInfoDao get() {
		// The model must carry TableName with runtime retention, or this is null and the version
		// lookup throws.
		TableName tableName = CfcInstrumentInfo.class
				.getAnnotation(TableName.class);
		
		CfcInstrumentInfoDao dao = new CfcInstrumentInfoDao(
				application.getApplicationContext(), null, null,
				tableName.version());
		
		return dao;
	}

}
