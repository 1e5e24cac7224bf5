/*
 * Creates a fresh BriefDeviceInfoDao on each get() call, versioned by the BriefDeviceInfo model's
 * TableName annotation.
 */
package me.andpay.apos.dao.provider;

import android.app.Application;

import com.google.inject.Inject;
import com.google.inject.Provider;

import me.andpay.apos.dao.BriefDeviceInfoDao;
import me.andpay.apos.dao.model.BriefDeviceInfo;
import me.andpay.ma.sqlite.core.anno.TableName;

public class BriefDeviceInfoDaoProvider implements Provider<BriefDeviceInfoDao> {

	@Inject
	private Application application;
	
	@Override
	public BriefDeviceInfoDao get() {
		TableName tableName = BriefDeviceInfo.class.getAnnotation(TableName.class);
		
		// The application context lives as long as the process, so the DAO does not keep any
		// Activity alive.
		BriefDeviceInfoDao dao = new BriefDeviceInfoDao(
			application.getApplicationContext(), null, null, tableName.version());
		
		return dao;
	}

}
