/*
 * Gives OptionLog records the generic SQLite DAO's operations, keyed by a String, with no queries
 * or sync steps of its own; the constructor only passes database settings and the entity class up.
 */
package me.andpay.apos.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import me.andpay.apos.dao.model.OptionLog;
import me.andpay.apos.dao.model.QueryOptionLogCond;
import me.andpay.ma.sqlite.core.GenSqLiteDao;

/**
 * 继承{@link me.andpay.ma.sqlite.core.GenSqLiteDao}类
 * 
 */
public class OptionLogDao extends GenSqLiteDao<OptionLog, QueryOptionLogCond, String>{


    public OptionLogDao(Context context, String name,
    		SQLiteDatabase.CursorFactory factory, int version) {
        super(context,name,factory, version, OptionLog.class);

    }


}
