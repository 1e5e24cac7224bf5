/*
 * Gives SQLite access to ExceptionPayTxnInfo rows, keyed by an Integer id and queried with
 * QueryExceptionPayTxnInfoCond. GenSqLiteDao does the work; this class only binds the entity
 * class.
 */
package me.andpay.apos.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import me.andpay.apos.dao.model.ExceptionPayTxnInfo;
import me.andpay.apos.dao.model.QueryExceptionPayTxnInfoCond;
import me.andpay.ma.sqlite.core.GenSqLiteDao;

public class ExceptionPayTxnInfoDao extends GenSqLiteDao<ExceptionPayTxnInfo, QueryExceptionPayTxnInfoCond, Integer> {

	public ExceptionPayTxnInfoDao(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version, ExceptionPayTxnInfo.class);
	}

}
