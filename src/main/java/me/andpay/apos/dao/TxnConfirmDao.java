package me.andpay.apos.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import me.andpay.apos.dao.model.TxnConfirm;
import me.andpay.apos.dao.model.QueryTxnConfirmCond;
import me.andpay.ma.sqlite.core.GenSqLiteDao;

/**
 * 待确认的交易
 */
public class TxnConfirmDao extends GenSqLiteDao<TxnConfirm, QueryTxnConfirmCond, Integer> {

	public TxnConfirmDao(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version, TxnConfirm.class);
	}
}
