package me.andpay.apos.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import me.andpay.apos.dao.model.PayTxnInfo;
import me.andpay.apos.dao.model.QueryPayTxnInfoCond;
import me.andpay.ma.sqlite.core.GenSqLiteDao;

/**
 * 本机记录的交易
 */
public class PayTxnInfoDao extends GenSqLiteDao<PayTxnInfo, QueryPayTxnInfoCond, Integer> {

	public PayTxnInfoDao(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version, PayTxnInfo.class);
	}
}
