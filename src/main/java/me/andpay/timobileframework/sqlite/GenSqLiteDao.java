package me.andpay.timobileframework.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 框架里的通用 SQLite DAO 名字；工作由 me.andpay.ma.sqlite.core.GenSqLiteDao 完成。
 */
public class GenSqLiteDao<T, Q, K> extends me.andpay.ma.sqlite.core.GenSqLiteDao<T, Q, K> {

	public GenSqLiteDao(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, Class<T> modelClass) {
		super(context, name, factory, version, modelClass);
	}
}
