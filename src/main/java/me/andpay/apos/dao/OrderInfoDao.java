/*
 * Gives OrderInfo records the generic SQLite DAO's operations keyed by an Integer, adding nothing
 * beyond passing database settings and the entity class to the parent.
 */
package me.andpay.apos.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import me.andpay.apos.dao.model.OrderInfo;
import me.andpay.apos.dao.model.OrderInfoCond;
import me.andpay.ma.sqlite.core.GenSqLiteDao;

public class OrderInfoDao extends GenSqLiteDao<OrderInfo, OrderInfoCond, Integer>{


    public OrderInfoDao(Context context, String name,
                          SQLiteDatabase.CursorFactory factory, int version) {
        super(context,name,factory, version, OrderInfo.class);
    }


}
