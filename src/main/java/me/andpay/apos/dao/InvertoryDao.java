/*
 * Stores Invertory rows keyed by a String id. The overloads can mirror each insert, update or
 * delete to DataSyncService, tagged C, U or D.
 */
package me.andpay.apos.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import me.andpay.apos.common.datasync.DataSyncService;
import me.andpay.apos.dao.model.Invertory;
import me.andpay.apos.dao.model.QueryInvertoryCond;
import me.andpay.ma.sqlite.core.GenSqLiteDao;

public class InvertoryDao extends GenSqLiteDao<Invertory, QueryInvertoryCond, String> {
	
	/**
	 * Injected through setDataSyncService; it must be set before any call that passes isSyncStable
	 * as true.
	 */
	private DataSyncService dataSyncService;

	public InvertoryDao(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version, Invertory.class);
	}

	public int update(Invertory object, boolean isSyncStable) {
		// After the write, the row is re-read by its invertory id, so the sync receives the stored
		// state.
		int update = super.update(object);
		if(isSyncStable)
			dataSyncService.synchronizedData(this.get(object.getInvertoryId()), "U");
		return update;
	}
	
	public long insert(Invertory object, boolean isSyncStable) {
		long insert = super.insert(object);
		if(isSyncStable)
			dataSyncService.synchronizedData(object, "C");
		return insert;
	}
	
	public long delete(String id, boolean isSyncStable) {
		// The row is read first, because once super.delete runs there is nothing left to send to
		// the sync service.
		Invertory object = this.get(id);
		if(isSyncStable)
			dataSyncService.synchronizedData(object, "D");
		return super.delete(id);
	}

	public void setDataSyncService(DataSyncService dataSyncService) {
		this.dataSyncService = dataSyncService;
	}
	 
}
