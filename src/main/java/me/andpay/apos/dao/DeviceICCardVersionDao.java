/*
 * Gives SQLite access to DeviceICCardVersion rows, keyed by a String id and queried with
 * QueryDeviceICCardVersionCond. GenSqLiteDao does the work; this class only binds the entity
 * class.
 */
package me.andpay.apos.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import me.andpay.apos.dao.model.DeviceICCardVersion;
import me.andpay.apos.dao.model.QueryDeviceICCardVersionCond;
import me.andpay.ma.sqlite.core.GenSqLiteDao;

public class DeviceICCardVersionDao extends GenSqLiteDao<DeviceICCardVersion, QueryDeviceICCardVersionCond, String> {

	public DeviceICCardVersionDao(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version, DeviceICCardVersion.class);
	}

}
