/*
 * Gives SQLite access to BriefDeviceInfo rows, keyed by a String id and queried with
 * QueryBriefDeviceInfoCond. GenSqLiteDao does the work; this class only binds the entity class.
 */
package me.andpay.apos.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import me.andpay.apos.dao.model.BriefDeviceInfo;
import me.andpay.apos.dao.model.QueryBriefDeviceInfoCond;
import me.andpay.ma.sqlite.core.GenSqLiteDao;

public class BriefDeviceInfoDao extends GenSqLiteDao<BriefDeviceInfo, QueryBriefDeviceInfoCond, String> {

	public BriefDeviceInfoDao(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version, BriefDeviceInfo.class);
	}

}
