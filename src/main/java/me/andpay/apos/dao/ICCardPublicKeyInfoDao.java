/*
 * Gives SQLite access to ICCardPublicKeyInfo rows, keyed by an Integer id and queried with
 * QueryICCardPublicKeyInfoCond. GenSqLiteDao does the work; this class only binds the entity
 * class.
 */
package me.andpay.apos.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import me.andpay.apos.dao.model.ICCardPublicKeyInfo;
import me.andpay.apos.dao.model.QueryICCardPublicKeyInfoCond;
import me.andpay.ma.sqlite.core.GenSqLiteDao;

public class ICCardPublicKeyInfoDao extends GenSqLiteDao<ICCardPublicKeyInfo, QueryICCardPublicKeyInfoCond, Integer> {

	public ICCardPublicKeyInfoDao(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version, ICCardPublicKeyInfo.class);
	}

}
