package me.andpay.apos.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import me.andpay.apos.dao.model.QueryWaitSyncImageCond;
import me.andpay.apos.dao.model.WaitSyncImage;
import me.andpay.ma.sqlite.core.GenSqLiteDao;

/**
 * Pictures waiting to be uploaded.
 */
public class WaitSyncImageDao extends GenSqLiteDao<WaitSyncImage, QueryWaitSyncImageCond, Integer> {

	public WaitSyncImageDao(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version, WaitSyncImage.class);
	}
}
