package me.andpay.apos.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import me.andpay.apos.dao.model.TxnMemoInfo;
import me.andpay.apos.dao.model.QueryTxnMemoInfoCond;
import me.andpay.ma.sqlite.core.GenSqLiteDao;

/**
 * 交易备注
 */
public class TxnMemoInfoDao extends GenSqLiteDao<TxnMemoInfo, QueryTxnMemoInfoCond, Integer> {

	public TxnMemoInfoDao(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version, TxnMemoInfo.class);
	}
}
