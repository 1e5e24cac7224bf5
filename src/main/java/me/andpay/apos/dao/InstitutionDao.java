/*
 * Gives SQLite access to Institution rows keyed by an Integer id, with behaviour inherited from
 * GenSqLiteDao apart from database creation.
 */
package me.andpay.apos.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import me.andpay.apos.dao.model.Institution;
import me.andpay.apos.dao.model.QueryInstitutionCond;
import me.andpay.ma.sqlite.core.GenSqLiteDao;

public class InstitutionDao extends GenSqLiteDao<Institution, QueryInstitutionCond, Integer> {

	public InstitutionDao(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version, Institution.class);
	}

	/**
	 * The empty override means that creating the database runs none of GenSqLiteDao's onCreate
	 * steps for this DAO.
	 */
	@Override
	public void onCreate(SQLiteDatabase sqliteDatabase) {

	}
}
