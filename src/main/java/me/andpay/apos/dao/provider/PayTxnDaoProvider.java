/*
 * Returns a new PayTxnInfoDao on every get() call, built from the application context and the
 * PayTxnInfo model's annotated version.
 */
package me.andpay.apos.dao.provider;

import android.app.Application;

import com.google.inject.Inject;
import com.google.inject.Provider;

import me.andpay.apos.dao.PayTxnInfoDao;
import me.andpay.apos.dao.model.PayTxnInfo;
import me.andpay.ma.sqlite.core.anno.TableName;

public class PayTxnDaoProvider implements Provider<PayTxnInfoDao> {
	@Inject
    private Application application;

	@Override
	public PayTxnInfoDao get() {
		// This relies on PayTxnInfo carrying a runtime TableName annotation; otherwise version()
		// throws.
		TableName tableName = PayTxnInfo.class.getAnnotation(TableName.class);
		
		PayTxnInfoDao dao = new PayTxnInfoDao(
			application.getApplicationContext(), null, null, tableName.version());
		
		return dao;
	}

}
