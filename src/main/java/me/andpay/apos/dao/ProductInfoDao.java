package me.andpay.apos.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import me.andpay.apos.dao.model.ProductInfo;
import me.andpay.apos.dao.model.QueryProductInfoCond;
import me.andpay.ma.sqlite.core.GenSqLiteDao;

/**
 * 增值业务商品
 */
public class ProductInfoDao extends GenSqLiteDao<ProductInfo, QueryProductInfoCond, Integer> {

	public ProductInfoDao(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
			Class<ProductInfo> modelClass) {
		super(context, name, factory, version, modelClass);
	}
}
