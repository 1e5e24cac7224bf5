/*
 * SQLite DAO for stored experiment records, queried with QueryABTestExperimentCond and keyed by
 * Integer ids; the generic base class does the work, given the entity class and a database
 * version.
 */
package me.andpay.mobile.abt.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import me.andpay.mobile.abt.model.ABTestExperiment;
import me.andpay.mobile.abt.model.QueryABTestExperimentCond;
import me.andpay.timobileframework.sqlite.GenSqLiteDao;

public class ABTestExperimentDao extends GenSqLiteDao<ABTestExperiment, QueryABTestExperimentCond, Integer>{

	public ABTestExperimentDao(Context context, String name, SQLiteDatabase.CursorFactory factory, int version){
		super(context, name, factory, version, ABTestExperiment.class);
	}
}
