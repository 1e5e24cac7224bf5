/*
 * Gives out a new TxnConfirmDao on each get() call, versioned by the TableName annotation on the
 * TxnConfirm model.
 */
package me.andpay.apos.dao.provider;

import android.app.Application;

import com.google.inject.Inject;
import com.google.inject.Provider;

import me.andpay.apos.dao.TxnConfirmDao;
import me.andpay.apos.dao.model.TxnConfirm;
import me.andpay.ma.sqlite.core.anno.TableName;

public class TxnConfirmDaoProvider implements Provider<TxnConfirmDao> {
	@Inject
	private Application application;
	
	@Override
	public TxnConfirmDao get() {
		// This is null if the annotation is absent or not kept at runtime, and version() then
		// throws.
		TableName tableName = TxnConfirm.class.getAnnotation(TableName.class);
		
		TxnConfirmDao dao = new TxnConfirmDao(
			application.getApplicationContext(), null, null, tableName.version());
		
		return dao;
	}

}
