package me.andpay.apos.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import me.andpay.apos.common.datasync.DataSyncService;
import me.andpay.apos.dao.model.UserAccountBook;
import me.andpay.apos.dao.model.QueryUserAccountBookCond;
import me.andpay.ma.sqlite.core.GenSqLiteDao;

/**
 * Like GoodsInvertoryDao: with isSyncStable each change is also sent to the server through the
 * DataSyncService ("C" create, "U" update, "D" delete).
 */
public class UserAccountBookDao extends GenSqLiteDao<UserAccountBook, QueryUserAccountBookCond, String> {

	private DataSyncService dataSyncService;

	public UserAccountBookDao(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version, UserAccountBook.class);
	}

	public int update(UserAccountBook object, boolean isSyncStable) {
		int update = super.update(object);
		if (isSyncStable)
			dataSyncService.synchronizedData(this.get(object.getAccountBookId()), "U");
		return update;
	}

	public long insert(UserAccountBook object, boolean isSyncStable) {
		long insert = super.insert(object);
		if (isSyncStable)
			dataSyncService.synchronizedData(object, "C");
		return insert;
	}

	public long delete(String id, boolean isSyncStable) {
		UserAccountBook object = this.get(id);
		if (isSyncStable)
			dataSyncService.synchronizedData(object, "D");
		return super.delete(id);
	}

	public void setDataSyncService(DataSyncService dataSyncService) {
		this.dataSyncService = dataSyncService;
	}
}
