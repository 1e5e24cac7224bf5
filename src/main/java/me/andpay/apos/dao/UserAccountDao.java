package me.andpay.apos.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import me.andpay.apos.common.datasync.DataSyncService;
import me.andpay.apos.dao.model.UserAccount;
import me.andpay.apos.dao.model.QueryUserAccountCond;
import me.andpay.ma.sqlite.core.GenSqLiteDao;

/**
 * Like GoodsInvertoryDao: with isSyncStable each change is also sent to the server through the
 * DataSyncService ("C" create, "U" update, "D" delete).
 */
public class UserAccountDao extends GenSqLiteDao<UserAccount, QueryUserAccountCond, Integer> {

	private DataSyncService dataSyncService;

	public UserAccountDao(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version, UserAccount.class);
	}

	public int update(UserAccount object, boolean isSyncStable) {
		int update = super.update(object);
		if (isSyncStable)
			dataSyncService.synchronizedData(this.get(object.getIdAccount()), "U");
		return update;
	}

	public long insert(UserAccount object, boolean isSyncStable) {
		long insert = super.insert(object);
		if (isSyncStable)
			dataSyncService.synchronizedData(object, "C");
		return insert;
	}

	public long delete(Integer id, boolean isSyncStable) {
		UserAccount object = this.get(id);
		if (isSyncStable)
			dataSyncService.synchronizedData(object, "D");
		return super.delete(id);
	}

	public void setDataSyncService(DataSyncService dataSyncService) {
		this.dataSyncService = dataSyncService;
	}
}
