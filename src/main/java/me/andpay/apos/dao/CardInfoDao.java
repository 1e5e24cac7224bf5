/*
 * Gives SQLite access to CardInfo rows keyed by an Integer id, with behaviour inherited from
 * GenSqLiteDao apart from database creation.
 */
package me.andpay.apos.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import me.andpay.apos.dao.model.CardInfo;
import me.andpay.apos.dao.model.QueryCardInfoCond;
import me.andpay.ma.sqlite.core.GenSqLiteDao;

public class CardInfoDao extends GenSqLiteDao<CardInfo, QueryCardInfoCond, Integer> {

	public CardInfoDao(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version, CardInfo.class);
	}

	/**
	 * The empty override means that creating the database runs none of GenSqLiteDao's onCreate
	 * steps for this DAO.
	 */
	@Override
	public void onCreate(SQLiteDatabase sqliteDatabase) {

	}
}
