/*
 * SQLite DAO for stored parameter records, queried with QueryABTestParameterCond and keyed by
 * Integer ids; the generic base class does the work, given the entity class and a database
 * version.
 */
package me.andpay.mobile.abt.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import me.andpay.mobile.abt.model.ABTestParameter;
import me.andpay.mobile.abt.model.QueryABTestParameterCond;
import me.andpay.timobileframework.sqlite.GenSqLiteDao;

public class ABTestParameterDao extends GenSqLiteDao<ABTestParameter, QueryABTestParameterCond, Integer> {

	public ABTestParameterDao(Context context, String name, SQLiteDatabase.CursorFactory factory, int version){
		super(context, name, factory, version, ABTestParameter.class);
	}
}
