package me.andpay.apos.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import me.andpay.apos.dao.model.VasTxnSnapshootInfo;
import me.andpay.apos.dao.model.QueryVasTxnSnapshootInfoCond;
import me.andpay.ma.sqlite.core.GenSqLiteDao;

/**
 * 增值业务交易快照
 */
public class VasTxnSnapshootInfoDao extends GenSqLiteDao<VasTxnSnapshootInfo, QueryVasTxnSnapshootInfoCond, Integer> {

	public VasTxnSnapshootInfoDao(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version, VasTxnSnapshootInfo.class);
	}
}
