package me.andpay.apos.dao.provider;

import android.app.Application;

import com.google.inject.Inject;
import com.google.inject.Provider;

import me.andpay.apos.dao.VasTxnSnapshootInfoDao;
import me.andpay.apos.dao.model.VasTxnSnapshootInfo;
import me.andpay.ma.sqlite.core.anno.TableName;

/**
 * Each get call builds a new DAO on the application context.
 */
public class VasTxnSnapshootInfoDaoProvider implements Provider<VasTxnSnapshootInfoDao>{
	@Inject
	private Application application;
	@Override
	public VasTxnSnapshootInfoDao get() {
		// The version is read from VasTxnSnapshootInfo's TableName annotation. Without that
		// annotation, tableName is null and get throws.
		TableName tableName = VasTxnSnapshootInfo.class.getAnnotation(TableName.class);
		return new VasTxnSnapshootInfoDao(application.getApplicationContext(), null, null, tableName.version());
	}
}
