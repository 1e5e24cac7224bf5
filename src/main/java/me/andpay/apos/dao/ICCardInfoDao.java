/*
 * Gives SQLite access to ICCardInfo rows, keyed by an Integer id and queried with
 * QueryICCardInfoCond. GenSqLiteDao does the work; this class only binds the entity class.
 */
package me.andpay.apos.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import me.andpay.apos.dao.model.ICCardInfo;
import me.andpay.apos.dao.model.QueryICCardInfoCond;
import me.andpay.ma.sqlite.core.GenSqLiteDao;

public class ICCardInfoDao extends GenSqLiteDao<ICCardInfo, QueryICCardInfoCond, Integer> {

	public ICCardInfoDao(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version, ICCardInfo.class);
	}

}
