/*
 * Gives SQLite access to CfcInstrumentInfo rows, keyed by an Integer id and queried with
 * QueryCfcInstrumentInfoCond. GenSqLiteDao does the work; this class only binds the entity class.
 */
package me.andpay.apos.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import me.andpay.apos.dao.model.CfcInstrumentInfo;
import me.andpay.apos.dao.model.QueryCfcInstrumentInfoCond;
import me.andpay.ma.sqlite.core.GenSqLiteDao;

public class CfcInstrumentInfoDao extends GenSqLiteDao<CfcInstrumentInfo, QueryCfcInstrumentInfoCond, Integer> {

	public CfcInstrumentInfoDao(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version, CfcInstrumentInfo.class);
	}

}
