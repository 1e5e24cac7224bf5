/*
 * Gives SQLite access to FinancialData rows, keyed by an Integer id and queried with
 * QueryFinancialDataCond. GenSqLiteDao does the work; this class only binds the entity class.
 */
package me.andpay.apos.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import me.andpay.apos.dao.model.FinancialData;
import me.andpay.apos.dao.model.QueryFinancialDataCond;
import me.andpay.ma.sqlite.core.GenSqLiteDao;

public class FinancialDataDao extends GenSqLiteDao<FinancialData, QueryFinancialDataCond, Integer> {

	public FinancialDataDao(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version, FinancialData.class);
	}

}
