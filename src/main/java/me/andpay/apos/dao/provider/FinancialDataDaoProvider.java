/*
 * Supplies a fresh FinancialDataDao on each get() call, using the application context and the
 * FinancialData model's annotated schema version.
 */
package me.andpay.apos.dao.provider;

import android.app.Application;

import com.google.inject.Inject;
import com.google.inject.Provider;

import me.andpay.apos.dao.FinancialDataDao;
import me.andpay.apos.dao.model.FinancialData;
import me.andpay.ma.sqlite.core.anno.TableName;

public class FinancialDataDaoProvider implements Provider<FinancialDataDao> {

	@Inject
	private Application application;
	@Override
	public FinancialDataDao get() {
		TableName tableName = FinancialData.class.getAnnotation(TableName.class);

        // The application context is used so the DAO never holds a short-lived Activity context.
        FinancialDataDao dao = new FinancialDataDao(
        		application.getApplicationContext(), null, null, tableName.version()
        );

		return dao;
	}

}
