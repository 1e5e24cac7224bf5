package me.andpay.apos.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import me.andpay.apos.dao.model.PurchaseOrderInfo;
import me.andpay.apos.dao.model.QueryPurchaseOrderInfoCond;
import me.andpay.ma.sqlite.core.GenSqLiteDao;

/**
 * 增值业务购买订单
 */
public class PurchaseOrderInfoDao extends GenSqLiteDao<PurchaseOrderInfo, QueryPurchaseOrderInfoCond, Integer> {

	public PurchaseOrderInfoDao(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
			Class<PurchaseOrderInfo> modelClass) {
		super(context, name, factory, version, modelClass);
	}
}
