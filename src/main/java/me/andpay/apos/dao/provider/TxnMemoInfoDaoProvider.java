/*
 * Returns a fresh TxnMemoInfoDao on every get() call, built from the application context and the
 * TxnMemoInfo model's annotated schema version.
 */
package me.andpay.apos.dao.provider;

import android.app.Application;

import com.google.inject.Inject;
import com.google.inject.Provider;

import me.andpay.apos.dao.TxnMemoInfoDao;
import me.andpay.apos.dao.model.TxnMemoInfo;
import me.andpay.ma.sqlite.core.anno.TableName;

public class TxnMemoInfoDaoProvider implements Provider<TxnMemoInfoDao> {

	@Inject
	private Application application;
	
	@Override
	public TxnMemoInfoDao get() {
		TableName tableName = TxnMemoInfo.class.getAnnotation(TableName.class);
		
		// The version is read from the model, so changing the annotation changes what every new
		// DAO receives.
		TxnMemoInfoDao dao = new TxnMemoInfoDao(
			application.getApplicationContext(), null, null, tableName.version());
		
		return dao;
	}

}
