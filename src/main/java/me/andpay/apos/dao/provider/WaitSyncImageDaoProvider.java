/*
 * Supplies a WaitSyncImageDao to the injector, built on the application context with the schema
 * version taken from the TableName annotation on WaitSyncImage.
 */
package me.andpay.apos.dao.provider;

import android.app.Application;

import com.google.inject.Inject;

import javax.inject.Provider;

import me.andpay.apos.dao.WaitSyncImageDao;
import me.andpay.apos.dao.model.WaitSyncImage;
import me.andpay.ma.sqlite.core.anno.TableName;

public class WaitSyncImageDaoProvider implements Provider<WaitSyncImageDao>{
	
	@Inject
	private Application application;
	
	@Override
	public WaitSyncImageDao get() {
		// A missing annotation leaves tableName null, and get throws.
		TableName tableName = WaitSyncImage.class.getAnnotation(TableName.class);
		return new WaitSyncImageDao(application.getApplicationContext(), null, null, tableName.version());
	}

}
