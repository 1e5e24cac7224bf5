/*
 * Gives SQLite access to ICCardParamsInfo rows, keyed by an Integer id and queried with
 * QueryICCardParamsInfoCond. GenSqLiteDao does the work; this class only binds the entity class.
 */
package me.andpay.apos.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import me.andpay.apos.dao.model.ICCardParamsInfo;
import me.andpay.apos.dao.model.QueryICCardParamsInfoCond;
import me.andpay.ma.sqlite.core.GenSqLiteDao;

public class ICCardParamsInfoDao extends GenSqLiteDao<ICCardParamsInfo, QueryICCardParamsInfoCond, Integer> {

	public ICCardParamsInfoDao(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version, ICCardParamsInfo.class);
	}

}
